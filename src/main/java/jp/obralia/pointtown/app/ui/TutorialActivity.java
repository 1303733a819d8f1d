/*
 * Shows a paged tutorial whose background colors and horizontal guideline follow the pager's
 * scroll. onCreate wires the adapter, indicator and buttons, and may jump straight to page index
 * 6. It then registers the activity as page listener and loads the color arrays and height
 * animators that onPageScrolled reads. During a scroll, neighbouring entries of the top and bottom
 * color arrays are blended, and on the final transition a long-duration animator is seeked so the
 * guidelines track the swipe. onPageSelected fades the indicator and buttons out on reaching index
 * 6 and back in on leaving it.
 */
package jp.obralia.pointtown.app.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.github.florent37.viewanimator.ViewAnimator;

import javax.inject.Inject;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.ui.adapter.TutorialFragmentAdapter;
import jp.obralia.pointtown.app.util.PtLogger;
import jp.obralia.pointtown.databinding.ActivityTutorialBinding;

public class TutorialActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Guideline fractions: 0.45 and 0.55 split ordinary pages, and 0.5 and 0.5 split the final
     * one. The height animators run from the first pair to the second.
     */
    private static final float TUTORIAL_TOP_PERCENT = 0.45F;
    private static final float TUTORIAL_BOTTOM_PERCENT = 0.55F;
    private static final float TUTORIAL_LAST_TOP_PERCENT = 0.5F;
    private static final float TUTORIAL_LAST_BOTTOM_PERCENT = 0.5F;

    @Inject
    LoginUser loginUser;

    private ActivityTutorialBinding binding;
    private TutorialFragmentAdapter mAdapter;
    /**
     * Last selected page index. onPageSelected compares it with 6 to tell entering that index from
     * leaving it, and moveToLastTutorial sets it by hand.
     */
    private int mPreviousPosition;
    private ValueAnimator mBottomHeightAnimator;
    private ValueAnimator mTopHeightAnimator;
    private ArgbEvaluator mArgbEvaluator;
    /**
     * Per-page colors loaded from resources and indexed by pager position; onPageScrolled blends
     * entry position with position+1.
     */
    private int[] mTopColors;
    private int[] mBottomColors;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills loginUser and the base class's RemoteConfig through
        // TutorialActivity_MembersInjector before any layout work.
        getAppComponent().activityComponent().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tutorial);

        mAdapter = new TutorialFragmentAdapter(getSupportFragmentManager(), R.id.pager);
        binding.pager.setAdapter(mAdapter);
        binding.indicator.setViewPager(binding.pager);
        binding.btnTutorialSkip.setOnClickListener(this::skipToLastTutorial);
        // Next advances one page with smooth scroll; ViewPager clamps the index at the last page.
        binding.btnTutorialNext.setOnClickListener(v -> binding.pager.setCurrentItem(binding.pager.getCurrentItem() + 1, true));

        // The activity opens at index 6 only when end_tutorial is present and true.
        if (getIntent().hasExtra("end_tutorial") && getIntent().getBooleanExtra("end_tutorial", false)) {
            moveToLastTutorial();
        }

        // Registered after moveToLastTutorial, so that jump cannot trigger the fade in
        // onPageSelected.
        binding.pager.addOnPageChangeListener(this);

        // The color arrays and animators are created here, and every onPageScrolled call
        // dereferences them.
        initValueAnimator();
        initLastPageHeightAnimator();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Keeps getIntent() returning the newest intent. Only onCreate reads end_tutorial, so a
        // re-delivered intent does not move the pager.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Blends only while a next entry exists in both the adapter and the bottom color array;
        // otherwise the last colors are pinned. Example: position 2 with offset 0.25 gives colors
        // a quarter of the way from entry 2 to entry 3.
        if (position < (mAdapter.getCount() - 1) && position < mBottomColors.length - 1) {
            binding.tutorialRoot.setBackgroundColor((Integer) mArgbEvaluator.evaluate(positionOffset,
                                                                                      mTopColors[position],
                                                                                      mTopColors[position + 1]));
            binding.tutorialBackgroundTop.setBackgroundColor((Integer) mArgbEvaluator.evaluate(positionOffset,
                                                                                               mTopColors[position],
                                                                                               mTopColors[position + 1]));
            binding.tutorialBackgroundBottom.setBackgroundColor((Integer) mArgbEvaluator.evaluate(positionOffset,
                                                                                                  mBottomColors[position],
                                                                                                  mBottomColors[position + 1]));
            // Together with the outer check, this runs only at position count-2, the swipe into
            // the final page. Play time is the offset times the 10000000000 ms duration, so the
            // animator fraction equals the offset: offset 0.5 seeks to 5000000000 ms, which is
            // halfway.
            if (position >= (mAdapter.getCount() - 2)) {
                //同じ時間を設定して同じタイミングでシークする
                mBottomHeightAnimator.setCurrentPlayTime((long) (positionOffset * 10000000000F));
                mTopHeightAnimator.setCurrentPlayTime((long) (positionOffset * 10000000000F));
            }
        } else {
            // Beyond the blend range, the root and top areas take the last top color and the
            // bottom area takes the last bottom color.
            binding.tutorialRoot.setBackgroundColor(mTopColors[mTopColors.length-1]);
            binding.tutorialBackgroundTop.setBackgroundColor(mTopColors[mTopColors.length - 1]);
            binding.tutorialBackgroundBottom.setBackgroundColor(mBottomColors[mBottomColors.length - 1]);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Leaving index 6 shows the indicator as a 500 ms fade-in of the indicator and both
        // buttons starts. Entering index 6 fades them out and sets the indicator to GONE when the
        // fade stops. Moves between other pages change nothing.
        if (mPreviousPosition == 6) {
            ViewAnimator.animate(binding.indicator
                    , binding.btnTutorialNext
                    , binding.btnTutorialSkip)
                    .duration(500)
                    .alpha(0, 1)
                    .onStart(this::showIndicatorAfterPageSelected)
                    .start();
        } else if (position == 6) {
            ViewAnimator.animate(binding.indicator
                    , binding.btnTutorialNext
                    , binding.btnTutorialSkip)
                    .duration(500)
                    .alpha(1, 0)
                    .onStop(this::hideIndicatorAfterPageSelected)
                    .start();
        }
        // Stored after the checks so the next selection can tell that it is leaving 6.
        mPreviousPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.primary_dark);
    }

    /**
     * Builds both height animators once; the guard skips rebuilding when both already exist.
     * Nothing calls start here: the huge duration only acts as a scale for seeking by play time,
     * and the top animator's update listener applies each seeked value.
     */
    private void initLastPageHeightAnimator() {
        if (mBottomHeightAnimator != null && mTopHeightAnimator != null) {
            return;
        }
        mTopHeightAnimator = ValueAnimator.ofFloat(TUTORIAL_TOP_PERCENT, TUTORIAL_LAST_TOP_PERCENT);
        mTopHeightAnimator.setDuration(10000000000L);
        mTopHeightAnimator.addUpdateListener(this::updateLastPageGuidePercent);
        mBottomHeightAnimator = ValueAnimator.ofFloat(TUTORIAL_BOTTOM_PERCENT, TUTORIAL_LAST_BOTTOM_PERCENT);
        mBottomHeightAnimator.setDuration(10000000000L);
    }

    /**
     * getResourcesからintArrayを受け取り一度だけの初期化
     */
    private void initValueAnimator() {
        mTopColors = getResources().getIntArray(R.array.tutorial_top_colors);
        mBottomColors = getResources().getIntArray(R.array.tutorial_bottom_colors);
        mArgbEvaluator = new ArgbEvaluator();
    }

    /**
     * パーセンテージの更新
     *
     * @param animator ValueAnimatorを受け取る
     */
    private void updateLastPageGuidePercent(ValueAnimator animator) {
        // Moves the activity's guideline to the animated fraction, then does the same for the
        // guideline inside the last page's fragment view when that view exists.
        View view = binding.activityTutorialHorizontalGuideline;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.guidePercent = (float) animator.getAnimatedValue();
        view.setLayoutParams(params);

        // A missing guideline in the fragment view shows up as a NullPointerException and is only
        // logged; the activity guideline has already been updated by then.
        try {
            View lastPageView = mAdapter.getFragmentViewByIndex(mAdapter.getCount() - 1);
            if (lastPageView != null) {
                Guideline tutorialLastPageView = lastPageView.findViewById(R.id.fragment_tutorial_last_horizontal_guideline);
                ConstraintLayout.LayoutParams lastPageGuideLayoutParams = (ConstraintLayout.LayoutParams) tutorialLastPageView.getLayoutParams();
                lastPageGuideLayoutParams.guidePercent = (float) animator.getAnimatedValue();
                ((Guideline) tutorialLastPageView).setLayoutParams(lastPageGuideLayoutParams);
            }
        } catch (NullPointerException e) {
            PtLogger.e(TutorialActivity.class, e);
        }
    }

    /**
     * 上下のヘッダー・フッター部分を非表示にするアニメーションを実行している
     */
    private void moveToLastTutorial() {
        // Zero duration makes the fade immediate, and the indicator becomes GONE when it stops.
        ViewAnimator.animate(binding.indicator, binding.btnTutorialNext, binding.btnTutorialSkip)
                .duration(0)
                .alpha(1, 0)
                .onStop(this::hideIndicatorOnMoveToLast)
                .start();
        // Jumps without smooth scroll. mPreviousPosition is set to match, so a later selection of
        // another page triggers the fade-in.
        binding.pager.setCurrentItem(6);
        mPreviousPosition = 6;
        View view = binding.activityTutorialHorizontalGuideline;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        // The guideline is set straight to the last-page fraction, because no scroll seeks the
        // height animator for this jump.
        params.guidePercent = TUTORIAL_LAST_TOP_PERCENT;
        view.setLayoutParams(params);
    }

    private void skipToLastTutorial(View v) {
        // Smooth-scrolls to index 7; ViewPager clamps the index if the adapter has fewer pages.
        binding.pager.setCurrentItem(7, true);
    }

    /**
     * インジケーターを非表示にする、moveToLastTutorial()で使用されている
     */
    private void hideIndicatorOnMoveToLast() {
        binding.indicator.setVisibility(View.GONE);
    }

    private void hideIndicatorAfterPageSelected() {
        binding.indicator.setVisibility(View.GONE);
    }

    private void showIndicatorAfterPageSelected() {
        binding.indicator.setVisibility(View.VISIBLE);
    }
}
