package com.dormenix.agentapp.network;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * Entry point of the app's Glide API (as Glide's generated GlideApp would be), written by hand
 * since no annotation processor runs. with() hands out one GlideRequests bound to the application:
 * it is always started, and loads go on until they finish, like Glide.with(applicationContext).
 */
public final class GlideApp {

    private static GlideRequests requests;

    private GlideApp() {
    }

    @NonNull
    public static synchronized GlideRequests with(@NonNull Context context) {
        if (requests == null) {
            Context appContext = context.getApplicationContext();
            requests = new GlideRequests(Glide.get(appContext), new ApplicationLifecycle(),
                    new EmptyTreeNode(), appContext);
        }
        return requests;
    }

    /**
     * The application never stops, so every listener is started as soon as it is added.
     */
    private static class ApplicationLifecycle implements Lifecycle {
        @Override
        public void addListener(@NonNull LifecycleListener listener) {
            listener.onStart();
        }

        @Override
        public void removeListener(@NonNull LifecycleListener listener) {
        }
    }

    /**
     * The application-wide manager has no child managers.
     */
    private static class EmptyTreeNode implements RequestManagerTreeNode {
        @NonNull
        @Override
        public Set<RequestManager> getDescendants() {
            return Collections.emptySet();
        }
    }
}
