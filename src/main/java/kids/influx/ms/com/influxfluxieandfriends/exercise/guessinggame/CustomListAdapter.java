/*
 * Holds a list of DataImage rows in a RecyclerView and lets rows be dragged within one such list
 * or between two. A long press starts a drag that carries the row view as local state, with its
 * bound position as the view's tag. Each row's DragListener handles the drop: it removes the item
 * from the source adapter's list, inserts it at the drop row's position in the target adapter's
 * list, and notifies both adapters. Moves from a list tagged recyclerViewPending into one tagged
 * recyclerView are refused once the target already holds itensLimit items. Plain clicks go to the
 * Listener.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.guessinggame;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kids.influx.ms.com.influxfluxieandfriends.R;

public class CustomListAdapter extends RecyclerView.Adapter<CustomListAdapter.CustomListViewHolder> {
    private static final String IMAGEVIEW_TAG = "icon bitmap";
    List<DataImage> mCustomList;
    Context mContext;
    Listener mListener;
    /**
     * The most items the target list may hold before drops from the pending list are refused; only
     * DragListener compares against it.
     */
    int itensLimit;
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
            // A cell being removed or rebound has no position, so its click is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if(mListener != null)
                mListener.onItemClick(v, getAdapterPosition());
        }
    }

    public CustomListAdapter(Context context, List<DataImage> customList, Listener mListener, int itensLimit){
        this.mCustomList = customList;

        this.mContext = context;
        this.mListener = mListener;
        this.itensLimit = itensLimit;
    }

    @Override
    public CustomListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, parent, false);
        return new CustomListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CustomListViewHolder holder, final int position) {
        DataImage dataImage = mCustomList.get(position);

        holder.imgView.setImageResource(dataImage.getImageId());
        // The row's position is stored as its tag, and drops read it back as the source or target
        // index. Tags stay correct only until the list changes and the rows are rebound.
        holder.mainView.setTag(position);
        holder.mainView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The clip text is the position, and the row view itself is passed as local state,
                // which the drop handler reads back.
                ClipData.Item item = new ClipData.Item(v.getTag().toString());
                String [] mimeType = {ClipDescription.MIMETYPE_TEXT_PLAIN};
                ClipData data = new ClipData(v.getTag().toString(), mimeType, item);
                View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(v);
                v.startDrag(data,dragShadowBuilder,v,0);

                return true;
            }
        });
        // Every bind attaches a fresh DragListener, so its isDropped flag starts out false.
        holder.mainView.setOnDragListener(new DragListener(mListener));
    }

    /**
     * Logs and returns null when no listener was given. Otherwise it returns a new DragListener
     * that is not tied to any row.
     */
    public DragListener getDragInstance(){
        if (mListener!= null){
            return new DragListener(mListener);
        }else{
            Log.e("Route Adapter: ","Initialize listener first!");
            return null;
        }
    }

    public class DragListener implements View.OnDragListener {
        Listener mCustomListener;
        public DragListener(Listener mListener){
            this.mCustomListener = mListener;
        }

        /**
         * Once a drop is seen, this stays true for the life of the listener. Until then, every
         * drag event it handles makes the dragged view visible again.
         */
        boolean isDropped = false;


        @Override
        public boolean onDrag(View v, DragEvent event) {

            switch (event.getAction()){
                case DragEvent.ACTION_DROP:
                    isDropped = true;
                    View view = (View) event.getLocalState();
                    // Only drops on a row view are handled. Both the row's parent and the dragged
                    // view's parent must be RecyclerViews backed by CustomListAdapter, or the
                    // casts throw.
                    if (v.getId() == R.id.list_rowView){
                        RecyclerView newParent = (RecyclerView) v.getParent();
                        int targetIndex = (Integer) v.getTag();

                        RecyclerView oldParent = (RecyclerView) view.getParent();
                        CustomListAdapter oldParentAdapter = (CustomListAdapter) oldParent.getAdapter();
                        int sourceIndex = (Integer) view.getTag();
                        DataImage sourceImage = oldParentAdapter.getCustomList().get(sourceIndex);
                        List<DataImage> sourceImages = oldParentAdapter.getCustomList();
                        CustomListAdapter newParentAdapter = (CustomListAdapter) newParent.getAdapter();
                        List<DataImage> targetImages = newParentAdapter.getCustomList();

                        // moving from the pending list into a full list is refused
                        if (newParent.getTag().equals("recyclerView") && oldParent.getTag().equals("recyclerViewPending") && targetImages.size()>=itensLimit){
                            break;
                        }else{
                            // The source item is removed before the insert. Within one list
                            // [A,B,C], dragging C (2) onto A (0) gives [C,A,B], and dragging A (0)
                            // onto C (2) gives [B,C,A].
                            sourceImages.remove(sourceIndex);
                            oldParentAdapter.updateCustomList(sourceImages);
                            oldParentAdapter.notifyDataSetChanged();
                            // A negative tag appends the item to the end instead.
                            if (targetIndex >= 0){
                                targetImages.add(targetIndex,sourceImage);
                            }else{
                                targetImages.add(sourceImage);
                            }

                            newParentAdapter.updateCustomList(targetImages);
                            newParentAdapter.notifyDataSetChanged();

                            v.setVisibility(View.VISIBLE);

                            if(oldParent.getId() == R.id.exercise_emotions_favouriteFriendsPending){
                                oldParentAdapter.getItemCount();
                            }
                        }
                    }
                    break;
            }
            if(!isDropped){
                View vw = (View) event.getLocalState();
                vw.setVisibility(View.VISIBLE);
            }
            return true;
        }
    }

    @Override
    public int getItemCount() {
        return mCustomList.size();
    }

    public void doAction(View view){

    }

    public List<DataImage> getCustomList() {
        return mCustomList;
    }

    /**
     * Only swaps the reference; callers must notify the adapter themselves, as the drop handler
     * does.
     */
    public void updateCustomList(List<DataImage> mCustomList) {
        this.mCustomList = mCustomList;
    }
}
