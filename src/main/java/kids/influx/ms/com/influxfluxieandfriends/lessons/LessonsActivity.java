/*
 * Lists the lessons of one book in a horizontally scrolling grid and opens the exercise list for a
 * tapped lesson. onCreate reads the book reference code from the launching intent and connects the
 * RecyclerView to a LessonsAdapter that starts with an empty list. onResume then fills that list
 * from the database, together with the book's cover and name, so the data is reloaded each time
 * the screen returns. Taps come back through the adapter's ItemClickListener, and the activity
 * indexes its own lessons field, which holds the same list the adapter was last given.
 */
package kids.influx.ms.com.influxfluxieandfriends.lessons;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.exercise.ExerciseListActivity;
import kids.influx.ms.com.influxfluxieandfriends.general.AppDatabase;
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication;
import kids.influx.ms.com.influxfluxieandfriends.general.WallPaperPresentation;
import kids.influx.ms.com.influxfluxieandfriends.models.Book;
import kids.influx.ms.com.influxfluxieandfriends.models.Lesson;

public class LessonsActivity extends AppCompatActivity implements LessonsAdapter.ItemClickListener {

    TextView loadingView;
    LessonsAdapter adapter;

    List<Lesson> lessons = new ArrayList<>();

    Context mContext;
    DisplayManager displayManager;
    String book_referencecode;
    TextView textview_text;
    Book book;
    ImageView imageView;

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        Intent intent = getIntent();
        Bundle bundle =  intent.getBundleExtra("bundle");
        // The launching intent must carry a Bundle extra named "bundle" with a "book" key. Without
        // that bundle, this line throws a NullPointerException.
        book_referencecode = bundle.getString("book");


        // Set before anything reads SingletonApplication.mainContext, which onResume and the
        // adapter's binds and clicks use for database access.
        SingletonApplication.setMainContext(getApplicationContext());

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            displayManager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
            // The display count is only logged; nothing here depends on it.
            int displayCount = displayManager.getDisplays().length;
            Log.w("display",""+displayCount);
        }else{
            Log.w("display","not suported bvvvbvvvbvvvvv");
        }

        setContentView(R.layout.lessons_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        textview_text = findViewById(R.id.lessons_label_title);
        imageView = findViewById(R.id.book_cell_img_cover);
        loadingView = findViewById(R.id.lessons_loading);

        RecyclerView recyclerView = findViewById(R.id.lessons_recicleview);

        // With horizontal orientation the 7 spans are rows, and positions fill each column top to
        // bottom before moving to the next column. So position 9 lands in the second column, third
        // row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 7, RecyclerView.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new LessonsAdapter(lessons);
        adapter.setClickListener(this);

        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Hides the indicator that onItemClick shows before leaving, so it is gone when the user
        // comes back.
        loadingView.setVisibility(View.GONE);

        lessons = AppDatabase.getAppDatabase(this).lessonDao().getAllFromBook(book_referencecode);
        adapter.updateData(lessons);


        book = AppDatabase.getAppDatabase(SingletonApplication.mainContext).bookDao().getFromReferenceCode(book_referencecode);
        // The stored image name carries a .png suffix that resource lookup does not use, so
        // "cover.png" is looked up as the drawable "cover".
        String imagename = book.getImage().replace(".png","");
        int id = mContext.getResources().getIdentifier(imagename, "drawable", mContext.getPackageName());
        imageView.setImageResource(id);



        textview_text.setText(book.getName());

        SingletonApplication.showWallScreen(this);

    }


    @Override
    public void onItemClick(View view, int position) {
     Log.w("click","activity:"+position);

     loadingView.setVisibility(View.VISIBLE);


        Intent intent = new Intent(this, ExerciseListActivity.class);



        // The position comes from the adapter, and lessons is the same list the adapter binds, so
        // both point at the same lesson.
        Lesson lesson = lessons.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("lesson", lesson.getReferenceCode());

        intent.putExtra("bundle", bundle);


        if(wallPaperPresentation != null){
            wallPaperPresentation.dismiss();
        }


        startActivity(intent);


    }

    private static WallPaperPresentation wallPaperPresentation;



    @Override
    public void onBackPressed() {
        super.onBackPressed();

        SingletonApplication.hideWallScreen(this);
    }
}
