/*
 * Shows the stored books in a carousel and opens a book's lessons when one is tapped. onCreate
 * wires a BooksAdapter into the CarouselView, loads all books from the database and passes that
 * list to the adapter, so the activity and the adapter hold the same list object and adapter
 * positions index this.books directly. The config button starts ConfigActivity for a result, and
 * on return the shared list is refilled in place. The wall screen is shown on create and resume
 * and hidden when the activity hands off or is left.
 */
package kids.influx.ms.com.influxfluxieandfriends.books;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gtomato.android.ui.widget.CarouselView;

import java.util.ArrayList;
import java.util.List;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.config.ConfigActivity;
import kids.influx.ms.com.influxfluxieandfriends.general.AppDatabase;
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication;
import kids.influx.ms.com.influxfluxieandfriends.general.WallPaperPresentation;
import kids.influx.ms.com.influxfluxieandfriends.lessons.LessonsActivity;
import kids.influx.ms.com.influxfluxieandfriends.models.Book;

public class BooksActivity extends AppCompatActivity implements BooksAdapter.ItemClickListener {

	BooksAdapter             adapter;
	TextView                 loadingView;
	LayoutInflater           mInflator;
	List<Book>               books = new ArrayList<>();
	private static WallPaperPresentation wallPaperPresentation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate and before any database call, since the DAO lookups below open
		// the database with SingletonApplication.mainContext.
		SingletonApplication.setMainContext(getApplicationContext());
		super.onCreate(savedInstanceState);
		mInflator = LayoutInflater.from(this);
		setContentView(R.layout.books_activity);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		CarouselView carouselView      = findViewById(R.id.carousel);
		CarouselViewTransformer transformer = new CarouselViewTransformer();

		carouselView.setTransformer(transformer);

		adapter = new BooksAdapter(this.books);
		adapter.setClickListener(this);
		carouselView.setAdapter(adapter);

		// Replaces the list reference, so updateData must follow to point the adapter at this new
		// list; otherwise the adapter keeps the empty initial list while onItemClick reads this
		// one.
		this.books = AppDatabase.Companion.getAppDatabase(SingletonApplication.mainContext).bookDao().getAll();
		adapter.updateData(this.books);

		SingletonApplication.showWallScreen(this);

		loadingView = findViewById(R.id.books_loading);

		final BooksActivity context = this;
		Button button                      = findViewById(R.id.books_config_button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SingletonApplication.hideWallScreen(context);
				Intent intent = new Intent(getApplicationContext(), ConfigActivity.class);
				// Request code 2323 is what onActivityResult matches to reload the books.
				startActivityForResult(intent, 2323);
			}
		});
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Hides the loading label that onItemClick showed before leaving, once the user is back
		// here.
		loadingView.setVisibility(View.GONE);
		SingletonApplication.showWallScreen(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reloads whatever the resultCode is; clearing and refilling keeps the same list object
		// the adapter holds instead of replacing it.
		if (requestCode == 2323 && adapter != null) {
			this.books.clear();
			this.books.addAll(AppDatabase.Companion.getAppDatabase(SingletonApplication.mainContext).bookDao().getAll());
			adapter.updateData(this.books);
		}
	}

	@Override
	public void onItemClick(View view, int position) {
		Log.w("click", "activity:"+position);
		loadingView.setVisibility(View.VISIBLE);
		Intent intent = new Intent(this, LessonsActivity.class);
		// The position comes from the adapter, which shares this list, so it picks the tapped
		// book; LessonsActivity gets its reference code under the key book inside a bundle extra
		// named bundle.
		final Book book = this.books.get(position);
		final Bundle bundle = new Bundle();
		bundle.putString("book", book.getReferenceCode());
		intent.putExtra("bundle", bundle);
		startActivity(intent);
		SingletonApplication.hideWallScreen(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SingletonApplication.hideWallScreen(this);
	}
}
