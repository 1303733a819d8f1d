/*
 * Pages through banner images loaded by a Volley ImageLoader and reports taps to an optional link
 * listener. With more than one banner it reports far more pages than banners and folds each page
 * position back onto a banner index, so the banners repeat as the user keeps scrolling.
 */
package app.banner.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

import jp.co.valvilio.rennevia.partnersdk.R;
import jp.co.valvilio.rennevia.partnersdk.api.model.AdBannerEntry;

public class BannerPagerAdapter extends PagerAdapter
{
    private List<AdBannerEntry> banners;
    private final ImageLoader imageLoader;
    private OnLinkClickListener linkListener;

    public BannerPagerAdapter(ImageLoader imageLoader)
    {
        this.imageLoader = imageLoader;
    }

    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }

    public void setLinkListener(OnLinkClickListener listener) {
        this.linkListener = listener;
    }

    @Override
    public int getCount() {
        if (this.banners == null) {
            return 0;
        }

        // Extra pages allow looping when there is more than one banner
        if (this.banners.size() > 1) {
            // For n banners this is 101n + 4 pages, for example 307 for three.
            return this.banners.size() + this.banners.size() * 100 + 4;
        }

        return this.banners.size();
    }

    public int getLoopCount() {
        // Gives 10n + 2, for example 32 for three banners. The banners must already be set.
        return this.banners.size() * 10 + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Map the looped page position back to a banner index
        if (this.banners.size() > 1) {
            // Adding n before taking the remainder keeps the value non-negative for every page.
            // With three banners, page 0 maps to index 1 and page 2 maps to index 0.
            position = (position - 2 + this.banners.size()) % this.banners.size();
        }

        NetworkImageView networkImageView = (NetworkImageView) LayoutInflater.from(container.getContext()).inflate(R.layout.rpcsdk_viewpager_banner_item, container, false);
        // The tag is the banner index that BannerClickListener reads back on a tap.
        networkImageView.setTag(position);
        networkImageView.setOnClickListener(new BannerClickListener(this));
        networkImageView.setImageUrl(this.banners.get(position).getImage(), this.imageLoader);
        container.addView(networkImageView);
        return networkImageView;
    }

    public static List getBanners(BannerPagerAdapter adapter) {
        return adapter.banners;
    }

    public void setBanners(List<AdBannerEntry> banners) {
        this.banners = banners;
        // notifyDataSetChanged makes the pager ask getCount again for the new list.
        this.notifyDataSetChanged();
    }

    public static void notifyLinkClicked(BannerPagerAdapter adapter, AdBannerEntry banner) {
        // Does nothing if either the banner or the listener is missing.
        if (banner != null && adapter.linkListener != null) {
            adapter.linkListener.onLinkClick(banner.getLink());
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
