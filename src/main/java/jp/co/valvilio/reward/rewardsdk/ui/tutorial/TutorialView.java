/*
 * Builds the reward tutorial overlay entirely in code, with no XML layout. The constructor stores
 * the listener and then calls init. init nests a dimmed root, then a transparent FrameLayout sized
 * to the dialog width, then the content panel with the close button laid over it. The panel stacks
 * two titles, a pager, a page indicator and, depending on the stored app code, a sign-in button,
 * with sizes chosen by the base class's isSmallScreen and by a tablet check. Pager scrolling
 * drives the indicator, and close and sign-in clicks go to the listener, which close() clears
 * before the view detaches itself.
 */
package jp.co.valvilio.reward.rewardsdk.ui.tutorial;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import jp.co.valvilio.reward.rewardsdk.R;
import jp.co.valvilio.reward.rewardsdk.data.config.LocalizedStrings;
import jp.co.valvilio.reward.rewardsdk.ui.Base64Drawable;
import jp.co.valvilio.reward.rewardsdk.ui.DisplayUtils;
import jp.co.valvilio.reward.rewardsdk.ui.dialog.BaseDialogView;
import jp.co.valvilio.reward.rewardsdk.web.AppCodeManager;

/**
 * Full-screen dimmed overlay that shows the reward tutorial. It holds a panel with two titles, a
 * four-page image pager, a page indicator and, while no valid app code is stored, a sign-in
 * button. A close button sits over the panel's top-right corner. User actions are passed to the
 * TutorialViewListener.
 */
public class TutorialView extends BaseDialogView {
    /**
     * Set once in the constructor and cleared by close(); the inner click listeners read it
     * through getListener and do nothing once it is null.
     */
    private TutorialViewListener listener;
    /**
     * Created in createContentLayout and updated on every pager scroll callback by
     * PageChangeListener via getIndicator.
     */
    private PageIndicator pageIndicator;
    private ViewPager pager;
    private ImageButton closeButton;

    private Button signInButton;

    /**
     * Shared by both titles so they match: it keeps the current font family but makes it bold, and
     * the size follows getTitleTextSize (13 dp on small screens, 18 dp otherwise), so the sign-in
     * button's text matches too.
     */
    private TextView createTitleView(Context context, String text) {
        TextView titleView = new TextView(context);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTitleTextSize());
        titleView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        titleView.setText(text);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setTextColor(Color.BLACK);
        return titleView;
    }

    /**
     * Holds the content panel and the close button so the button can overlap the panel's corner.
     */
    private FrameLayout createContainer(Context context) {
        FrameLayout closeContainer = new FrameLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT);
        // The same params object is set on the view and then narrowed, so its width becomes
        // getDialogWidth rather than MATCH_PARENT.
        closeContainer.setLayoutParams(params);
        params.width = getDialogWidth(context);
        closeContainer.setBackgroundColor(Color.TRANSPARENT);
        return closeContainer;
    }

    /**
     * Static accessor used by the inner listener classes to reach the current listener, which may
     * be null after close().
     */
    public static TutorialViewListener getListener(TutorialView view) {
        return view.listener;
    }

    public static PageIndicator getIndicator(TutorialView view) {
        return view.pageIndicator;
    }

    /**
     * Must run after listener is assigned: the views it builds capture this instance, and their
     * click handlers read the listener field later. The panel is added to the container before the
     * close button so the button is drawn on top of it.
     */
    public void init(Context context) {
        // A clickable root takes the touches that land on the dimmed area, so they do not reach
        // the views behind the overlay.
        this.setClickable(true);
        // An alpha of 180 out of 255 gives black at about 70% opacity for the dimmed backdrop.
        this.setBackgroundColor(Color.argb(180, 0, 0,0));
        FrameLayout closeContainer = createContainer(context);
        closeContainer.addView(createContentLayout(context));
        closeButton = createCloseButton(context);
        closeContainer.addView(closeButton);
        this.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        this.addView(closeContainer);
    }

    /**
     * The listener is assigned before init so that everything built during init can forward events
     * to it.
     */
    public TutorialView(Context context, TutorialViewListener listener) {
        super(context);
        this.listener = listener;
        init(context);
    }

    private ImageButton createCloseButton(Context context) {
        ImageButton button = new ImageButton(context);
        button.setOnClickListener(new CloseClickListener());
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Close icon image
        Base64Drawable bitmap = new Base64Drawable("iVBORw0KGgoAAAANSUhEUgAAAJQAAACUCAYAAAB1PADUAAASHUlEQVR4Xu2djXXVuhJG5Q6ggkAFgQpyqSChgkAFuVRAqACoAKgAUgGkAkgFQAU3Hfit7XjO07H1a8u2ZFtrZR1IfGxZ2vpmNPqr1J72EkhYAlXCe63iVnVd/9N5kUdKqWfa734ppe61/99XVcXv9qSU2hxQdV0LIEBy0sLShWYoHAIbn3+VUnz+qqpKB3DovYv43uqBqusacFCdsxaeJwvUzB+l1A+l1B2fa1a01QHVKtBFCxCfqE9uSQC7aQFbjYKtAigNonOlFBCVlr4ppYDrW+nmsWigWgf6Uin1qjSCLPlFqYDrS1VVmMjiUnFAaWr0Vik12h+6v79Xv379Un/+/FF//+JHq+b//N6XHj16pJ49e+gAnpycqCdPnjT/5/cJEmbxXWmqVQxQLUj/KqWuhvpFgMLP3d1d8/njx7EI/PPPQ8QAMPjxJR08072A6/T0tIFMwPPd0/B3yP6olPpQgjnMHqgxIKE63759U7e3tw08ojqAI5UNOALSgMo++oqudl1oUS2ec35+3nyGANvJTxFgZQvUUJBQjS9fvjQA8W+pyLOzs6YiRyjFYN5EDXWwycfl5aW6uLiIhasBq6qq68EZmvCLWQJV1zU9tfehPhLK8Pnz5wYkKo/WT0UBEZ+5JVTz5uamUU/yLnC9evUqxv/Cx3pTVRVOfDYpK6DqusZx+dQGIr2FhAoBETChRMBDq09lwrwZSHBBFy6gurq6ilFSHMHXVVUB2OIpG6DqukbC6bl5EyC9e/euMWuo0du3bxuYEvWuvM+f4gKUCrh4L3w/GgXvFdg4MIPvqqr6MEXeYu65OFDt0AiqpA/AGt8BgF6/fj2kwGPKZPFr9QYTCdbiarUoUHVdE5DEV3IGbkYU8OJwjMnAwPdGrfCtPo959tDvLgJU24MDJGeEG+nHBOAjRbbUoeWR5fcA682bN02HAx/r/fv3IeYdoADLH6FN+NazA9U63l99Ju7Dhw8NTCQKkILceqJhARYJ/+rff4nzOhPTZ17O6bDPClQ79gZMVhOHKuEn0SopMAquZGfbV+Oxf8d5p6HR4FDtT58++eJYKNSLuabMzAZU6y/hfFuTqBIAUVCBPZzYOlnF9dJBAbBABSe0MLlfNQtQdV2jzfhMxkShoEp0m3dVCuedcsMEYgoDfavJoZocqLquUSWrA4Sj+fLlyyYijCrlGNkOr+JlrqQh0iCJyVGGnuElBpkfHLEJ0qRA+WASJ5OC+Pr1q88XmOD113NLfE8aJp8BDfNzVVWvp3j7yYDywYS/hFwHSvUU7766e+omEKg8PeNJoJoEKB9MyDPqdH193fTi9pS2BGioNFiAAixHYrgm6ayF5ED5enMCU0ALSlvKG7sbDZayDoAqqaOeFKgdpryoXQKqZEC1g7w/bUW6K9MysAVClSz4mQSodjgFmIwR8B2mZWCSp0ZA9XTs2F8qoIDJOP1kh2lZmLpQETgmsm5JLJt/PibHo4Fy9eikZewO+JgqSvfdwPoYFfgcBVQ795vB3l4iekugzdMi0pXWfqegEhCL8f37d9dYKTMUBs1VHwyUy29iOOXFixfNMIonDhJUCPtFaUuAhs7g8s+fP22jEzjpg/ypMUB9Ny0mIFoLTCRawT71JC0MKe6m1xFQWRL7LLyMfd4goFyzB2TWADAtsQYutgC2er1YERn6spRDtOmLBspl6sRv2p3wMjAVJ52Becssj2jTNwQonPDe6klGuZ8/f777TWWwdMil+FO/f/+2uSdRg8hRQLVTePGdegm/CaiwybvfVA5V+FNPnz5tenwolSUxhThoe6FYoH6bloeLqfN0Rcsp5Y3lVOrPYfqCA57BQNkGfgMJT1pFKCEquHYlxHGeq2OD6eN5DgsTNCshCKh2HR39y96mSTKn2WGDk8IkvRNmea45LDH3kJX4wDKn31Bpf6qqeuqrzFCgjPsOkAnsL2NDAWvEfHnx/l1gkn2eaL1rhEpgkgKZq9fM8iwmPSIOlv2rvCoVCtR/ppkEIpNkYOrUhUmetzaoujDNDZU46JYRDq9KeYGy+U6E7unZzdF6bDCtDSobTHNCJbGpoSoVApSxZ6cPr0ytTjyru4dl95mlK5UPJt6XTsh//2Espk1jVMoJlG02gaiTo5uZ9I1l7AmlcqVSoQqFaa7hrACVssalfEAZB4Bl74E5fCcBaK1Q5QaTlLdHpawDx1ag2jG7nrctPbs5fKeuGoVCRdSX1px7yhUmyi1ApZje0tuG0QUU80R7+8VI3GkOW24CIhSqgOVDi/KWM0wUjASsHXEp45o+F1BGZ/zx48eHDS2WqpHSocodJqlXxINhGYtrYwwhGIGyDQIHyOBsjJUKVSkwUZHi3jg6X8+7+07ZgDLumCK7pOTin5QGVUkwiTIwJYnesyXQ2VvQYAOqZ+6oPMzdEs64S/ZKgapEmHTnHJ/ZMBjfM3s9oGwrgMXcWW48m6kr0VEvFSZxzj1CcmT2TEAZB4IxdyTHJKwdKkMJlAyTvA4jFbKZmeEV2Wn4sOG+CShjMLOqquzM3dA41VwhhTXARBnL3qeWUBFnKD8sc+qeit7Oe+oNFsmMPseA4aLqpD88F59qLTDpvT3bjNwKtbEAxQmEvRAz8QhZGJgNOY6MLA3VmmCSYmYoBmW3bBB3GNs7Mnm2A3zoOjKc4dhkITvOloJqjTBRuXLGjiVkdIiad4Gy+k9zzSxISebcUK0VJj18UNe1qYoOg8VdoHozM2WqSgn+05IhhTXDpPtRLGIwLJw4xKMOQNkcco+Hn1JQJrvX1Eq1dpikYohH2U5tEMdcB8rokHts52QQpL7xVFBtBSbqg3gU6mTxpRvHXAfKeHwGN5GjxVJX8tz3Sw3VlmCiruSINYtj3qyI0YEyRshLCGjGgJkKqq3BFBDgbHp6OlDWHt7alpiPhWqLMAGUdNBcPT0nUHKDHAeEY1QpZe9vqzBRhiwSISZp6ek1QzA6UNaQgYXIsXW6+PdjlWrLMB2GVqqqma9vOMuw2VBDB6oXsVpDyMBHbShUjLYzg9GVmC8011In33tN9Xd8aluQm9CBEyjWumP2cpmhOVUhhUK1dZh4f9lUzjSmdwDKFtTcClAU1BiotqBM0phcYSQdKGNQc0tADYVqSzBJcNMRl3zcmDzbKpetARUL1dZgCgDqoZdnA2otwy6xvldIb457lrqXQmx56Nd7Rk7cQHnGbsbkK9vvhsIkL7A1qEYBtTWTFwvTFqHagQrUwqEwbQ0qD1APgU3bWrytKNRYmLYEVVDYoIWqFynfAlAhMOEnER2WPUVdord2n2o0UCyhcpxYFGhQ8rwsFCbZaTg0+LlmqFj9cnV1Zdz12Tv0Iuvx1jg4HAuTNImtQ8VonWt9nj6W1zs32DP/JU/ZCcjVUJh2qJRyANWbvtKbYOeZ/xJQdfldMhamLUPlmR/XA8q4J5RL4vLDxZ2jEJhihlO2Zv48LlCzV5R3TrlnCXIxTKWGaYtKRa/f0UnrzSl/pZRCpY6SZyuXIoCaCqatQeXZ0qm3jGqVU1imhmlLULkm1zH3jv02u0vRe8FN2bmuxNDBXDBtBSrf9F/KoQtUL3QgO8FaVjpka/LmhmntUHn2uDhsOtYFytjTY007c4jnOBMvBaFLwbRmqHDIsVaWPcsPuwF3gTIuR899f00dwqVhWitUns7Z4WDGLlDPlFKYvaNUynKqXGBaI1SeLQkO576YNm3tLfgswY/KDaY1QeXZY/Vor3ITUF+VUhddlSLAeXFxkeW2iLnCtBaoPHusfq6q6rW8qwkoY4DTc5BMCl960D1yh2kNUHnE5OhgaxNQj5RSva2lcxwoLgWmkqEKqPfHVVXdWxWKP9R13YtH8fuczF5pMJUKlccy9U72tB0eZAwf5GL2SoWpRKg85yMembtepFxe2Hc87JJbTJcOU0lQBZygcWTurEC1Zs+4ox0BLuYMLXGI0FpgKgUq6ppk2X3HeJC10eS1QBl7e0ud6rk2mHKHKuA0z565cypUC1UvyLmEc75WmIZANdcKJMqcAWHL2N19VVWPTXEeq0K1QBlPRmegkOEYHmY45XFQPMn1JVFF2zUx03aTZy7RDUOmE891LJuoE/uRWyYEGE9ED1GoJ0opjos9SgFHsCcq5v/fxgbVGmAKUaq5YCIvAYJxGLvrVrRToVqVMg7FBDx0cqjWBJMLqjlhEnW6vr62HWV2NNQyBCjj1GBRKV52zmPPRKnWCJMJqjlh4vn4ToQLHO6MVZ28Jk9esK5rYwgBlYLkuU+qAiqWextORUpsoIvdkAb78eNHm0pMki1RJ8fJ90fHwUY75RpQRpWSHp9sJjHJW+43na0EiDsBlaVnRz4OJ3faMuX1oXwqJdHUtR3fMVstZvKggHp0+k7yGjFAGXt8DbYt2cRI5ggjZFIHq8kG5pUlUh5L4/SdooFqe3zGRQzIJBma20FfTY0u/CIM+uOXIgicGGFIh0UIvqwGK1QLFHOliEvxeZQIdJKx3fT5ijyvv8vyKEcQk7lOqNNhzpPrDaKAaqEyTm3ZTV9eoITkRkI/skGa5TvGMbvRTrl+A1sYQUwfO+0vMRshpBD3a/5fAiyPk/E6i+/rDRN0yzNaoVqVMi634m/SW3BI6F6nGZRAgIuCiWO/AvcRXJ13GQSUz/ThS5Hh0pavZ1DPs2RB/CbH8Ar5eFNV1YfYDA0GqoXKGEEXf4oJ7o6eQ2xe9+sTlAB1Ijv5OtwS4+S5kMePBcra65PpGGRCdtENydB+zXQlEFgnUb26JD5Ux0G3DstIayC2sUM1HSghdxaY6Dh5rIZ3eMX1vFEKJTeu6/paKfXW9CCBilXHDDruaZkSwMxRF54jbAf5TfobJQGq9aeMUXT+Jk7g3FMxlqm6/J4qU1I8MAWN1fneLiVQ+FM46YQUeknmMe1Q+aok7d8DYfrVziQIioZPbvI00wdUrDo2DggJVGL+9oHktPDod9N9Jo8yJYOJ5ydTKA0qFAql6o33cc3uqE8Hkdw5AiYUCSccqJKk5EC1/lQwVDjqa555maSWIm5Cg2VIBag8ypQcpkkUKlSp6L7y4nwSYGP8b0/jSoBhL3ymgDDNJDBNClSIUtGKxGn0DAOMK+kNfFvm9wf4p5PBNDlQIVBxjRSGzFLYnfXwFkCjlFkDAQPyk8I0C1AaVMSpjCEFriFWJbsN41fR0vbkLgExcTRAyszjNuB4v4ydPRBbB5M45aZM1HXtjFPxHd0EBkh37Luu5voB5ZQ0NOAqyNmAapUKqNgvgZ1drElaHhcg4wRD9/RQArLFN/8OVPIkEfDQ8p8VKMlUXdfWacRyDa1QJs8j5ZzksOWeIC4B5UFYgA0sKI8AXzNq+m4oNNkolJ6Ruq7xp9g3wRhVl2spSDmdHaWiIC0rM1KUR3b3IKwiW1FGNCxmWeIvJQtYhhbMIgqlKRUmEGfd64EzbANYFPAWwOI95XwVGhANKdD0f2OLgtBVKqGghF63KFAaWDhJ+FbG4Rr9ZXSwcNw58n1NplBX5EiQCAkAEkAtlrIAqnXYMX1A5VUrrgcsNpPAp6DgAYsWHOBXLFbYtgfjL8r7oEw0kMvLy1BF4raLqpL+XtkApakVQAGW07fSfawvX740FUJCtaiM3ONYQERv9ubmpvmkIYjiRoxt4iuhSj9yaSXZAdWqFaaPnuBViBnkO1JBwIXZELjOz8+bFp+DI4/6kDeBSM8jMEWoK+btY1VVzJTNKmUJlKZWqBRTi6MCUaaKAyjAOjs7m21vKcwxP7e3tw1I5GsERFIsSDFTdUdPhpuCxKyBGguWbhalUkW9+JsoF7Cdnp42CsFPhMlpgEEdgeXv37/NpwAtz+c5AvOIDgQgsVlq1MLLKaBx3bMIoDpgYQZRLG+P0PbiQECl393dHYDQQet+T4fAd50ACaCAGgOnIb+NaaMPkjtIkveigNLAAiagAq4g5z20pYriyPWiPPL/k5OTI38sVtEC80FAEpBYcJmlabO9R5FA6S/TRtwBi97hYNUKrOgpLwMcuv8427NHuFO9WPFAdeACqvOC4BKIbpYOSO5AeUqgVS4AO8P/TlVgCe5DTOO2NWfFKtFqTV5oBdd1DVQMSJ+2n9bJfqH3DLgOYPi54zOnAGRA3gddsiqTF1sCrYrhd4mCAZv4YXy6oAMUcZj5BBoSCsThOqtTn5Dy3TRQIQW0XxNXAv8D0UFphpCivXAAAAAASUVORK5CYII=");
        // The decoded image is turned into a drawable for this context; FIT_CENTER scales it to
        // the button's square.
        button.setImageDrawable(bitmap.toDrawable(context));

        int marginSize = DisplayUtils.dpToPx(getResources(), 10);
        // The button is its 40 dp size plus 10 dp. For example, at a density of 2 this is 80 + 20
        // = 100 px on each side.
        int size = getButtonSize(context) + marginSize;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        // Together with the 10 dp right margin this puts the button at the container's top-right
        // corner, and the panel's top margin below makes it straddle the panel's top edge.
        params.gravity = Gravity.RIGHT;
        params.setMargins(0,0,marginSize,0);
        button.setLayoutParams(params);
        return button;
    }

    private LinearLayout createContentLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        int margin = DisplayUtils.dpToPx(getResources(), 26);
        // The top margin is half the close button's base size (20 dp). The panel therefore starts
        // below the container's top, and the close button, which starts at the top, sits over the
        // panel's upper edge.
        layoutParams.setMargins(margin, getButtonSize(context) / 2, margin, 0);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);

        GradientDrawable layoutBg = new GradientDrawable();
        // This corner radius of 10 is in pixels, not converted from dp, so the corners look
        // smaller on dense screens; the pager background below does the same.
        layoutBg.setCornerRadius(10);
        layoutBg.setColor(Color.argb(210, 210, 210, 210));
        DisplayUtils.setBackgroundCompat(layout, layoutBg);

        TextView titleView = createTitleView(context, LocalizedStrings.getInstance().get("rewarduitutorialwelcome"));
        LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT);
        // The top margin is 21 dp, but the bottom margin is a raw 10 pixels.
        titleViewParams.setMargins(0, DisplayUtils.dpToPx(getResources(), 21), 0, 10);
        titleView.setLayoutParams(titleViewParams);
        layout.addView(titleView);

        TextView titleView2 = createTitleView(context, LocalizedStrings.getInstance().get("rewarduitutorialrakutenpoint"));
        titleView2.setLayoutParams(new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT));
        layout.addView(titleView2);

        pager = createPager(context);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(10);
        drawable.setColor(Color.WHITE);
        DisplayUtils.setBackgroundCompat(pager, drawable);

        layout.addView(pager);
        pageIndicator = createPageIndicator(context);
        layout.addView(pageIndicator);

        // The sign-in button is only shown while no valid app code is stored
        if (!AppCodeManager.isValid(AppCodeManager.getInstance(getContext()).getAppCode())) {
            signInButton = createSignInButton(context);
            layout.addView(signInButton);
        }
        return layout;
    }

    /**
     * The button fills the panel width minus 30 dp on each side. Its 22 dp top and 21 dp bottom
     * margins put space between it and the indicator and the panel's bottom.
     */
    private Button createSignInButton(Context context) {
        Button button  = new Button(context);
        button.setText(LocalizedStrings.getInstance().get("rewarduitutorialsignin"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTitleTextSize());
        button.setBackgroundColor(Color.RED);
        button.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT);
        int margin = DisplayUtils.dpToPx(getResources(), 30);
        params.setMargins(margin, DisplayUtils.dpToPx(getResources(), 22), margin, DisplayUtils.dpToPx(getResources(), 21));
        button.setLayoutParams(params);
        // The sign-in button does not sign in itself; it only reports onReset to the listener.
        button.setOnClickListener(new NextClickListener());

        return button;
    }

    /**
     * The pager has a fixed height from getPageHeight (150 dp small, 200 dp otherwise), because
     * WRAP_CONTENT height is replaced right away. Its side margins come from getPagerMargin.
     */
    private ViewPager createPager(Context context) {
        ViewPager pager = new ViewPager(context);
        // This listener keeps the indicator in step with the pager. It must be registered here
        // because the indicator is created only after the pager.
        pager.addOnPageChangeListener(new PageChangeListener());
        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT);
        pagerParams.height = DisplayUtils.dpToPx(context.getResources(), getPageHeight());
        int pagerMargin = DisplayUtils.dpToPx(getResources(), getPagerMargin());
        pagerParams.setMargins(pagerMargin, DisplayUtils.dpToPx(getResources(), 20), pagerMargin, 10);
        pager.setLayoutParams(pagerParams);
        pager.setAdapter(null);
        pager.setAdapter(createAdapter(context));
        return pager;
    }

    /**
     * Builds four pages in a fixed order from bundled drawables. createPageIndicator hard-codes a
     * count of 4, so adding or removing a page here means changing that count as well.
     */
    private TutorialPagerAdapter createAdapter(Context context) {
        ArrayList<TutorialPage> pages = new ArrayList<TutorialPage>();
        pages.add(new TutorialPage(R.drawable.tutorial_1, context));
        pages.add(new TutorialPage(R.drawable.tutorial_2, context));
        pages.add(new TutorialPage(R.drawable.tutorial_3, context));
        pages.add(new TutorialPage(R.drawable.tutorial_4, context));
        return new TutorialPagerAdapter(context, pages);
    }

    /**
     * Each size helper returns a value in dp (or a text size in dp), picked by the base class's
     * isSmallScreen; callers convert with dpToPx where needed.
     */
    private int getPageControlCircleMargin() {
        return isSmallScreen() ? 5 : 15;
    }

    private int getPageControlMargin() {
        return  isSmallScreen() ? 5 : 25;
    }

    private int getPageHeight() {
        return isSmallScreen() ? 150 : 200;
    }

    private int getPagerMargin() {
        return isSmallScreen() ? 30: 60;
    }

    private float getTitleTextSize() {
        return isSmallScreen() ? 13: 18;
    }

    /**
     * 40 dp in pixels, used both for the close button's size and for half of it as the panel's top
     * offset, so the two stay aligned.
     */
    private int getButtonSize(Context context) {
        return DisplayUtils.dpToPx(context.getResources(), 40);
    }

    private PageIndicator createPageIndicator(Context context) {
        // The 4 here must match the number of pages built in createAdapter; the third argument is
        // the circle spacing from getPageControlCircleMargin.
        PageIndicator pageControl = new PageIndicator(context, 4, getPageControlCircleMargin());
        // The indicator has a fixed 60 x 20 dp box centered under the pager, with a top gap of 5
        // or 25 dp depending on screen size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context.getResources(), 60), DisplayUtils.dpToPx(context.getResources(), 20));
        layoutParams.setMargins(0, getPageControlMargin(), 0, 0);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
        pageControl.setLayoutParams(layoutParams);
        return pageControl;
    }

    // A fraction of the shorter screen side, smaller on tablets
    private int getDialogWidth(Context context) {
        float widthPercentage = DisplayUtils.isTablet(context) ? 0.5f : 0.9f;
        // screenWidth and screenHeight are not declared in this class. The smaller of the two is
        // used, so the width is the same in portrait and landscape. For example, 1080 x 1920 on a
        // phone gives 1080 * 0.9 = 972 px, and 1600 x 2560 on a tablet gives 800 px.
        int minWidth = screenHeight > screenWidth ? screenWidth : screenHeight;
        return (int)(minWidth * widthPercentage);
    }

    /**
     * Clears the listener first, then detaches the view from its parent only when that parent is a
     * ViewGroup. If the view is not attached, only the listener is cleared, and calling it again
     * does nothing more.
     */
    public void close() {
        listener = null;
        if (this.getParent() != null && this.getParent() instanceof ViewGroup)
            ((ViewGroup)this.getParent()).removeView(this);
    }

    /**
     * This does not remove the view; what happens on close is left to the listener's closeFloatingView.
     * Clicks after close() are ignored because the listener is then null.
     */
    public class CloseClickListener implements View.OnClickListener {
        private CloseClickListener() {}

        @Override
        public void onClick(View v) {
            if (TutorialView.getListener(TutorialView.this) != null) {
                TutorialView.getListener(TutorialView.this).closeFloatingView();
            }
        }
    }

    /**
     * Only onPageScrolled does any work. It runs on every scroll frame, and its position is the
     * leftmost page currently showing, so the indicator follows the page being dragged from rather
     * than waiting for onPageSelected.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        private PageChangeListener() {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            TutorialView.getIndicator(TutorialView.this).setCurrent(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageSelected(int position) {}
    }

    /**
     * Used only as the sign-in button's click handler, despite its name. Like the close handler,
     * it checks for a null listener so clicks after close() are ignored.
     */
    public class NextClickListener implements View.OnClickListener {
        private NextClickListener() {}

        @Override
        public void onClick(View v) {
            if (TutorialView.getListener(TutorialView.this) != null) {
                TutorialView.getListener(TutorialView.this).onReset();
            }
        }
    }
}
