/*
 * Full-screen loading panel that puts a large spinner and a small localized "loading" message
 * under the shared header bar. Clicking the header's close button goes through handleClose to
 * close(). close() hands off to the LoadingViewListener when one is set, or else removes the view
 * from its parent through detach(). detach also clears the listener, so after it any close just
 * removes the view.
 */
package jp.co.valvilio.reward.rewardsdk.loading;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.co.valvilio.reward.rewardsdk.data.config.LocalizedStrings;
import jp.co.valvilio.reward.rewardsdk.ui.view.LoadingViewListener;

public class LoadingView extends BaseLoadingView {
    private TextView messageView;
    private ProgressBar progressBar;
    private LoadingViewListener listener;

     /**
      * The listener is stored before setupView runs, so it is already in place when the close
      * button gets wired.
      */
     public LoadingView(Context context, LoadingViewListener listener) {
        super(context);
        this.listener = listener;
        setupView(context);
    }

    public static void handleClose(LoadingView loadingView) {
        loadingView.close();
    }

    /**
     * Calls the listener when one is set and leaves removal to it; without a listener the view
     * detaches itself.
     */
    private void close() {
        if (this.listener != null) {
            listener.closeLoading();
        } else {
            detach();
        }
    }

    private LinearLayout createLoadingLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams linearLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        // The 0.7 weight sizes this block against its siblings in the parent LinearLayout. The
        // header and divider carry no weight.
        linearLayoutParams.weight = 0.7F;
        linearLayoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setGravity(Gravity.CENTER);

        this.progressBar =
                new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
        this.progressBar.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams spinnerLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        spinnerLayoutParams.gravity = Gravity.CENTER;
        this.progressBar.setLayoutParams(spinnerLayoutParams);
        linearLayout.addView(this.progressBar);

        this.messageView = new TextView(context);
        // This reuses the spinner's LayoutParams object, so a change to it affects both the
        // spinner and the text.
        this.messageView.setLayoutParams(spinnerLayoutParams);
        this.messageView.setText(LocalizedStrings.getInstance().getString("rewardloading"));
        // The float overload of setTextSize uses scaled pixels, so this is 10 sp.
        this.messageView.setTextSize(10.0F);
        this.messageView.setTextColor(Color.BLACK);
        linearLayout.addView(this.messageView);

        return linearLayout;
    }

    /**
     * Clears the listener before removing the view, so no later close call reaches the listener.
     * It does nothing more when the view has no parent.
     */
    public void detach() {
        this.listener = null;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void setupView(Context context) {
        // The order matters: createHeaderBar creates closeButton, so the listener can be attached
        // only after the header has been added.
        super.setupView(context);

        setOrientation(LinearLayout.VERTICAL);

        addView(createHeaderBar(context));

        addView(createDivider(context));

        addView(createLoadingLayout(context));

        this.closeButton.setOnClickListener(new CloseClickListener());
    }

    /**
     * Created only by setupView. The private constructor keeps other code from making instances.
     */
    public class CloseClickListener implements View.OnClickListener {
        private CloseClickListener() {

        }

        @Override
        public void onClick(View paramView) {
            LoadingView.handleClose(LoadingView.this);
        }
    }
}
