/*
 * Loads bitmaps from the app's assets on a background thread and keeps them in a soft-referenced
 * in-memory map. load() answers at once from the map when it can; otherwise it queues a request,
 * makes sure the worker thread is running, and returns null. The worker drains the queue, decodes
 * each asset, stores the bitmap and posts the callback through the Handler, so callbacks run on
 * that Handler's thread. load() and the worker coordinate through the queue lock, which also
 * guards each replacement of the thread object.
 */
package com.mivorio.dev706007.app808938;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Asynchronous image loading with in-memory cache
 */
public class ImageCache {

    /**
     * Maps asset names to bitmaps; read by load() on the caller's thread and by the worker thread.
     */
    final Cache cache;
    private final ArrayList<LoadRequest> queue;
    /**
     * Created on the thread that calls create(), which needs a Looper; every result callback is
     * posted through this Handler.
     */
    private final Handler handler = new Handler();
    /**
     * Held weakly so the cache does not keep the Context alive; once it is cleared, requests that
     * miss the cache are dropped without a callback.
     */
    private WeakReference<Context> contextRef = null;
    private final LoadTask task = new LoadTask();
    /**
     * Replaced whenever the worker exits, because a Thread can be started only once; after
     * construction it is read and replaced only under the queue lock.
     */
    private Thread thread = new Thread(task);

    private ImageCache(final Cache cache, Context context) {
        this.cache = cache;
        queue = new ArrayList<LoadRequest>();
        contextRef = new WeakReference<Context>(context);
    }

    public static ImageCache create(Context context) {
        return new ImageCache(new MemoryCache(), context);
    }

    public static interface Callback {
        void onLoaded(BitmapDrawable result);
    }

    /**
     * One pending load; with a null callback the bitmap is still decoded and cached, just not
     * delivered.
     */
    final class LoadRequest {
        final String name;
        final Callback callback;

        public LoadRequest(final String name, final Callback callback) {
            this.name = name;
            this.callback = callback;
        }
    }

    final class LoadTask implements Runnable {

        @Override
        public final void run() {

            // Locks on the task, so if a replacement thread starts before the old one has
            // returned, the two never work through the queue at the same time.
            synchronized (this) {
                while (true) {
                    final LoadRequest request;
                    // Checked under the lock that load() holds, so a request added as this thread
                    // exits finds the fresh thread left for it and starts it.
                    synchronized (queue) {
                        if (queue.size() == 0) {
                            thread = new Thread(task);
                            return;
                        }
                        request = queue.remove(0);
                    }
                    if (request == null) {
                        return;
                    }
                    // A name can stay in the map after its soft reference is cleared; get() then
                    // returns null and the request falls through to decode the asset again.
                    if (cache.containsKey(request.name)) {
                        if (cache.get(request.name) != null) {
                            handler.post(new Runnable() {

                                @Override
                                public final void run() {
                                    if (request.callback != null) {
                                        BitmapDrawable result = null;
                                        // Fetched again on the Handler thread, so if the bitmap
                                        // was reclaimed in between, no callback is made.
                                        Bitmap bitmap = cache.get(request.name);
                                        if (bitmap != null) {
                                            result = new BitmapDrawable(bitmap);
                                            request.callback.onLoaded(result);
                                        }
                                    }
                                }
                            });
                            continue;
                        }
                    }

                    Context context = null;
                    if (contextRef != null) {
                        context = contextRef.get();
                    }
                    if (context == null) {
                        continue;
                    }

                    // An IOException from opening, decoding or closing ends only this request; the
                    // loop then moves on to the next queued name.
                    try {
                        InputStream stream = null;
                        try {
                            stream = context.getResources().getAssets().open(request.name);

                            // Sets the decoder limits once from DisplaySize, only when none are
                            // set and the reported size is positive; otherwise decoding uses the
                            // limits BitmapDecoder already holds.
                            if (!BitmapDecoder.hasMaxSize()) {
                                final int maxPhotoSize = DisplaySize.getMaxImageSize();
                                if (maxPhotoSize > 0) {
                                    BitmapDecoder.maxWidth = maxPhotoSize;
                                    BitmapDecoder.maxHeight = maxPhotoSize;
                                }
                            }

                            final Bitmap newBitmap = BitmapDecoder.decode(stream, BitmapDecoder.getMaxWidth(), BitmapDecoder.getMaxHeight());
                            // A null bitmap means nothing is cached or posted, so this request's
                            // callback never fires.
                            if (newBitmap != null) {
                                cache.put(request.name, newBitmap);
                                final BitmapDrawable result = new BitmapDrawable(context.getResources(), newBitmap);

                                handler.post(new Runnable() {

                                    @Override
                                    public final void run() {
                                        if (request.callback != null) {
                                            request.callback.onLoaded(result);
                                        }
                                    }
                                });
                            }

                        } finally {
                            if (stream != null) {
                                stream.close();
                            }
                        }

                    } catch (final IOException e) {
                        // unreadable assets are skipped
                    }
                }
            }
        }
    }

    /**
     * On a cache hit, returns the drawable at once and never calls the callback; on a miss,
     * returns null and delivers the drawable later. Example: the first call for a name returns
     * null and queues it; once it is decoded, a second call returns the cached drawable directly.
     */
    public final BitmapDrawable load(final String name, final Callback callback) {
        BitmapDrawable result = null;

        if (cache.containsKey(name)) {
            
            Bitmap bitmap = cache.get(name);
            if (bitmap != null) {
                result = new BitmapDrawable(bitmap);
                return result;
            }
        }

        final LoadRequest request = new LoadRequest(name, callback);
        synchronized (queue) {
            queue.add(request);

            // NEW covers a thread not yet started; TERMINATED covers a worker that ended without
            // leaving a fresh thread. A worker that is still running takes the request from the
            // queue itself.
            if (thread.getState() == Thread.State.NEW) {
                thread.start();
            } else if (thread.getState() == Thread.State.TERMINATED) {
                thread = new Thread(task);
                thread.start();
            }
        }

        return result;
    }

    protected interface Cache {

        Bitmap get(final String name);

        void put(final String name, final Bitmap bitmap);

        boolean containsKey(final String name);
    }

    protected static final class MemoryCache implements Cache {

        /**
         * Soft references let the VM reclaim bitmaps under memory pressure while the keys stay,
         * which is why callers test the returned bitmap for null.
         */
        private final HashMap<String, SoftReference<Bitmap>> map = new HashMap<String, SoftReference<Bitmap>>();

        public MemoryCache() {
            // no op
        }

        @Override
        public final synchronized Bitmap get(final String name) {
            // Expects the key to be present: for an absent name, map.get returns null, so callers
            // check containsKey first.
            return map.get(name).get();
        }

        @Override
        public final synchronized void put(final String name, final Bitmap bitmap) {
            map.put(name, new SoftReference<Bitmap>(bitmap));
        }

        @Override
        public final synchronized boolean containsKey(final String name) {
            return map.containsKey(name);
        }
    }
}
