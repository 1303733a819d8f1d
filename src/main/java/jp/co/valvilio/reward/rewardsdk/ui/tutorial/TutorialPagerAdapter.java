/*
 * Serves a fixed list of prebuilt page views to a ViewPager, adding each page to the container
 * when it is shown and removing it when it is dropped.
 */
package jp.co.valvilio.reward.rewardsdk.ui.tutorial;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class TutorialPagerAdapter extends PagerAdapter {
  private final List<TutorialPage> pages;

  public TutorialPagerAdapter(Context context, List<TutorialPage> pages) {
    this.pages = pages;
  }

  @Override
  public int getCount() {
    return pages.size();
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    // instantiateItem returns the page view itself as the key, so an identity check is enough.
    return view == object;
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    TutorialPage page = pages.get(position);
    // Each page is a single view instance, so destroyItem must remove it before it can be added
    // again.
    container.addView(page);
    return page;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView((View) object);
  }
}
