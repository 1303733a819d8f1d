/*
 * Shows a paging banner carousel, or a maintenance notice in its place, filled by a banner request
 * sent whenever the connectivity listener reports a connection while the adapter is still empty.
 * onResponse either shows the maintenance text and link or hands the filtered banners to the pager
 * adapter, and in both cases sets the fragment's view to the height computed in onCreateView. A
 * self-rescheduling runnable advances the pager every three seconds between onStart and onStop. A
 * page listener pauses it while the user scrolls and, once idle, jumps from the edge positions
 * back inward so paging can loop.
 */
package jp.co.valvilio.rennevia.partnersdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.AnalyticsManager;
import app.banner.util.BannerPagerAdapter;
import app.banner.util.BannerUtils;
import app.banner.util.ConnectivityReceiver;
import jp.co.valvilio.rennevia.partnersdk.api.model.AdBannerEntry;
import jp.co.valvilio.rennevia.partnersdk.api.model.BannerResponse;
import jp.co.valvilio.rennevia.partnersdk.api.model.MaintenanceEntry;

/**
 * Acts as both the banner response listener and the connectivity listener. onResponse relies on
 * the views, adapter and bannerHeight that onCreateView sets up.
 */
public class BannerFragment extends Fragment implements Response.Listener, ConnectivityReceiver.ConnectivityListener {

    // Key = image url, value = bitmap
    public static class BitmapCache implements ImageLoader.ImageCache {
        /**
         * The LruCache counts each entry as one unit by default, so at most five bitmaps stay in
         * memory and the least recently used one is evicted first.
         */
        private final LruCache<String, Bitmap> cache = new LruCache<>(5);

        /**
         * The constructor is private, so only BannerFragment can create instances; onCreateView
         * builds a fresh cache for each adapter.
         */
        private BitmapCache() {
        }

        @Override
        public Bitmap getBitmap(String url) {
            // A miss returns null, which makes the ImageLoader fetch the image over the network
            // and then store it through putBitmap.
            return cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            cache.put(url, bitmap);
        }
    }

    private ViewPager pager;
    private BannerPagerAdapter adapter;
    /**
     * Holds the latest banner request so that a new request or onStop can cancel it.
     */
    private Request request;
    private TextView maintenanceView;
    /**
     * Link from the most recent active maintenance entry; stays null until one arrives and is read
     * through getMaintenanceLink.
     */
    private String maintenanceLink;
    /**
     * Pixel height computed in onCreateView and applied to the root view only when content
     * arrives.
     */
    private float bannerHeight;

    /**
     * Non-null only while registered, between onResume and onPause.
     */
    private ConnectivityReceiver connectivityReceiver;

    // A Runnable that advances the pager to the next page and schedules itself again
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            int pageCount = adapter.getCount();
            int currentPage = pager.getCurrentItem();
            int nextPage = currentPage + 1;
            // The check avoids a modulo by zero on an empty adapter; with 10 pages, item 9 wraps
            // to item 0.
            if (pageCount > 0) {
                pager.setCurrentItem(nextPage % pageCount);
            }
            // Reschedules even when there are no pages, so the timer keeps ticking until onStop or
            // a scroll removes it.
            scheduleAutoScroll(BannerFragment.this);
        }
    };

    /**
     * Schedule auto scroll to the next page after three seconds
     */
    public static void scheduleAutoScroll(BannerFragment fragment) {
        // The delay is in milliseconds, and the task runs on the UI thread through the pager's
        // message queue.
        fragment.pager.postDelayed(fragment.autoScrollTask, 3000);
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        if (connected) {
            // Only a connection with an empty adapter triggers a request, so banners already shown
            // are not fetched again; an earlier request is cancelled so only one response is
            // pending.
            if (adapter.getCount() == 0) {
                // Request banners if there are none yet
                if (request != null) {
                    request.cancel();
                }
                // The fragment itself is passed as the listener, so the result arrives in
                // onResponse.
                request = RPCManager.INSTANCE.requestBanner(this, null);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // Update the banner
        BannerResponse bannerResponse = (BannerResponse) response;
        // Maintenance takes precedence: when it is active at the current time, any banners in the
        // same response are ignored.
        if (BannerUtils.isMaintenanceActive(System.currentTimeMillis(), bannerResponse.getMaintenance())) {
            MaintenanceEntry maintenance = bannerResponse.getMaintenance();

            // Show Maintenance Information
            View view = getView();
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // bannerHeight is width × 0.1921875 plus 15 dp; a 1080 px wide screen at density 3
                // gives 207.56 + 45 = 252.56, rounded to 253 px.
                layoutParams.height = Math.round(bannerHeight);
                view.setLayoutParams(layoutParams);
            }

            maintenanceLink = maintenance.getLink();
            maintenanceView.setText(maintenance.getText());
            maintenanceView.setVisibility(View.VISIBLE);
            // The click listener receives this fragment and can read the link through
            // getMaintenanceLink.
            maintenanceView.setOnClickListener(new MaintenanceLinkClickListener(this));
        } else {
            // Show the banner only if there is one
            List<AdBannerEntry> banners = BannerUtils.filterBanners(bannerResponse, RPCManager.INSTANCE.getSessionToken(), System.currentTimeMillis());
            // If filtering by session token and time leaves no banners, nothing changes: the view
            // keeps its inflated height and the pager its visibility.
            if (!banners.isEmpty()) {
                View view = getView();
                if (view != null) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = Math.round(bannerHeight);
                    view.setLayoutParams(layoutParams);
                }

                adapter.setBanners(banners);
                pager.setVisibility(View.VISIBLE);
                // Jumps to the adapter's loop position without animation, so no scroll is shown
                // when content first appears.
                pager.setCurrentItem(adapter.getLoopCount(), false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start timer to auto advance
        pager.postDelayed(autoScrollTask, 3000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here keeps a late response from reaching onResponse after the fragment has
        // stopped.
        if (request != null) {
            request.cancel();
        }
        // Stop timer to auto advance
        pager.removeCallbacks(autoScrollTask);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup layout
        View myView = inflater.inflate(R.layout.rpcsdk_fragment_banner, container, false);
        // Later code uses both views without null checks, so the layout must contain both ids.
        pager = myView.findViewById(R.id.rpcsdk_banner_viewpager);
        maintenanceView = myView.findViewById(R.id.rpcsdk_maintenance_info);

        // Setup adapter
        adapter = new BannerPagerAdapter(new ImageLoader(RPCManager.INSTANCE.getRequestQueue(), new BitmapCache()));
        // Banner clicks open the url in a viewer activity and then send a click event to
        // analytics.
        adapter.setLinkListener(new BannerPagerAdapter.OnLinkClickListener() {
            @Override
            public void onLinkClick(String url) {
                // A null url returns before both navigation and tracking.
                if (url == null)
                    return;

                // If no activity can handle the url, the exception is ignored, and the click is
                // still tracked below.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }

                Map<String, Object> trackingProperties = new HashMap<>();
                trackingProperties.put("pgn", "barcode");
                trackingProperties.put("cp.target", "banner");
                trackingProperties.put("cp.url", url);

                AnalyticsManager.INSTANCE.buildEvent("click", trackingProperties).send();
            }
        });

        // Setup pager
        Resources resources = Resources.getSystem();
        // Metrics come from the system resources, describing the whole display rather than the
        // fragment's own context.
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Side padding is 7% of the screen width, truncated; 1080 px gives 75 px on each side.
        int sidePadding = (int) (displayMetrics.widthPixels * .07);

        // Keeps two pages built on each side of the current one.
        pager.setOffscreenPageLimit(2);
        // 15 dp converted to pixels; density 3.0 gives 45 px between pages.
        int pageMargin = (int) (15 * displayMetrics.density);
        pager.setPageMargin(pageMargin);
        pager.setPadding(sidePadding, 0, sidePadding, 0);
        pager.setAdapter(adapter);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

                // Any change of scroll state removes the pending auto-scroll, so it cannot move a
                // page the user is dragging. It is scheduled again only once scrolling settles.
                cancelAutoScroll(BannerFragment.this);

                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    return;
                }

                // Jump from the edge pages back into the middle to keep the loop going
                ViewPager pager = getPager(BannerFragment.this);
                BannerPagerAdapter adapter = getAdapter(BannerFragment.this);
                int currentPage = getPager(BannerFragment.this).getCurrentItem();
                int pageCount = adapter.getCount();
                int lastPage = pageCount - 1;
                int nextPage = currentPage;

                // Each jump moves by pageCount − 4 positions. With 10 pages, 0 goes to 6, 1 to 7,
                // 9 to 3 and 8 to 2, and every other position stays put.
                if (currentPage == 0) {
                    nextPage = lastPage - 3;
                } else if (currentPage == 1) {
                    nextPage = lastPage - 2;
                } else if (currentPage == lastPage) {
                    nextPage = 3;
                } else if (currentPage == lastPage - 1) {
                    nextPage = 2;
                }

                // Without animation, so the jump does not appear as a scroll.
                pager.setCurrentItem(nextPage, false);

                scheduleAutoScroll(BannerFragment.this);
            }
        });

        // Calculate the banner height
        bannerHeight = displayMetrics.widthPixels * 0.1921875f + (15 * displayMetrics.density);

        return myView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume; clearing the field lets the next onResume register a new receiver.
        if (connectivityReceiver != null) {
            getContext().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps a second receiver from being registered if onResume runs again
        // without onPause.
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver(this);
            getContext().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Cancel auto scroll to the next page
     */
    public static void cancelAutoScroll(BannerFragment fragment) {
        fragment.pager.removeCallbacks(fragment.autoScrollTask);
    }

    /**
     * Static accessors expose a fragment's private state; the page listener reaches the pager and
     * adapter through them.
     */
    public static ViewPager getPager(BannerFragment fragment) {
        return fragment.pager;
    }

    /**
     * Returns null until a maintenance response has been shown.
     */
    public static String getMaintenanceLink(BannerFragment fragment) {
        return fragment.maintenanceLink;
    }

    public static BannerPagerAdapter getAdapter(BannerFragment fragment) {
        return fragment.adapter;
    }

}
