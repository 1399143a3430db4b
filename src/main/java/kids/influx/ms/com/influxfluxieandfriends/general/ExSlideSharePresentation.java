/*
 * Shows one image full screen on a secondary Display: each changeImage call makes the dialog
 * visible if needed and loads the given file path into its single image view.
 */
package kids.influx.ms.com.influxfluxieandfriends.general;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.libs.glide.GlideApp;

public class ExSlideSharePresentation extends Presentation {

    ImageView mContentImageView;

    public ExSlideSharePresentation(Context outerContext,
                                    Display display) {
        super(outerContext, display);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w("DEBUG","criou slideshare");
        setContentView(R.layout.exslideshare_presentation);

        mContentImageView =
                findViewById(R.id.exslideshare_content_image);

    }

    /**
     * show() runs onCreate on first use, so the image view is normally found before the load
     * below.
     */
    public void changeImage(String filePath) {
        if (!isShowing()) {
            show();
        }
        Log.w("DEBUG","RECEBEU:" + filePath);

        try {

            if(mContentImageView !=null){
                // Loads at original size, scaled to fit, with a copy at 0.3 of that size shown
                // while the full image decodes; errors thrown while building the request are
                // caught and printed.
                GlideApp.with(this.getContext())
                        .asBitmap()
                        .load(filePath)
                        .apply(new RequestOptions()
                                .fitCenter()
                                .override(Target.SIZE_ORIGINAL))
                        .thumbnail(.3f)
                        .into(mContentImageView);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }




}
