/*
 * Builds a vertical error layout under the base class's header bar and divider. Retry and close
 * clicks are forwarded to the ErrorViewListener given at construction. removeFromParent detaches
 * the view.
 */
package jp.co.valvilio.reward.rewardsdk.loading;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.valvilio.reward.rewardsdk.data.config.LocalizedStrings;

/**
 * Error view of the web screens: the header with its close button, a message and a retry button.
 */
public class ConnectionErrorView extends BaseLoadingView {
  private final ErrorViewListener listener;

  public ConnectionErrorView(Context context, ErrorViewListener listener) {
    super(context);
    this.listener = listener;
    // Runs after the listener field is set; the click handlers read the field only when clicked.
    setupView(context);
  }

  @Override
  public void setupView(Context context) {
    // The base setup runs first; closeButton, wired at the end, belongs to the base class.
    super.setupView(context);
    setOrientation(LinearLayout.VERTICAL);
    addView(createHeaderBar(context));
    addView(createDivider(context));

    LinearLayout body = new LinearLayout(context);
    body.setOrientation(LinearLayout.VERTICAL);
    body.setGravity(Gravity.CENTER);
    // MATCH_PARENT lets the body take the space below the header and center its content there.
    body.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT));
    TextView message = new TextView(context);
    message.setText(LocalizedStrings.getInstance().getString("rewardconnectionerror"));
    message.setTextColor(Color.BLACK);
    message.setGravity(Gravity.CENTER);
    body.addView(message);
    Button retry = new Button(context);
    retry.setText(LocalizedStrings.getInstance().getString("rewardretry"));
    retry.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.retryClick();
      }
    });
    body.addView(retry);
    addView(body);

    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.closeErrorView();
      }
    });
  }

  public void removeFromParent() {
    // Nothing happens when the view is detached or its parent is not a ViewGroup.
    if (getParent() instanceof ViewGroup) {
      ((ViewGroup) getParent()).removeView(this);
    }
  }
}
