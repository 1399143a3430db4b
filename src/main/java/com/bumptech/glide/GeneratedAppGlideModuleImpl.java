/*
 * Configures Glide for the app: module declarations in the manifest are not read, no module
 * classes are excluded, and the request manager factory builds GlideRequests. As a result, every
 * RequestManager that Glide creates for a context is one of the app's own.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

import kids.influx.ms.com.influxfluxieandfriends.libs.glide.GlideRequests;

/**
 * The app's Glide module, which Glide looks up by this name: it makes Glide hand out the app's
 * {@link GlideRequests}, so that GlideApp.with() returns them.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * The context is not used, and the module keeps no state.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // With false, Glide does not look for modules in the manifest, so this class alone
        // configures it.
        return false;
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no annotated module is skipped.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                // Each call gives a new manager bound to the lifecycle and tree node Glide passes
                // in.
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
