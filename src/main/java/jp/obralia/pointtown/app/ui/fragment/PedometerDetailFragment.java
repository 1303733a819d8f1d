/*
 * Shows today's pedometer screen and lets the user claim step rewards, either directly or by
 * watching a rewarded video ad. On view creation it injects dependencies, wires click handlers,
 * attaches shared banner ad views, starts loading a rewarded ad and asks the step manager to
 * update history. Each refresh reads today's step count from the local database, shows it, then
 * fetches display data from the server for that count, and applyDisplayData binds the result. A
 * successful reward call records its kind in the reward field, and the next applyDisplayData
 * consumes it to open the reward-receiving screen.
 */
package jp.obralia.pointtown.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.github.florent37.viewanimator.ViewAnimator;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.api.PedometerApiClient;
import jp.obralia.pointtown.app.api.RewardApiClient;
import jp.obralia.pointtown.app.api.UserInfoApiClient;
import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.model.MenuManager;
import jp.obralia.pointtown.app.model.OrmaDatabase;
import jp.obralia.pointtown.app.model.api.data.RewardPlay;
import jp.obralia.pointtown.app.model.api.data.pedometer.DisplayData;
import jp.obralia.pointtown.app.model.reward.RewardedAdFrame;
import jp.obralia.pointtown.app.model.stepcounter.FitnessApiStepManager;
import jp.obralia.pointtown.app.model.stepcounter.StepHelper;
import jp.obralia.pointtown.app.ui.BaseFragment;
import jp.obralia.pointtown.app.ui.PedometerActivity;
import jp.obralia.pointtown.app.ui.PedometerPastStepsActivity;
import jp.obralia.pointtown.app.ui.PedometerRewardReceivingActivity;
import jp.obralia.pointtown.app.ui.PedometerSpeedModeActivity;
import jp.obralia.pointtown.app.ui.UrlIntentActivity;
import jp.obralia.pointtown.app.ui.banner.BannerAdHelper;
import jp.obralia.pointtown.app.ui.dialog.PointTownDialog;
import jp.obralia.pointtown.app.ui.reward.CommonRewardListener;
import jp.obralia.pointtown.app.ui.reward.RewardApiRewardListener;
import jp.obralia.pointtown.app.ui.reward.RewardMovieHelper;
import jp.obralia.pointtown.app.ui.reward.RewardedAdPlayer;
import jp.obralia.pointtown.app.util.DateUtil;
import jp.obralia.pointtown.app.util.NumberUtil;
import jp.obralia.pointtown.app.util.PtLogger;
import jp.obralia.pointtown.databinding.FragmentPedometerDetailBinding;

/**
 * Acts as the click listener for its own views and as the listener for the shared pedometer
 * rewarded-ad frame while its view exists.
 */
public class PedometerDetailFragment extends BaseFragment
        implements View.OnClickListener, CommonRewardListener {

    private FragmentPedometerDetailBinding binding;
    /**
     * Null until the first successful fetch, so onClick and onPrepared check it before use;
     * bindViewData and its helpers assume it is set.
     */
    private DisplayData displayData;
    /**
     * Set only by a successful reward call and cleared in applyDisplayData right after it is used,
     * so each grant opens the reward-receiving screen at most once.
     */
    private PedometerReward reward;

    private ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Created in configureRewardAd during onCreateView; onClick and onAdClosed rely on that having
     * run.
     */
    private RewardedAdPlayer rewardedAdPlayer;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_pedometer, menu);
        // Both action views start hidden, and their click listeners call the same methods that
        // onOptionsItemSelected dispatches to, so either route behaves the same.
        View preferenceView = menu.findItem(R.id.menu_pedometer_preference).getActionView();
        preferenceView.setVisibility(View.GONE);
        preferenceView.setOnClickListener(view -> openPushSettingUrl());
        View helpView = menu.findItem(R.id.menu_pedometer_help).getActionView();
        helpView.setVisibility(View.GONE);
        helpView.setOnClickListener(view -> onClickHelp());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem v) {
        // Returns true for the help and preference items to mark them handled; any other item goes
        // to the superclass.
        switch (v.getItemId()) {
            case R.id.menu_pedometer_help:
                onClickHelp();
                return true;
            case R.id.menu_pedometer_preference:
                openPushSettingUrl();
                return true;
            default:
                return super.onOptionsItemSelected(v);
        }
    }

    /**
     * All injected fields stay null until the inject call in onCreateView, so nothing may use them
     * before the view is created.
     */
    @Inject
    FitnessApiStepManager manager;
    @Inject
    OrmaDatabase ormaDatabase;
    @Inject
    PedometerApiClient pedometerApiClient;
    @Inject
    LoginUser loginUser;
    @Inject
    RewardApiClient rewardApiClient;
    @Inject
    UserInfoApiClient userInfoApiClient;

    public PedometerDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment PedometerDetailFragment.
     */
    public static PedometerDetailFragment newInstance() {
        return new PedometerDetailFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without setHasOptionsMenu(true) the framework would not call onCreateOptionsMenu for
        // this fragment; the title becomes today's date with its weekday.
        setHasOptionsMenu(true);
        getActivity().setTitle(DateUtil.getDateStringWithDayOfTheWeek(new Date()));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Must run first, because the rest of this method uses ormaDatabase and manager.
        getAppComponent().activityComponent().inject(this);

        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_pedometer_detail, container, false);
        // Every view registered here shares onClick, which picks the action by view id.
        binding.pastStep.setOnClickListener(this);
        binding.pedometerNoticeButton.setOnClickListener(this);
        binding.pedometerHelpButton.setOnClickListener(this);
        binding.pedometerNoticeLayout.setOnClickListener(this);
        binding.noticeDismissalButton.setOnClickListener(this);
        binding.helpImg.setOnClickListener(this);
        binding.buttonSpeedModeSelectable.setOnClickListener(this);
        binding.pedometerAdsRewardLayout.setOnClickListener(this);
        binding.pedometerNormalRewardLayout.setOnClickListener(this);

        // Stays visible until applyDisplayData fades it out; showDisplayDataError never hides it,
        // so after a fetch error it remains behind the dialog.
        binding.loadingPedometer.setVisibility(View.VISIBLE);
        configureRewardAd();
        // Runs before updateHistory and any refresh, which read step records from the same
        // database.
        StepHelper.initRecord(ormaDatabase, getResources(), null);
        // The launcher starts the speed-mode screen from onClick; only an OK result from it
        // triggers a refresh.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onStartActivityResult
        );

        // The first data load starts here: the update callback leads to handleHistoryUpdated and
        // then refreshViews.
        manager.updateHistory(getActivity(), this::handleHistoryUpdated);
        bindAdViewsIfAvailable();
        return binding.getRoot();
    }

    /**
     * 共有のバナー広告ビューがあれば、現在の親から外して各コンテナに追加する。
     */
    private void bindAdViewsIfAvailable() {
        View footerBannerAd = BannerAdHelper.sharedAdView(BannerAdHelper.AdUnit.pedometerDetailFooterAdaptiveBanner);
        if (footerBannerAd != null) {
            // A view can have only one parent, and addView throws IllegalStateException for a
            // child that still has one, so the shared view is detached from any earlier container
            // first.
            if (footerBannerAd.getParent() != null) {
                ((ViewGroup) footerBannerAd.getParent()).removeView(footerBannerAd);
            }
            binding.footerBannerAdViewContainer.addView(footerBannerAd);
        }

        View entryBannerAd = BannerAdHelper.sharedAdView(BannerAdHelper.AdUnit.pedometerDetailRectangleBanner);
        if (entryBannerAd != null) {
            if (entryBannerAd.getParent() != null) {
                ((ViewGroup) entryBannerAd.getParent()).removeView(entryBannerAd);
            }
            binding.bannerAdViewContainer.addView(entryBannerAd);
        }
    }

    /**
     * コンテキストが取得できる場合のみ表示を更新する。
     */
    void handleHistoryUpdated() {
        // The history callback can arrive after the fragment has left its activity, when
        // getContext() returns null; refreshing then would touch resources that are no longer
        // available.
        if (getContext() != null) {
            refreshViews();
        }
    }

    /**
     * Receives server data on the main thread from refreshViews; the throws clause matches the
     * RxJava consumer it is passed as.
     */
    void applyDisplayData(DisplayData displayData) throws Exception {
        this.displayData = displayData;
        bindViewData();
        // The 400 ms fade only changes alpha, so the onStop callback sets the indicator to GONE to
        // take it out of the layout.
        ViewAnimator.animate(binding.loadingPedometer)
                .duration(400)
                .fadeOut()
                .onStop(this::hideLoadingIndicator)
                .start();
        // NORMAL opens the receiving screen with SHOW_BANNER_AD true and MOVIE with false;
        // clearing the field keeps a later refresh, such as after the speed-mode screen, from
        // opening it again.
        if (reward != null) {
            startRewardReceivingActivity(reward == PedometerReward.NORMAL);
            reward = null;
        }
    }

    private void hideLoadingIndicator() {
        binding.loadingPedometer.setVisibility(View.GONE);
    }

    void showDisplayDataError(Throwable t) throws Exception {
        // The error is passed to the API helper first, and only then shown to the user; its
        // message is placed into the dialog text, and closing the dialog ends the host activity.
        pedometerApiClient.getApiHelper().sendException(t);
        if (isAdded() && getActivity() != null) {
            PointTownDialog.newInstance()
                    .title(R.string.pedometer_fetch_data_failed_title)
                    .message(getActivity().getString(R.string.pedometer_fetch_data_failed_message, t.getMessage()))
                    .positiveText(R.string.close)
                    .positive(this::finishHostActivity)
                    .show(getContext());
        }
    }

    public void finishHostActivity() {
        getActivity().finish();
    }

    void openPushSettingUrl() {
        // Opens a web settings page through UrlIntentActivity by wrapping it in a custom-scheme
        // URI whose open_url parameter carries the page address with the stored FCM token appended
        // as deviceToken.
        Intent intent = new Intent(getActivity(), UrlIntentActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        String token = loginUser.getFcm().storedToken();
        Uri uri = Uri.parse(
                "rewardapp://?open_url=https://www.rewards-portal.example/sma/app/push_setting.do?deviceToken=" +
                        token + "#notice-setting-22");
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The three notice ids all toggle the notice overlay; the help image click only counts
        // toward the activity's push debug counter.
        switch (v.getId()) {
            case R.id.pedometer_help_button:
                ((PedometerActivity) getActivity()).openPedometerHelp();
                break;
            case R.id.past_step:
                startActivity(new Intent(getActivity(), PedometerPastStepsActivity.class));
                break;
            case R.id.helpImg:
                ((PedometerActivity) getActivity()).countUpPushDebugCount();
                break;
            case R.id.pedometer_notice_button:
            case R.id.pedometerNoticeLayout:
            case R.id.noticeDismissalButton:
                onClickHelp();
                break;
            case R.id.pedometer_ads_reward_layout:
                rewardedAdPlayer.showAd();
                break;
            case R.id.button_speed_mode_selectable:
                Intent intent = new Intent(getActivity(), PedometerSpeedModeActivity.class);
                // Passes 0 when the display data has not loaded yet; for example, a tap before the
                // first fetch sends reward_condition_step = 0.
                int rewardConditionStep = displayData != null ? displayData.getRewardConditionStep() : 0;
                intent.putExtra("reward_condition_step", rewardConditionStep);
                activityResultLauncher.launch(intent);
                break;
            case R.id.pedometer_normal_reward_layout:
                reward(PedometerReward.NORMAL);
                break;
        }
    }

    void onStartActivityResult(ActivityResult o) {
        // A cancelled or failed speed-mode screen leaves the current display as it is.
        if (o.getResultCode() == Activity.RESULT_OK) {
            refreshViews();
        }
    }

    /**
     * Toggles the notice overlay and gives the action bar one background colour while the overlay
     * is hidden and another while it is shown, so the bar matches the overlay's state.
     */
    void onClickHelp() {
        if (binding.pedometerNoticeLayout.getVisibility() == View.VISIBLE) {
            binding.pedometerNoticeLayout.setVisibility(View.GONE);
            androidx.appcompat.app.ActionBar actionBar = ((PedometerActivity) getActivity()).getSupportActionBar();
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        } else {
            // Resetting the scroll makes a reopened notice start at its top, not where the user
            // left it.
            binding.pedometerNoticeScrollView.scrollTo(0, 0);
            binding.pedometerNoticeLayout.setVisibility(View.VISIBLE);
            androidx.appcompat.app.ActionBar actionBar = ((PedometerActivity) getActivity()).getSupportActionBar();
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#52000000")));
        }
    }

    /**
     * Called only from applyDisplayData after displayData is assigned; the speed-mode flag picks
     * both the animated image and whether the speed-mode badge shows.
     */
    private void bindViewData() {
        DrawableImageViewTarget kumaTarget = new DrawableImageViewTarget(binding.kumaGif);
        if (displayData.isSpeedModeFlag()) {
            Glide.with(getContext()).load(R.drawable.kuma2bai).into(kumaTarget);
            binding.pedometerPieChartDialogSpeedMode.setVisibility(View.VISIBLE);
        } else {
            Glide.with(getContext()).load(R.drawable.kuma_normal).into(kumaTarget);
            binding.pedometerPieChartDialogSpeedMode.setVisibility(View.GONE);
        }
        binding.kumaDialogText.setText(displayData.getDialogueText());
        binding.remainReceiveCount.setText(String.format(Locale.JAPAN, "%d回", displayData.getRemainReceiveCount()));
        binding.adsRewardText.setText(displayData.getAdsRewardText());
        binding.normalRewardText.setText(displayData.getNormalRewardText());
        // Over the step limit, the pie-chart dialog is swapped for the over-limit layout and the
        // remaining-steps text is left unchanged.
        if (displayData.isStepLimitFlag()) {
            binding.pedometerPieChartDialogLayout.setVisibility(View.GONE);
            binding.pedometerPieChartDialogStepLimitOverLayout.setVisibility(View.VISIBLE);
        } else {
            binding.pedometerPieChartDialogLayout.setVisibility(View.VISIBLE);
            binding.pedometerPieChartDialogStepLimitOverLayout.setVisibility(View.GONE);
            binding.remainSteps.setText(NumberUtil.toStepString(displayData.getRemainSteps()));
        }
        // With no receives left, both reward buttons are greyed and made unclickable and
        // unfocusable, and the step limit decides which zero-count message shows.
        if (displayData.getRemainReceiveCount() == 0) {
            binding.remainReceiveLayout.setVisibility(View.GONE);
            if (displayData.isStepLimitFlag()) {
                binding.remainReceiveZeroLayout.setVisibility(View.GONE);
                binding.remainReceiveZeroOverStepLimitLayout.setVisibility(View.VISIBLE);
            } else {
                binding.remainReceiveZeroLayout.setVisibility(View.VISIBLE);
                binding.remainReceiveZeroOverStepLimitLayout.setVisibility(View.GONE);
            }
            binding.pedometerAdsRewardLayout.setBackgroundResource(R.drawable.button_pedometer_gray);
            binding.pedometerAdsRewardLayout.setClickable(false);
            binding.pedometerAdsRewardLayout.setFocusable(false);
            binding.pedometerNormalRewardLayout.setBackgroundResource(R.drawable.button_pedometer_gray);
            binding.pedometerNormalRewardLayout.setClickable(false);
            binding.pedometerNormalRewardLayout.setFocusable(false);
            binding.normalRewardText.setTextColor(Color.WHITE);
        } else {
            // Views keep their state across refreshes, so this branch must undo every change the
            // zero-count branch makes; otherwise buttons disabled once would stay disabled.
            binding.remainReceiveLayout.setVisibility(View.VISIBLE);
            binding.remainReceiveZeroLayout.setVisibility(View.GONE);
            binding.remainReceiveZeroOverStepLimitLayout.setVisibility(View.GONE);
            binding.pedometerAdsRewardLayout.setBackgroundResource(R.drawable.button_green);
            binding.pedometerAdsRewardLayout.setClickable(true);
            binding.pedometerAdsRewardLayout.setFocusable(true);
            binding.pedometerNormalRewardLayout.setBackgroundResource(R.drawable.button_white_outline_green);
            binding.pedometerNormalRewardLayout.setClickable(true);
            binding.pedometerNormalRewardLayout.setFocusable(true);
            binding.normalRewardText.setTextColor(Color.BLACK);
        }
        // These three helpers also read displayData, so they run only after it is bound.
        drawPieChart();
        setSpeedModeButtonVisibility();
        loadNoticeImage(displayData.getNoticeImageUrl());
    }

    /**
     * NORMAL comes from the normal-reward button, MOVIE from a confirmed rewarded-ad view;
     * applyDisplayData turns the kind into the SHOW_BANNER_AD extra.
     */
    public enum PedometerReward {
        NORMAL,
        MOVIE
    }

    /**
     * Draws progress as a two-slice ring, filled and remaining, with the percentage in its centre.
     */
    private void drawPieChart() {
        int progress = displayData.getProgress();

        binding.pedometerPieChart.setUsePercentValues(true);
        binding.pedometerPieChart.getDescription().setEnabled(false);
        binding.pedometerPieChart.setDrawHoleEnabled(true);
        binding.pedometerPieChart.setHoleColor(ContextCompat.getColor(
                getContext(), R.color.pedometer_pie_chart_hole));
        binding.pedometerPieChart.setTransparentCircleAlpha(0);
        binding.pedometerPieChart.setHoleRadius(80f);
        binding.pedometerPieChart.setCenterText(
                String.format(Locale.JAPAN, "%d%%", progress));
        binding.pedometerPieChart.setDrawCenterText(true);
        binding.pedometerPieChart.setRotationEnabled(false);
        binding.pedometerPieChart.setHighlightPerTapEnabled(false);
        binding.pedometerPieChart.setDrawEntryLabels(false);
        binding.pedometerPieChart.getLegend().setEnabled(false);

        List<PieEntry> list = new ArrayList<>();
        // The two slices always add up to 100; for progress 35 the slices are 35 and 65, and the
        // centre text reads 35% because %% prints a literal percent sign.
        list.add(new PieEntry(progress));
        list.add(new PieEntry(100 - progress));

        PieDataSet dataSet = new PieDataSet(list, "Pedometer Pie Chart");
        dataSet.setDrawValues(false);
        dataSet.setColors(Arrays.asList(
                ContextCompat.getColor(getContext(), R.color.pedometer_pie_chart_progress),
                ContextCompat.getColor(getContext(), R.color.pedometer_pie_chart_remains))
        );

        PieData pieData = new PieData(dataSet);
        binding.pedometerPieChart.setData(pieData);
        binding.pedometerPieChart.invalidate();
    }

    /**
     * Entry point for every refresh: the history callback, an OK speed-mode result and a
     * successful reward call all come through here.
     */
    private void refreshViews() {
        // Refreshes can be triggered by callbacks arriving after the fragment is removed; without
        // this guard getResources() would fail.
        if (!isAdded()) {
            return;
        }

        Date today = new Date();

        int currentSteps = StepHelper.getStepCount(
                StepHelper.getDailyStepRecord(ormaDatabase, getResources(), today));
        refreshCurrentSteps(currentSteps);

        // The server computes its display data from the locally counted steps; the request runs on
        // an io thread and results are delivered on the main thread, where views may be changed.
        pedometerApiClient.getDisplayData(currentSteps)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyDisplayData, this::showDisplayDataError);
    }

    private void refreshCurrentSteps(int steps) {
        // A negative count is ignored and the previous text stays; for example, -1 leaves the last
        // shown value on screen.
        if (steps < 0) {
            return;
        }
        binding.tvStepCount.setText(NumberUtil.toStepString(steps));
    }

    @Override
    public void onDestroyView() {
        // The shared frame gets its own listener back; configureRewardAd sets this fragment on it
        // again when the view is recreated.
        RewardedAdFrame.PEDOMETER.setCommonRewardListener(new RewardApiRewardListener());
        super.onDestroyView();
    }

    /**
     * The pedometer frame is a single shared constant, so registering this fragment replaces
     * whatever listener it had until onDestroyView swaps it back.
     */
    private void configureRewardAd() {
        RewardedAdFrame rewardFrame = RewardedAdFrame.PEDOMETER;
        rewardFrame.setCommonRewardListener(this);
        rewardedAdPlayer = new RewardedAdPlayer(getActivity(), rewardFrame.getUnitId(),
                new RewardMovieHelper(getActivity()));
        rewardedAdPlayer.configure(rewardFrame);
        // onPrepared updates the button text once this load completes.
        rewardedAdPlayer.loadAd(false);
    }

    @Override
    public void onPrepareFailed(Activity activity, RewardedAdFrame adsRewardFrame, String message) {
        /* no-op */
    }

    @Override
    public void onPrepared(Activity activity, RewardedAdFrame adsRewardFrame) {
        // Falls back to the default string when the ad is ready before the first server data
        // arrives.
        String text = displayData != null
                ? displayData.getAdsRewardText()
                : getString(R.string.pedometer_ads_reward_text);
        binding.adsRewardText.setText(text);
    }

    @Override
    public void onAdPlayFailed(Activity activity, RewardedAdFrame adsRewardFrame, String message) {
        /* no-op */
    }

    @Override
    public void onAdOpened(Activity activity, RewardedAdFrame adsRewardFrame) {
        /* no-op */
    }

    @Override
    public void onAdFinished(Activity activity, RewardedAdFrame adsRewardFrame) {
        // The reward is not granted here; the view is reported to the reward API first, and only
        // an OK reply leads to the MOVIE reward.
        reportRewardAdView(adsRewardFrame.getContentsId());
    }

    @Override
    public void onAdClosed(Activity activity, RewardedAdFrame adsRewardFrame) {
        // Shows a loading message and loads the next ad at once, so the button is ready again
        // after the ad; onPrepared replaces the text when loading finishes.
        binding.adsRewardText.setText(getString(R.string.pedometer_loading_reward_movie_ad));
        rewardedAdPlayer.loadAd(false);
    }

    private void reportRewardAdView(int contentsId) {
        // The call runs on a new thread, and the result or error is handled on the main thread,
        // where the toast and views may be used.
        rewardApiClient.rewardMovieWatchingCompleted(contentsId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleRewardPlayResult,
                        t -> handleRewardAdViewError(contentsId, t));
    }

    void handleRewardPlayResult(RewardPlay rewardPlay) throws Exception {
        // An NG reply shows an error toast and logs the status, show count and after-show URL; no
        // reward is requested.
        if (!rewardPlay.isOK()) {
            showErrorToastIfNeeded(R.string.pedometer_reward_play_failed_message);
            PtLogger.d(PedometerDetailFragment.class,
                    "動画視聴APIにてNGが返却されました {} {} {} ", rewardPlay.getStatus(),
                    rewardPlay.getShowCount(), rewardPlay.getShowAfterUrl());
        } else {
            PtLogger.d(PedometerDetailFragment.class, "動画視聴APIに成功しました");
            reward(PedometerReward.MOVIE);
        }
    }

    public void handleRewardAdViewError(int contentsId, Throwable t) {
        // The contents id is captured by the error lambda so the log can tell which ad failed.
        showErrorToastIfNeeded(R.string.pedometer_reward_play_failed_message);
        PtLogger.e(PedometerDetailFragment.class,
                "アドフリくんAPIにてなんらかのエラーが発生しました contentsId:" + contentsId, t);
    }

    private void reward(PedometerReward reward) {
        // The response body is not read; success stores the reward kind before refreshing, so the
        // applyDisplayData that follows binds the new counts and then opens the receiving screen.
        pedometerApiClient.reward()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    PtLogger.d(PedometerDetailFragment.class, "ポイント付与APIに成功しました");
                    this.reward = reward;
                    refreshViews();
                }, this::handleRewardError);
    }

    void handleRewardError(Throwable t) throws Exception {
        // On failure the reward field is left as it was, so no receiving screen opens and the
        // display is not refreshed.
        showErrorToastIfNeeded(R.string.pedometer_invest_reward_failed_message);
        PtLogger.e(PedometerDetailFragment.class, "ポイント付与APIにてなんらかのエラーが発生しました", t);
    }

    private void setSpeedModeButtonVisibility() {
        // Cases: enabled and not in speed mode with the limit reached shows the unselectable
        // button; the same without the limit shows the selectable one; any other combination hides
        // both.
        if (displayData.isSpeedModeEnableFlag() && !displayData.isSpeedModeFlag()) {
            if (displayData.isSpeedModeLimitFlag()) {
                binding.buttonSpeedModeSelectable.setVisibility(View.GONE);
                binding.buttonSpeedModeUnselectable.setVisibility(View.VISIBLE);
            } else {
                binding.buttonSpeedModeSelectable.setVisibility(View.VISIBLE);
                binding.buttonSpeedModeUnselectable.setVisibility(View.GONE);
            }
        } else {
            binding.buttonSpeedModeSelectable.setVisibility(View.GONE);
            binding.buttonSpeedModeUnselectable.setVisibility(View.GONE);
        }
    }

    private void showErrorToastIfNeeded(int messageId) {
        // Network callbacks may finish after the fragment has left its activity; the guard drops
        // the toast instead of using a missing activity.
        if (isAdded() && getActivity() != null) {
            Toast.makeText(getActivity(), getActivity().getString(messageId), Toast.LENGTH_LONG).show();
        }
    }

    private void loadNoticeImage(String noticeImageUrl) {
        // On models that StepHelper reports as unsupported, the menu data's unsupported-model
        // image replaces the server's URL when that menu data is present.
        if (MenuManager.getMenuData() != null
                && MenuManager.getMenuData().stepExtra != null
                && !StepHelper.isPedometerCompatibleModels()) {
            noticeImageUrl = MenuManager.getMenuData().stepExtra.img_url_unsupported;
        }
        // An empty or null URL leaves the help image unchanged; Glide.with(this) ties the load to
        // this fragment's lifecycle.
        if (!TextUtils.isEmpty(noticeImageUrl)) {
            Glide.with(this).load(noticeImageUrl).into(binding.helpImg);
        }
    }

    private void startRewardReceivingActivity(boolean isNormalReward) {
        Intent intent = new Intent(getActivity(), PedometerRewardReceivingActivity.class);
        // True only for a NORMAL reward, so the receiving screen gets the banner flag only after a
        // direct claim.
        intent.putExtra("SHOW_BANNER_AD", isNormalReward);
        startActivity(intent);
    }

}
