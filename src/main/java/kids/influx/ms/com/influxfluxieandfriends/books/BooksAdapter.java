/*
 * Feeds Book rows to the carousel and reports taps on a book cover. Each cell shows the name, the
 * lesson count and a cover image looked up by name among the app's drawables, and inactive books
 * are dimmed, with their taps showing an alert instead of reaching the ItemClickListener. The
 * Context captured while creating holders is reused for the resource lookup and the alert, so
 * binding relies on onCreateViewHolder having run first.
 */
package kids.influx.ms.com.influxfluxieandfriends.books;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication;
import kids.influx.ms.com.influxfluxieandfriends.models.Book;

public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.ViewHolder> {

	List<Book> mBooks;
	private ItemClickListener mItemClickListener;
	Context   context;

	// data is passed into the constructor
	public BooksAdapter(List<Book> books) {
		this.mBooks = books;
	}

	/**
	 * Swaps the list reference and redraws every cell; changes made later to the same list object
	 * show only after another notify.
	 */
	public void updateData(List<Book> books) {
		this.mBooks = books;
		this.notifyDataSetChanged();
	}

	// inflates the cell layout from xml when needed
	@Override
	public BooksAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Kept for the drawable lookup in onBindViewHolder and for the inactive-book alert.
		context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		View           view     = inflater.inflate(R.layout.book_cell_view, parent, false);
		return new ViewHolder(view);
	}

	// binds the book data to each cell
	@Override
	public void onBindViewHolder(BooksAdapter.ViewHolder holder, final int position) {
		Book book = this.mBooks.get(position);
		holder.textView_title.setText(book.getName());
		holder.textView_subtitle.setText(book.getLessonsQuantity()+" Lessons");
		// Stored image names carry a .png suffix that resource names lack, so cover1.png becomes
		// cover1; getIdentifier returns 0 when no drawable has that name.
		String mDrawableName    = book.getImage().replace(".png","");
		int    mDrawableResId = context.getResources().getIdentifier(mDrawableName, "drawable", context.getPackageName());
		holder.imageView_cover.setImageResource(mDrawableResId);
		// Reset before the check because holders are recycled; a cell reused from an inactive book
		// would otherwise stay dimmed at 0.2.
		holder.imageView_cover.setAlpha(1.0f);
		if (!book.getActive()) {
			holder.imageView_cover.setAlpha(0.2f);
		}
	}

	// total number of cells
	@Override
	public int getItemCount() {
		return this.mBooks.size();
	}

	// stores and recycles views as they are scrolled off screen
	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView  textView_title;
		TextView  textView_subtitle;
		ImageView imageView_cover;

		ViewHolder(View itemView) {
			super(itemView);
			this.textView_title = itemView.findViewById(R.id.bookcel_lebel_title);
			this.textView_subtitle = itemView.findViewById(R.id.bookcel_lebel_subtitle);
			this.imageView_cover = itemView.findViewById(R.id.book_cell_img_cover);
			// Only the cover image takes clicks, not the whole cell.
			View view = itemView.findViewById(R.id.book_cell_img_cover);
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			// getAdapterPosition gives the holder's current row in mBooks; an inactive book stops
			// here with an alert saying the content is not available yet.
			if (!BooksAdapter.this.mBooks.get(this.getAdapterPosition()).getActive()) {
				SingletonApplication.showAlert(context, "Ops", "Este conte\u00fado ainda n\u00e3o esta dispon\u00edvel." );
				return;
			}
			Log.w("click", "holder");
			if (mItemClickListener != null)
				mItemClickListener.onItemClick(view, this.getAdapterPosition());
		}
	}

	// allows clicks events to be caught
	public void setClickListener(ItemClickListener itemClickListener) {
		this.mItemClickListener = itemClickListener;
	}

	// parent activity will implement this method to respond to click events
	public interface ItemClickListener {
		void onItemClick(View view, int position);
	}

}
