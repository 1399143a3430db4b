package kids.influx.ms.com.influxfluxieandfriends.libs.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * The app's entry to Glide: requests made through it are {@link GlideRequest}s.
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }

    /**
     * Glide hands out the app's {@link GlideRequests} because the app's Glide module
     * (com.bumptech.glide.GeneratedAppGlideModuleImpl) gives it their factory.
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
