/*
 * Base loading screen built in code: a white vertical dialog view with a header bar (spacer,
 * centered localized title, close button) and a thin gray divider. Subclasses call setupView
 * first, then add the header, divider and their own content. They then attach a click listener to
 * closeButton, which exists only after createHeaderBar has run.
 */
package jp.co.valvilio.reward.rewardsdk.loading;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import jp.co.valvilio.reward.rewardsdk.data.config.LocalizedStrings;
import jp.co.valvilio.reward.rewardsdk.style.ViewColors;
import jp.co.valvilio.reward.rewardsdk.ui.Base64Drawable;
import jp.co.valvilio.reward.rewardsdk.ui.DisplayUtils;
import jp.co.valvilio.reward.rewardsdk.ui.dialog.BaseDialogView;

public abstract class BaseLoadingView extends BaseDialogView {
    /**
     * Set by createHeaderBar and null before it, so subclasses must build the header before wiring
     * a listener to it.
     */
    protected ImageButton closeButton;

    public BaseLoadingView(Context context) {
        super(context);
    }

    /**
     * Full-width separator line for placing under the header bar.
     */
    public View createDivider(Context context) {
        View view = new View(context);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
        // The height is set as a raw 1 pixel, not converted from dp, so the line stays one pixel
        // thick on any density.
        layoutParams.height = 1;
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(Color.GRAY);

        return view;
    }

    /**
     * Lays out a fixed-size spacer, the title and the close button left to right, each as tall as
     * the close button. It also replaces the closeButton field with a new button on each call.
     */
    public LinearLayout createHeaderBar(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundColor(Color.WHITE);

        LinearLayoutCompat.LayoutParams linearLayoutParams =
                new LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                );
        linearLayout.setLayoutParams(linearLayoutParams);

        this.closeButton = new ImageButton(context);
        final TextView titleView = new TextView(context);
        // A 44 dp square touch target converted to pixels; the spacer and title widths are derived
        // from it.
        int closeButtonSize = DisplayUtils.dpToPx(context.getResources(), 44);

        // Spacer as wide as the close button so the title stays centered
        final View spaceBetween = new View(context);
        spaceBetween.setLayoutParams(new LinearLayout.LayoutParams(closeButtonSize, closeButtonSize));
        linearLayout.addView(spaceBetween);

        titleView.setTextColor(ViewColors.getTextColor());
        titleView.setText(LocalizedStrings.getInstance().getString("rewardloadingtitle"));
        titleView.setGravity(Gravity.CENTER);
        // The title takes the screen width minus room for two buttons so the spacer and the close
        // button fit on either side. For example, if dpToPx returns 88 on a 1080-pixel-wide
        // screen, the title is 1080 - 176 = 904 pixels wide.
        final int width = DisplayUtils.getScreenWidth(context) - closeButtonSize * 2;
        titleView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, closeButtonSize));

        linearLayout.addView(titleView);

        this.closeButton.setLayoutParams(new LinearLayout.LayoutParams(closeButtonSize, closeButtonSize));
        this.closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

        this.closeButton.setImageDrawable(
                new Base64Drawable("iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAABCklEQVRYR9WXMRLCIBBFXzovoJew1NbC1gNbamGrpafwApYOjplhkgB/mVViSrL8/wK7C+lo/HSN/ZkdwAVYAAfg4bw6S+AIPIFdrz1cgSuwAe7A3hEimJ+BNXADtimAFXD6BHpBxOYjzakc8ITImodVSCVhcaKQH5JGrgokgQSIPLdUhrJQBGKaUwIIuhZBS+ybWQFQIczmFoASRJW5FSAFEcb7JmPuHeoWxMk+/NrwLnQ4s3nNCvQgMUQYqzL/W4CmWzCV7T9Lwlypfb0MFQMlZnR0KGVoEbbESq3YLGg8O7JnQY35VJ/I9ohZXkiaXsk8zaXtmN21vPmPiXDZ9Q1RGpGv40CtOcALTZmKIQ7ivAkAAAAASUVORK5CYII=")
                        .toDrawable(context)
        );
        // A transparent background removes the default button frame so only the icon shows on the
        // white bar.
        this.closeButton.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.addView(this.closeButton);

        return linearLayout;
    }

    /**
     * Sets only the white background. Overrides call this first and then build their own children.
     */
    public void setupView(Context context) {
        setBackgroundColor(Color.WHITE);
    }
}
