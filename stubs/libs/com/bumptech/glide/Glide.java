/* Stand-in for Glide 4 (the published Glide lacks the members this app's generated GlideRequest calls): only the members this app calls. */
package com.bumptech.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app-wide loader, got with {@link #get}; the app's GlideApp hands it to each
 * {@link RequestManager}. The single instance owns the threads that fetch and decode images, and
 * remembers the latest request started into each view so that a late result of an older request
 * does not replace a newer one (views in lists are reused).
 */
public class Glide {
    private static final int THREADS = 4;

    private static volatile Glide instance;

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Latest request token per view. Used on the main thread only. */
    private final Map<View, Object> latestRequests = new WeakHashMap<>();

    private Glide() {
        final AtomicInteger count = new AtomicInteger();
        executor = Executors.newFixedThreadPool(THREADS, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "glide-load-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /** The app-wide instance. */
    public static Glide get(Context context) {
        if (instance == null) {
            synchronized (Glide.class) {
                if (instance == null) {
                    instance = new Glide();
                }
            }
        }
        return instance;
    }

    void runInBackground(Runnable task) {
        executor.execute(task);
    }

    void runOnMainThread(Runnable task) {
        mainHandler.post(task);
    }

    /** Records {@code token} as the latest request into {@code view}. Main thread only. */
    void setLatestRequest(View view, Object token) {
        latestRequests.put(view, token);
    }

    /** Whether {@code token} is still the latest request into {@code view}. Main thread only. */
    boolean isLatestRequest(View view, Object token) {
        return latestRequests.get(view) == token;
    }
}
