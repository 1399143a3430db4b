/*
 * Fills each cell of the slide strip with an image file from local storage. For each position it
 * derives a file name from the image URL, looks for it in the images folder of the external files
 * directory, and loads it with Glide into a hand-written Target that writes the bitmap into the
 * holder's ImageView. Cells with no file on disk are cleared. A click on a cell reaches the
 * registered ItemClickListener with the cell's adapter position.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.slideshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication;
import kids.influx.ms.com.influxfluxieandfriends.libs.glide.GlideApp;
import kids.influx.ms.com.influxfluxieandfriends.models.SrcImage;

public class SlideShareImagesAdapter  extends RecyclerView.Adapter<SlideShareImagesAdapter.ViewHolder>{

    /**
     * Used for the external files directory and for Glide; it is the RecyclerView's context passed
     * in by the fragment.
     */
    Context mContext;
    private List<SrcImage> mImages = new ArrayList<>();
    private ItemClickListener mItemClickListener;

    // data is passed into the constructor
    SlideShareImagesAdapter(Context context, List<SrcImage> images) {

        // The caller's list object is kept, not a copy, so the caller's notifyDataSetChanged shows
        // changes made to it.
        mImages=images;
        mContext=context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_slideshare_image_cell, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // The holder itself handles the cell's clicks.
        view.setOnClickListener(viewHolder);

        return viewHolder;
    }

    // binds the data to the view of each cell
    @Override
    public void onBindViewHolder( final ViewHolder holder, int position) {


        // Uses the same URL-to-name rule as the fragment's checkImages, so it finds the files that
        // were downloaded there.
        String fileName  = URLUtil.guessFileName(mImages.get(position).getUrl() , null, null);
        File imgFile = new File(mContext.getExternalFilesDir(null),"images/"+ fileName);

          if(imgFile.exists()){
              try {
                  Log.w("TESTE URL:", String.valueOf(imgFile));
                  // Together with skipMemoryCache below, this makes every bind decode the file
                  // again instead of reusing a cached bitmap.
                  GlideApp.get(mContext).clearMemory();
                  // The bitmap is fitted within 576 by 324 pixels in ARGB_8888, with a 30% size
                  // thumbnail requested first.
                  GlideApp.with(mContext)
                          .asBitmap()
                          .load(imgFile)
                          .apply(new RequestOptions()

                                  .fitCenter()
                                  .skipMemoryCache(true)
                                  .format(DecodeFormat.PREFER_ARGB_8888)
                                  .override(576, 324))
                          .thumbnail(.3f)
                          .into(new Target<Bitmap>() {
                                    @Override
                                    public void onLoadStarted(Drawable placeholder) {

                                        Log.w("TESTE URL:", "LOADSTART");

                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        if (holder.imageView==null){ // quando a view morre a ref holder morre,  mas o glide vai continuar tentando carregar.
                                            return;
                                        }
                                        holder.imageView.setVisibility(View.VISIBLE);
                                        Log.w("TESTE URL:", "LOAD FAIL");
                                    }

                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        Log.w("TESTE URL:", "LOAD   READY");
                                        if (holder.imageView==null){
                                            return;
                                        }
                                        // Writing the bitmap straight into the ImageView, with
                                        // nothing else changing the cell.
                                        holder.imageView.setImageBitmap(bitmap);
                                        holder.imageView.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {
                                        Log.w("TESTE URL:", "LOAD CREATED");
                                        // Clearing the bitmap keeps the view from showing an image
                                        // Glide is about to release or reuse.
                                        holder.imageView.setImageBitmap(null);
                                        holder.imageView.setImageDrawable(placeholder);
                                    }



                                    @Override
                                    public void getSize(SizeReadyCallback cb) {
                                        Log.w("TESTE URL:", "get size");
                                    }

                                    @Override
                                    public void removeCallback(SizeReadyCallback cb) {
                                        Log.w("TESTE URL:", "remove callback");
                                    }

                                    @Override
                                    public void setRequest(Request request) {
                                        Log.w("TESTE URL:", "set request");
                                        // Kept on the holder, so a later bind of it cancels this
                                        // load before its bitmap lands in the wrong cell.
                                        holder.request = request;
                                    }

                                    @Override
                                    public Request getRequest() {
                                        // Returning the holder's request lets Glide find and
                                        // cancel the previous load when the holder is bound again.
                                        return holder.request;
                                    }

                                    @Override
                                    public void onStart() {
                                        Log.w("TESTE URL:", "on start");
                                    }

                                    @Override
                                    public void onStop() {
                                        Log.w("TESTE URL:", "on stop");
                                    }

                                    @Override
                                    public void onDestroy() {
                                        Log.w("TESTE URL:", "on destroy");
                                    }


                                }

                          );
              }
              catch (Exception ex)
              {
                  // The alert names the image's URL so the failing slide can be identified.
                  SingletonApplication.showAlert(mContext,"Erro ao carregar imagem","Imagem muito grande:"+mImages.get(position).getUrl());
                  ex.printStackTrace();
              }

          } else {
              // A reused cell must not keep the previous slide's picture.
              holder.imageView.setImageDrawable(null);
          }

    }

    // total number of cells
    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mImages == null ? 0 : mImages.size();
    }


    // stores and recycles views as they are scrolled off screen
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Looked up once in the constructor and reused on every bind.
         */
        ImageView imageView;
        /**
         * The Glide request currently loading into this cell, set and read by the Target.
         */
        Request request;

        ViewHolder(View itemView){
            super(itemView);
            imageView = itemView.findViewById(R.id.exercise_slideshare_cell_img);
        }

        @Override
        public void onClick(View view) {
            Log.w("DEBUG","click holder");
            // The listener receives the adapter position; the fragment uses it to index its images
            // list. A cell being removed or rebound has no position, so its click is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // No listener means clicks are silently dropped.
            if (mItemClickListener != null) mItemClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        // One listener at a time; a later call replaces the earlier one.
        this.mItemClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        /**
         * The position is an adapter position, valid as an index into the list given to the
         * adapter.
         */
        void onItemClick(View view, int position);
    }
}
