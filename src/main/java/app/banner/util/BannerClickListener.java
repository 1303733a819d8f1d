/*
 * Forwards a tap on a banner page to the adapter's link listener. It uses the Integer tag that
 * instantiateItem set on the view as the index into the adapter's banner list.
 */
package app.banner.util;

import android.view.View;

import jp.co.valvilio.rennevia.partnersdk.api.model.AdBannerEntry;

class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;

    public BannerClickListener(BannerPagerAdapter bannerPagerAdapter) {
        this.adapter = bannerPagerAdapter;
    }

    @Override
    public void onClick(View view) {
        BannerPagerAdapter bannerPagerAdapter = this.adapter;
        BannerPagerAdapter.notifyLinkClicked(bannerPagerAdapter, (AdBannerEntry) BannerPagerAdapter.getBanners(bannerPagerAdapter).get((Integer)view.getTag()));
    }
}
