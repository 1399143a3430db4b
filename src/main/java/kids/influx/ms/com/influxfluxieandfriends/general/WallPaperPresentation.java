/*
 * Shows one image full-screen on a secondary display. onCreate inflates the layout and finds the
 * ImageView. After that, changeImage loads any URL into it through Glide. changeImage depends on
 * onCreate having run first, because mContentImageView stays null until then.
 */
package kids.influx.ms.com.influxfluxieandfriends.general;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.libs.glide.GlideApp;

public class WallPaperPresentation extends Presentation {

    Context context;
    ImageView mContentImageView;

    public WallPaperPresentation(Context outerContext, Display display) {
        super(outerContext, display);

        context   = outerContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wall_presentation);
        mContentImageView = findViewById(R.id.login_imv_content);
    }

    public void changeImage(String url){
        Log.w("DEBUG","RECEBEU:"+url);
        // Glide is tied to the application-wide context rather than to this dialog. SIZE_ORIGINAL
        // skips resizing to the view, and ARGB_8888 asks for full colour depth.
        GlideApp
                .with(SingletonApplication.mainContext)
                .load(url)
                .apply(new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL))
                .into(mContentImageView);
    }


}
