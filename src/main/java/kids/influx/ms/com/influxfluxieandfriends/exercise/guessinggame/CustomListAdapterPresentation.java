/*
 * Shows a list of DataImage drawables, one per row, using the list_row_presentation layout, with
 * no drag or long-press handling. Each bind sets only the row's image resource, and rows carry no
 * position tag. The list can be swapped with updateCustomList, after which the caller must notify
 * the adapter.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.guessinggame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kids.influx.ms.com.influxfluxieandfriends.R;

public class CustomListAdapterPresentation extends RecyclerView.Adapter<CustomListAdapterPresentation
        .CustomListViewHolder> {
    private static final String IMAGEVIEW_TAG = "icon bitmap";
    List<DataImage> mCustomList;
    Context mContext;
    Listener mListener;
    public interface Listener {
        void onItemClick(View view, int position);
    }

    public class CustomListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgView;
        RelativeLayout mainView;

        public CustomListViewHolder(View itemView) {
            super(itemView);
            mainView = itemView.findViewById(R.id.list_rowView);
            imgView = itemView.findViewById(R.id.list_rowImgView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are passed on only when mListener is non-null.
            if(mListener != null)
                mListener.onItemClick(v, getAdapterPosition());
        }
    }

    public CustomListAdapterPresentation(Context context, List<DataImage> customList){
        this.mCustomList = customList;
        this.mContext = context;
    }

    @Override
    public CustomListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_presentation, parent, false);
        return new CustomListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CustomListViewHolder holder, final int position) {
        DataImage dataImage = mCustomList.get(position);

        holder.imgView.setImageResource(dataImage.getImageId());
    }

    @Override
    public int getItemCount() {
        return mCustomList.size();
    }

    public List<DataImage> getCustomList() {
        return mCustomList;
    }

    /**
     * Replaces the list reference only; callers must call a notify method so the rows are rebound.
     */
    public void updateCustomList(List<DataImage> mCustomList) {
        this.mCustomList = mCustomList;
    }
}
