/*
 * Swaps the scroller inside the support ViewPager for a ScrollerCustomDuration so that page-change
 * animations can run at an adjustable speed. Both constructors install the replacement right after
 * the superclass has built its own scroller, reusing the pager's own interpolator. setDuration
 * later forwards to the installed scroller, so it depends on that reflective setup having
 * succeeded.
 */
package jp.obralia.pointtown.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import jp.obralia.pointtown.app.util.PtLogger;

/**
 * ViewPagerのpage遷移のスピード変更.
 */
public class CustomViewPager extends ViewPager {
  /**
   * Stays null if either ViewPager field is not found or cannot be accessed; every later
   * setDuration call goes through this reference.
   */
  private ScrollerCustomDuration mScroller = null;

  public CustomViewPager(Context context) {
    super(context);
    postInitViewPager();
  }

  public CustomViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    postInitViewPager();
  }

  /**
   * 独自に作成したScrollerCustomDurationを使用するための処理.
   */
  private void postInitViewPager() {
    try {
      // Both fields are private to ViewPager, so they are read through reflection with access
      // checks turned off.
      Field scroller = ViewPager.class.getDeclaredField("mScroller");
      scroller.setAccessible(true);
      Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
      interpolator.setAccessible(true);

      // sInterpolator is static, so it is read with a null target; reusing it keeps the easing
      // curve the same and only changes the timing.
      mScroller = new ScrollerCustomDuration(getContext(),
          (Interpolator) interpolator.get(null));
      // From here on the pager drives its page scrolls with the custom scroller instead of the one
      // it built itself.
      scroller.set(this, mScroller);
    } catch (NoSuchFieldException e) {
      PtLogger.e("postInitViewPager", "Message: ", e);
      PtLogger.e(CustomViewPager.class, e);
    } catch (IllegalAccessException e) {
      PtLogger.e("postInitViewPager", "Message: ", e);
      PtLogger.e(CustomViewPager.class, e);
    }
  }

  /**
   * ViewPagerのpage遷移のスピード変更.
   */
  public void setDuration(int time) {
    // Throws NullPointerException if postInitViewPager failed and left mScroller unset.
    mScroller.setDuration(time);
  }
}
