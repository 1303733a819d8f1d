/*
 * Builds one 8 dp dot view per page and repaints all of them whenever setCurrent picks a page.
 */
package jp.co.valvilio.reward.rewardsdk.ui.tutorial;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one a page; the current page's dot is dark.
 */
public class PageIndicator extends LinearLayout {
  private final View[] dots;

  public PageIndicator(Context context, int count, int margin) {
    super(context);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);
    dots = new View[count];
    int size = Math.round(8 * getResources().getDisplayMetrics().density);
    for (int i = 0; i < count; i++) {
      dots[i] = new View(context);
      LayoutParams params = new LayoutParams(size, size);
      // Half the margin on each side gives a gap of one margin between neighbours: at density 2
      // the dots are 16 px, and a margin of 10 puts 5 px on each side.
      params.setMargins(margin / 2, 0, margin / 2, 0);
      dots[i].setLayoutParams(params);
      addView(dots[i]);
    }
    setCurrent(0);
  }

  public void setCurrent(int position) {
    for (int i = 0; i < dots.length; i++) {
      GradientDrawable dot = new GradientDrawable();
      dot.setShape(GradientDrawable.OVAL);
      // A position outside 0 to count-1 leaves every dot light; the selected state follows the
      // same position.
      dot.setColor(i == position ? Color.DKGRAY : Color.LTGRAY);
      dots[i].setBackground(dot);
      dots[i].setSelected(i == position);
    }
  }
}
