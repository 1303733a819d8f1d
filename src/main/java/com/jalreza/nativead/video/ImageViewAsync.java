/*
 * Downloads a bitmap on a new thread as soon as the view is constructed and shows it on the
 * creating thread through a Handler. The released flag, guarded by the view's monitor, lets
 * release stop a late download: the worker recycles a bitmap it finishes after release, and the
 * posted display step returns early. On display the internal listener switches to top-aligned
 * scaling with adjusted bounds.
 */
package com.jalreza.nativead.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.jalreza.common.Http;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

class ImageViewAsync extends ImageView {
    private final String imageUrl;
    /**
     * The no-argument constructor binds to the constructing thread's Looper, so the view has to be
     * created on a thread that has one, normally the main thread.
     */
    private final Handler handler = new Handler();
    private Runnable runnable;
    private Bitmap bitmap;
    private volatile boolean released = false;
    private ImageDownloadListener listener = null;

    public ImageViewAsync(Context context, String imageUrl) {
        super(context);
        this.imageUrl = imageUrl;
        this.setOnDownloadListener(new ImageDownloadListener() {
            @Override
            public void onDownloadSuccess(ImageViewAsync imageView) {
                imageView.setScaleType(ImageView.ScaleType.FIT_START);
                imageView.setAdjustViewBounds(true);
            }
        });
        loadImage();
    }

    private void loadImage() {
        runnable = new Runnable() {
            @Override
            public void run() {
                // Blocking network call, kept on the worker thread.
                Bitmap loaded = Http.loadBitmap(imageUrl);
                synchronized (ImageViewAsync.this) {
                    if (released) {
                        if (loaded != null) {
                            loaded.recycle();
                        }
                        return;
                    }
                    bitmap = loaded;
                }
                // The view update is posted instead of run here because views may only be changed
                // from their owning thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (released) {
                            return;
                        }
                        ImageViewAsync imageView = ImageViewAsync.this;
                        imageView.setImageBitmap(imageView.bitmap);
                        listener.onDownloadSuccess(ImageViewAsync.this);
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    private void setOnDownloadListener(ImageDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.viewOnTouch("com.jalreza", this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDetachedFromWindow() {
        this.release();
        super.onDetachedFromWindow();
    }

    /**
     * Setting the flag first makes any later worker step discard its result; pending posted
     * updates are then dropped before the bitmap is recycled and the drawable cleared.
     */
    public void release() {
        synchronized (this) {
            released = true;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        this.setImageBitmap(null);
    }

    public interface ImageDownloadListener {
        void onDownloadSuccess(ImageViewAsync imageView);
    }
}
