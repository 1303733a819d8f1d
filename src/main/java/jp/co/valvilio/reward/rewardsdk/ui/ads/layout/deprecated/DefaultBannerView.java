/*
 * Shows a banner image in a fixed-size box. load() hides the image view, takes the BannerInfo from
 * DefaultBanner, cancels any earlier download and starts a BitmapDownloadTask on the thread pool,
 * with this view as its listener. The task reports back through downloadBitmapImage or
 * downloadBitmapImageFailed. These callbacks show the bitmap or log the failure, and pass an
 * impression or an error to the weakly held RADViewListener.
 */
package jp.co.valvilio.reward.rewardsdk.ui.ads.layout.deprecated;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.UUID;

import jp.co.valvilio.reward.rewardsdk.core.ads.defaults.DefaultBanner;
import jp.co.valvilio.reward.rewardsdk.data.api.model.banner.BannerInfo;
import jp.co.valvilio.reward.rewardsdk.network.model.DownloadedBitmap;
import jp.co.valvilio.reward.rewardsdk.network.listener.BitmapDownloadListener;
import jp.co.valvilio.reward.rewardsdk.network.task.BitmapDownloadTask;
import jp.co.valvilio.reward.rewardsdk.ui.DisplayUtils;
import jp.co.valvilio.reward.rewardsdk.ui.ads.AdType;
import jp.co.valvilio.reward.rewardsdk.ui.ads.listener.deprecated.RADViewListener;

public class DefaultBannerView extends RADView implements BitmapDownloadListener
{
    private ImageView imageView;
    /**
     * Held weakly so this view does not keep the listener alive, which is why each callback checks
     * both the reference and its referent for null.
     */
    private WeakReference<RADViewListener> listener;
    private BannerInfo current;
    /**
     * Only the latest task is kept, and load() cancels the previous one before replacing this
     * reference.
     */
    private BitmapDownloadTask downloadTask;

    public DefaultBannerView(Context context)
    {
        super(context);
        initView(context);
    }

    public DefaultBannerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public DefaultBannerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Adds one child ImageView sized 320 by 50 dp, converted to pixels for the display density.
     * FIT_CENTER keeps the bitmap's aspect ratio inside that box.
     */
    private void initView(@NonNull Context context)
    {
        LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(getResources(), 320),
                DisplayUtils.dpToPx(getResources(), 50));

        imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(imageLayout);
        addView(imageView);
    }

    /**
     * Shows the image view again after load() hid it, then reports the impression as
     * AdType.OTHERS.
     */
    @Override
    public void downloadBitmapImage(@NonNull DownloadedBitmap bitmap)
    {
        if (imageView != null) {
            imageView.setImageBitmap(bitmap.getBitmap());
            imageView.setVisibility(View.VISIBLE);
        }

        if (listener != null && listener.get() != null)
            listener.get().impressionLoad(AdType.OTHERS);
    }

    /**
     * The image view stays invisible as load() left it, and the uuid argument is not used. The
     * failure goes to the listener with code 1001.
     */
    @Override
    public void downloadBitmapImageFailed(String uuid)
    {
        Log.w("DefaultBannerView", "Image download failed");

        if (listener != null && listener.get() != null)
            listener.get().adLoadFailed(AdType.OTHERS, "Cannot download default banner", 1001);
    }

    public BannerInfo getCurrent()
    {
        return current;
    }

    /**
     * Needs imageView from initView, so it works after any constructor. The random UUID gives each
     * download its own id.
     */
    public void load()
    {
        imageView.setVisibility(View.INVISIBLE);
        current = DefaultBanner.getDefaultBanner();

        if (downloadTask != null)
            downloadTask.cancel(true);
        downloadTask = new BitmapDownloadTask(current.getImageUrl(), UUID.randomUUID().toString(), this);
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Replaces any earlier listener. Passing null, or a reference whose target is gone, turns the
     * callbacks off because both callbacks check for null.
     */
    public void setListener(WeakReference<RADViewListener> listener)
    {
        this.listener = listener;

    }
}
