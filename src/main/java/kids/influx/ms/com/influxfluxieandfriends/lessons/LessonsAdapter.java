/*
 * Binds each lesson to a grid cell that shows a title and a number on a coloured circle, and dims
 * lessons that have no exercises yet. The list reference arrives through the constructor or
 * through updateData, which redraws every cell. Each ViewHolder handles its own clicks: it
 * rechecks the lesson's exercises in the database and passes the position to the ItemClickListener
 * only when there are some. Otherwise it shows an alert using the context captured in
 * onCreateViewHolder.
 */
package kids.influx.ms.com.influxfluxieandfriends.lessons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.general.AppDatabase;
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication;
import kids.influx.ms.com.influxfluxieandfriends.models.Exercise;
import kids.influx.ms.com.influxfluxieandfriends.models.Lesson;

public class LessonsAdapter extends RecyclerView.Adapter<LessonsAdapter.ViewHolder> {

    /**
     * Captured from the parent in onCreateViewHolder. Clicks use it to show the alert, and a click
     * can only come from a holder created there.
     */
    Context context;
    private List<Lesson> mLessons;
    private ItemClickListener mItemClickListener;

    // data is passed into the constructor
    public LessonsAdapter(List<Lesson> lessons) {
        this.mLessons = lessons;
    }

    public void updateData(List<Lesson> lessons){
        this.mLessons = lessons;
        this.notifyDataSetChanged();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lesson_cell_view, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ShapeDrawable oval = new ShapeDrawable(new OvalShape());

        int color = 0;

        // Six colours repeat by position, so position 7 takes the second colour (7 % 6 = 1). The
        // default branch cannot be reached for non-negative positions.
        switch (position%6){
            case 0:
                color = Color.parseColor("#BCD42F");
                break;
            case 1:
                color = Color.parseColor("#EA7124");
                break;
            case 2:
                color = Color.parseColor("#23CBD2");
                break;
            case 3:
                color = Color.parseColor("#672F68");
                break;
            case 4:
                color = Color.parseColor("#2E3090");
                break;
            case 5:
                color = Color.parseColor("#8C1B3F");
                break;
            default:
                color = Color.parseColor("#BCD42F");
        }




        oval.getPaint().setColor(color);
        holder.tvNumber.setBackground(oval);


        Lesson lesson = mLessons.get(position);



        String nameLesson = lesson.getName();

        // Names are split at the first space into title and number, so "Lesson 5" gives the title
        // "Lesson" and the number "5". A name without a space makes substring(0, -1) throw.
        int i = nameLesson.indexOf(" ");


        String number = nameLesson.substring(i+1);
        String title =  nameLesson.substring(0,i);

        // Review lessons are matched without regard to case and show their number reformatted by
        // reviewNumber, so "Review 12" shows "1-2".
        if(title.toUpperCase().equals("REVIEW")){
            holder.tvTitle.setText(title);
            holder.tvNumber.setText(reviewNumber(number));
        }else{
            holder.tvTitle.setText(title);
            holder.tvNumber.setText(number);
        }

        List<Exercise> exercises = AppDatabase.getAppDatabase(SingletonApplication.mainContext)
                .exerciseDao()
                .getAllFromLesson(lesson.getReferenceCode());


        // Reset before the check because holders are recycled. Without it, a cell dimmed for an
        // empty lesson would stay dimmed when rebound to a lesson with exercises.
        holder.view.setAlpha(1.0f);
        if(exercises.size() <=0){
            holder.view.setAlpha(0.2f);
        }


    }

    /**
     * Keeps only the digits of number and puts a hyphen before every second one, so "12" gives
     * "1-2" and "1234" gives "1-23-4". Spaces and other non-digits are skipped, and an empty or
     * digit-free input gives an empty string.
     */
    public String reviewNumber(String number){
        String digits = number.trim();
        String result = "";
        int digitsInPair = 0;
        for(int index =0;index < digits.length();index++){
            String digit = digits.substring(index,index+1);

            try {
                // The parse only tests whether this one character is a digit. A non-digit throws,
                // is logged below and is left out of the result.
                Integer.parseInt(digit);

                if(digitsInPair==0){
                   result +=digit;
                   digitsInPair=digitsInPair+1;
                }else{
                    result+="-";
                    result+=digit;
                    digitsInPair=0;
                }

            }catch ( Exception e){
                e.printStackTrace();
            }

        }

        return result;

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mLessons.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle;
        TextView tvNumber;
        View view;
        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            tvTitle = itemView.findViewById(R.id.lessons_label_title);
            tvNumber = itemView.findViewById(R.id.lessons_label_number);

            itemView.setOnClickListener(this);
        }





        @Override
        public void onClick(View view) {
            Log.w("click","holder");



            // A cell being removed or rebound has no position, so its click is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Lesson lesson = mLessons.get(getAdapterPosition());
            List<Exercise> exercises = AppDatabase.getAppDatabase(SingletonApplication.mainContext)
                    .exerciseDao()
                    .getAllFromLesson(lesson.getReferenceCode());


            // The same check that dims a cell also blocks its click, showing an alert instead of
            // calling the listener.
            if(exercises.size()<=0){
                SingletonApplication.showAlert(context,"Ops","Este conteúdo ainda não esta disponível");
                return;
            }

            if (mItemClickListener != null) mItemClickListener.onItemClick(view, getAdapterPosition());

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
