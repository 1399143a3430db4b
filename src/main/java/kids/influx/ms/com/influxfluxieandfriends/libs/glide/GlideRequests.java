/*
 * Narrows the return types of RequestManager to GlideRequest, so chained calls keep the app's
 * request type. as() builds the GlideRequest directly. asBitmap and both load overloads call the
 * superclass and cast what it returns. The casts rely on the superclass building those requests
 * through the overridden as().
 */
package kids.influx.ms.com.influxfluxieandfriends.libs.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

/**
 * Request manager whose requests are {@link GlideRequest}s.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Glide's factory in the app module supplies these arguments for each lifecycle.
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // glide and context are inherited fields; passing this ties the request to this manager
        // and its lifecycle.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // The cast holds only if the superclass builds the bitmap request through as().
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        // The drawable request also comes from as(), so it is already a GlideRequest.
        return (GlideRequest<Drawable>) super.load(string);
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        // The cast works the same way as for the String overload.
        return (GlideRequest<Drawable>) super.load(file);
    }
}
