/*
 * Binds exercises to list rows, highlights the selected row and forwards row taps to its
 * ExerciseListActivity. The selection in selecteExercise is shared state: a tap sets it here
 * before the listener runs, and showDetail also sets it and then redraws all rows to recolour
 * them.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.models.Exercise;

public class ExerciseListAdapter  extends RecyclerView.Adapter<ExerciseListAdapter.ViewHolder>  {

	private List<Exercise> mExercises;
	private ExerciseListActivity mParentActivity;
	private ItemClickListener mItemClickListener;
	/**
	 * Index of the highlighted row, where -1 matches no position and so highlights nothing.
	 */
	public int selecteExercise = -1;

	ExerciseListAdapter(ExerciseListActivity parent, List<Exercise> items) {
		this.mExercises = items;
		this.mParentActivity = parent;
		// The parent activity handles clicks from construction on.
		this.setClickListener(parent);
	}

	public void updateData(List<Exercise> data) {
		this.mExercises = data;
		this.notifyDataSetChanged();
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_cell_view, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		Exercise exercise = this.mExercises.get(position);
		holder.itemView.setTag(exercise);
		holder.mTitleView.setText(exercise.getTitle());
		// Shows the duration followed by min, so 5 becomes "5 min ".
		holder.mTimeView.setText(exercise.getDuration()+" min ");
		// Both branches set both colours because holders are recycled; a row reused from the
		// selected position would otherwise keep the darker highlight.
		if (this.selecteExercise == position){
			holder.mTitleView.setBackgroundColor(Color.parseColor("#28a0a5"));
			holder.mTimeView.setBackgroundColor(Color.parseColor("#28a0a5"));
		} else {
			holder.mTitleView.setBackgroundColor(Color.parseColor("#23CBD2"));
			holder.mTimeView.setBackgroundColor(Color.parseColor("#23CBD2"));
		}
	}


	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView mTitleView;
		TextView mTimeView;

		ViewHolder(View view) {
			super(view);
			mTitleView = view.findViewById(R.id.exercise_cell_title);
			mTimeView = view.findViewById(R.id.exercise_cell_time);
			// The whole row takes clicks, unlike the books list, where only the cover does.
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v){
			// Stores the selection before the listener runs but does not redraw; the highlight
			// changes only when showDetail or updateData notifies.
			ExerciseListAdapter.this.selecteExercise = this.getAdapterPosition();
			if (mItemClickListener != null)
				mItemClickListener.onItemClick(v, this.getAdapterPosition());
		}
	}


	@Override
	public int getItemCount() {
		return this.mExercises.size();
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
