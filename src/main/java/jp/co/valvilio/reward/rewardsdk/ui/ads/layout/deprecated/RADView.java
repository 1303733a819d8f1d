/*
 * A deprecated LinearLayout with no behaviour of its own. Its three constructors just pass their
 * arguments to the matching LinearLayout constructors, so it can be built in code or inflated from
 * XML.
 */
package jp.co.valvilio.reward.rewardsdk.ui.ads.layout.deprecated;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the SDK's banner views.
 */
@Deprecated
public class RADView extends LinearLayout {
  public RADView(Context context) {
    super(context);
  }

  public RADView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RADView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
