/*
 * Home screen that hosts one main WebView fragment in a frame, a side drawer whose menu is itself
 * a WebView page, and an action bar with menu, logo and information buttons. onCreate injects
 * dependencies, builds the bar and drawer, and loads menu data; both success and failure end in
 * reloadWebView, which opens the launch intent's "URL" extra or the home page. Every page request
 * goes through openPage and openURLInWebView. These either start the deeplink activity, reuse the
 * fragment tagged WEBVIEW_TAG, or add a new one after trimming the back stack to a single entry.
 * Lifecycle callbacks forward to the reward SDK and the rewarded ad manager, and an event-bus
 * subscription made on first resume plays reward movies on request.
 */
package jp.obralia.pointtown.app.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.navigation.NavigationView;
import com.rampo.updatechecker.UpdateChecker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.activity.RakutenRewardLifecycle;
import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardListener;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;
import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.api.PedometerApiClient;
import jp.obralia.pointtown.app.api.RakutenRewardApiClient;
import jp.obralia.pointtown.app.api.UserInfoApiClient;
import jp.obralia.pointtown.app.common.PointJsObject;
import jp.obralia.pointtown.app.common.RxBus;
import jp.obralia.pointtown.app.common.enums.TutorialStatus;
import jp.obralia.pointtown.app.cooperation.Cooperation;
import jp.obralia.pointtown.app.eventbus.OnClickPlayRewardMovieButtonEvent;
import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.model.OrmaDatabase;
import jp.obralia.pointtown.app.model.api.data.MenuData;
import jp.obralia.pointtown.app.model.api.data.RakutenRewardMissionAction;
import jp.obralia.pointtown.app.model.api.data.RakutenRewardMissionDetail;
import jp.obralia.pointtown.app.model.api.data.UserInfo;
import jp.obralia.pointtown.app.model.api.data.notification.UserPushSetting;
import jp.obralia.pointtown.app.model.notification.NoticeTypeEnum;
import jp.obralia.pointtown.app.model.reward.RewardedAdFrame;
import jp.obralia.pointtown.app.model.stepcounter.FitnessApiStepManager;
import jp.obralia.pointtown.app.model.stepcounter.StepHelper;
import jp.obralia.pointtown.app.ui.banner.BannerAdHelper;
import jp.obralia.pointtown.app.ui.fragment.WebViewFragment;
import jp.obralia.pointtown.app.ui.reward.RewardedAdManager;
import jp.obralia.pointtown.app.ui.view.DialogConfirmQuit;
import jp.obralia.pointtown.app.util.DateUtil;
import jp.obralia.pointtown.app.util.EventLogUtil;
import jp.obralia.pointtown.app.util.FirebaseAnalyticsUtils;
import jp.obralia.pointtown.app.util.NotificationUtils;
import jp.obralia.pointtown.app.util.Preference;
import jp.obralia.pointtown.app.util.PtLogger;
import jp.obralia.pointtown.app.util.RemoteConfig;
import jp.obralia.pointtown.app.util.UIUtils;
import jp.obralia.pointtown.app.util.URLUtil;
import jp.obralia.pointtown.app.util.WebUtils;
import jp.obralia.pointtown.databinding.ActionbarHomeBinding;
import jp.obralia.pointtown.databinding.ActivityHomeBinding;

/**
 * ホーム画面
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener
        , GoogleApiClient.OnConnectionFailedListener
        , NavigationView.OnNavigationItemSelectedListener
        , RakutenRewardListener
        , RewardMovieIndicatable {

    /**
     * タグ
     */
    private static final String TAG = "HomeActivity";

    /**
     * メインウェブViewのタグ
     */
    public static final String WEBVIEW_TAG = "webview";

    /**
     * Injected by the activity component at the start of onCreate and never assigned anywhere else
     * in this class, so it and the fields below are null until that call runs.
     */
    LoginUser loginUser;

    UserInfoApiClient userInfoApiClient;

    RakutenRewardApiClient rakutenRewardApiClient;

    PedometerApiClient pedometerApiClient;

    OrmaDatabase ormaDatabase;

    RemoteConfig remoteConfig;

    FitnessApiStepManager manager;

    /**
     * Set by setContentView in onCreate; every view access goes through it, so no method that
     * touches it may run before onCreate.
     */
    private ActivityHomeBinding homeBinding;

    /**
     * Event-bus subscription made only when null in onResume and disposed only in onDestroy, so it
     * stays active while the activity is paused.
     */
    private Disposable disposable;

    /**
     * Created in onCreate before the first onResume, which needs it to prepare ads; pause, resume
     * and destroy each forward to it.
     */
    private RewardedAdManager rewardedAdManager;

    /**
     * Trims the back stack first, then replaces the frame's content and records the transaction
     * under the same tag. commitAllowingStateLoss avoids an exception when this runs after state
     * has been saved, but the transaction may then be lost if the activity is recreated.
     */
    private void addFragmentWithBackStack(@NonNull final BaseFragment baseFragment, @Nullable final String fragmentTag) {
        ensureBackStackNoMoreFragment();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, baseFragment, fragmentTag);
        ft.addToBackStack(fragmentTag);
        ft.commitAllowingStateLoss();
    }

    /**
     * アップデートのチェック
     */
    private void checkUpdate() {
        new UpdateChecker(this).start();
    }

    /**
     * Pops entries until only the bottom one remains. With a count of 3 the loop runs twice,
     * leaving one entry, and counts of 0 or 1 change nothing. If the state is already saved,
     * popBackStackImmediate throws IllegalStateException, which is logged, and the remaining
     * entries stay.
     */
    private void ensureBackStackNoMoreFragment() {
        try {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            if (count > 1) {
                for (int i = 0; i < count - 1; i++) {
                    getSupportFragmentManager().popBackStackImmediate();
                }
            }
        } catch (IllegalStateException e) {
            PtLogger.e(HomeActivity.class, e);
        }
    }

    /**
     * The custom bar is inflated without a parent and then added to the toolbar. The drawer and
     * logo buttons get both click and touch listeners; the touch listeners only paint a pressed
     * background and return false, so the click still fires.
     */
    private void initActionBar() {
        final Toolbar toolbar = findViewById(R.id.home_tool_bar);
        final ActionbarHomeBinding actionbarBinding =
                DataBindingUtil.inflate(getLayoutInflater(), R.layout.actionbar_home, null, false);
        actionbarBinding.actionbarHomeDrawerMenu.setOnClickListener(this);
        actionbarBinding.actionbarHomeDrawerMenu.setOnTouchListener(this::onDrawerMenuTouch);
        actionbarBinding.actionbarHomeLogo.setOnClickListener(this);
        actionbarBinding.actionbarHomeLogo.setOnTouchListener(this::onActionBarLogoTouch);
        actionbarBinding.actionbarHomeInformation.setOnClickListener(this);
        toolbar.addView(actionbarBinding.getRoot());

        getActionBarManager(toolbar).commit();
    }

    /**
     * The drawer WebView is set up here only if user info is already held by loginUser; otherwise
     * applyUserInfoToDrawer is not called from this method.
     */
    private void initDrawer() {
        homeBinding.homeNavigationView.getMenu();
        homeBinding.homeNavigationView.setNavigationItemSelectedListener(this);

        // ユーザー情報が取得済みの場合はドロワーメニューを設定する
        loginUser.getUserInfoOptional().ifPresent(this::applyUserInfoToDrawer);
    }

    /**
     * Returns true when the intent carries either the app's own marker extra or the message-id
     * extra set by push-notification taps; each check is independent.
     */
    private boolean isNotificationIntent(final Intent startIntent) {
        boolean hasOpenFromKey = startIntent.hasExtra("OPEN_FROM_MESSAGE");
        boolean isFcm = startIntent.hasExtra("google.message_id");
        return hasOpenFromKey || isFcm;
    }

    /**
     * Sends the existing main fragment to the home page; if no fragment has that tag yet, nothing
     * happens.
     */
    void backToTopWebView() {
        final WebViewFragment webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag(WEBVIEW_TAG);
        if (webViewFragment != null) {
            webViewFragment.updateURLContent("https://www.rewards-portal.example/ptu/sma/home.do");
        }
    }

    /**
     * Called on the main thread from getActionCode. A null or empty error field counts as success,
     * because TextUtils.isEmpty treats null as empty, and the action code is then passed to the
     * reward SDK. Otherwise the failure is only written to the log with the mission id.
     */
    void handleActionCodeResult(final String missionId, final RakutenRewardMissionDetail rakutenRewardMissionDetail) throws Exception {
        // アクションコードをログに記録する
        if (TextUtils.isEmpty(rakutenRewardMissionDetail.getError())) {
            RakutenReward.getInstance().logAction(rakutenRewardMissionDetail.getActionCode());
        } else {
            PtLogger.e(TAG, "アクションコード取得APIにてエラーが返却されました ミッションID:" + missionId + " " + loginUser.getUserInfo().toString());
        }
    }

    /**
     * Error consumer for getActionCode, used when the request itself fails rather than returning
     * an error field.
     */
    void handleActionCodeError(final String missionId, final Throwable t) throws Exception {
        PtLogger.e(TAG, "アクションコード取得APIが実行できませんでした。ミッションID:" + missionId + " " + loginUser.getUserInfo().toString(), t);
    }

    /**
     * Paints a pressed background on ACTION_DOWN and clears it on ACTION_UP. Returning false lets
     * the event reach onClick.
     */
    boolean onDrawerMenuTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.dialog_pressed));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
        return false;
    }

    /**
     * Same pressed-state handling as onDrawerMenuTouch, applied to the logo.
     */
    boolean onActionBarLogoTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.dialog_pressed));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
        return false;
    }

    /**
     * Sizes the drawer, wires pull-to-refresh to the drawer WebView, configures that WebView and
     * loads the drawer page. Every link tapped inside it is routed out to the main screen, so the
     * drawer never navigates on its own.
     */
    void applyUserInfoToDrawer(final UserInfo userInfo) {
        // The width is 80% of the screen, truncated to an int; a 1080-pixel-wide screen gives 864.
        // On tablets it is replaced by 400dp converted to pixels.
        homeBinding.homeNavigationView.getLayoutParams().width = (int) (UIUtils.getScreenWithInPixel(this) * 0.8);
        if (UIUtils.isTablet(this)) {
            homeBinding.homeNavigationView.getLayoutParams().width = UIUtils.dpToPx(400);
        }
        // メニュー項目のアクションビューを取得
        final View actionView = homeBinding.homeNavigationView.getMenu().getItem(0).getActionView();
        // WebView
        final WebView webView = actionView.findViewById(R.id.menu_item_web_view);
        // ドロワーメニュースワイプ
        final SwipeRefreshLayout swipeRefreshLayout = homeBinding.homeNavigationSwipeRefreshLayout;
        // A pull reloads the drawer page, and onPageFinished below stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(webView::reload);

        // SwipeRefreshLayoutのスワイプ時に、WebViewがScrollViewとして扱われないようにする
        swipeRefreshLayout.getViewTreeObserver().addOnScrollChangedListener(
                () -> swipeRefreshLayout.setEnabled(webView.getScrollY() == 0));

        // ログインユーザーのCookieを設定する
        WebUtils.configureUserLoginCookie(false, loginUser);

        // WebView設定
        final WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the pointJs interface added below to be reachable from the
        // page.
        webSettings.setUserAgentString(WebUtils.getCustomUserAgent(webView));
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // WebViewのクライアント
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // スワイプ更新を停止する
                swipeRefreshLayout.setRefreshing(false);
            }

            // Closes the drawer on every link and always returns true, so the drawer WebView never
            // loads the link itself. The settings page opens in the main view with a device token.
            // Cooperation-app URLs are left alone here. Other web URLs open in the main view, and
            // any other scheme goes to the system viewer.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // ドロワーを閉じる
                homeBinding.drawerLayout.closeDrawers();
                // contains() matches the settings page even when the link carries its own query or
                // fragment; the rebuilt URL drops those.
                if (url.contains("https://www.rewards-portal.example/ptu/sma/setting.do")) {
                    // 設定画面はデバイストークンを付与して開く
                    String baseURL = "https://www.rewards-portal.example/ptu/sma/setting.do" + "?deviceToken=";
                    // The result is the settings URL followed by "?deviceToken=" and the stored
                    // messaging token, concatenated without encoding.
                    baseURL = baseURL + loginUser.getFcm().storedToken();
                    openURLInWebView(baseURL);
                } else if (Cooperation.isCooperationAppTargetUrl(url, HomeActivity.this, loginUser)) {
                    // 連携アプリの対象URLの場合はここでは何もしない
                } else if (URLUtil.isWebUrlScheme(url)) {
                    openURLInWebView(url);
                } else {
                    try {
                        // No app may handle the scheme, or the activity may be in a state where
                        // starting one fails; both cases are only logged.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        PtLogger.e(WebViewFragment.class, e);
                    } catch (IllegalStateException e) {
                        PtLogger.e(WebViewFragment.class, e);
                    }
                }
                return true;
            }
        });

        // JSからAndroid呼び出し
        webView.addJavascriptInterface(new PointJsObject(this), "pointJs");
        // Links the drawer WebView to the Mobile Ads SDK so ads inside the page can use it.
        MobileAds.registerWebView(webView);

        // ドロワーメニューのロード
        webView.loadUrl("https://www.rewards-portal.example/ptu/sma/drawer-menu");
    }

    /**
     * The menu data itself is not used; a successful fetch only triggers the main page load.
     */
    void runLoadMenuContent(final MenuData rs) {
        reloadWebView();
    }

    /**
     * The page is reloaded before the error is reported, so the screen still loads when the menu
     * fetch fails.
     */
    void handleMenuLoadError(final Throwable throwable) {
        reloadWebView();
        // 例外を送信する
        userInfoApiClient.getApiHelper().sendException(throwable);
    }

    /**
     * Filter for the event bus in onResume. The cast in showRewardMovieFromEvent is valid only
     * because this filter passes nothing else.
     */
    private static boolean isRewardMovieEvent(final Object f) throws Exception {
        // 報酬動画再生ボタン押下イベントのみ通す
        return f instanceof OnClickPlayRewardMovieButtonEvent;
    }

    void showRewardMovieFromEvent(final Object f) {
        showRewardMovieCallback((OnClickPlayRewardMovieButtonEvent) f);
    }

    /**
     * A successful call can still carry an error field; an empty or null field counts as success.
     * Either outcome sends its own analytics event.
     */
    void handleMissionActionResult(final MissionAchievementData data, final RakutenRewardMissionAction action) throws Exception {
        // API呼び出しが成功しても、レスポンスにエラー情報が含まれている場合がある
        if (!TextUtils.isEmpty(action.getError())) {
            FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.RAKUTEN_REWARD_MISSION_ACTION_FAILURE);
            PtLogger.e(TAG, "楽天ミッション完了APIにてエラーが返却されました アクションコード:" + data.getAction() + " " + loginUser.getUserInfo().toString());
        } else {
            FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.RAKUTEN_REWARD_MISSION_ACTION_SUCCESS);
        }
    }

    /**
     * Error consumer for a failed call; it sends the same failure event as an error body does,
     * plus a log entry with the cause.
     */
    void handleMissionActionError(final MissionAchievementData data, final Throwable throwable) throws Exception {
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.RAKUTEN_REWARD_MISSION_ACTION_FAILURE);
        PtLogger.e(TAG, "楽天ミッション完了APIが実行できませんでした。アクションコード:" + data.getAction() + " " + loginUser.getUserInfo().toString(), throwable);
    }

    /**
     * Error consumer for the push-settings fetch in setNotificationUserProperties; the failure is
     * only logged.
     */
    private static void logUserPropertiesError(final Throwable t) throws Exception {
        PtLogger.e(HomeActivity.class, "error", t);
    }

    /**
     * Only a denial is stored. Once the flag is set, showNotificationPermissionDialogIfNeeded
     * never asks again, and a later grant does not clear it.
     */
    private static void onNotificationPermissionResult(final Boolean isGranted) {
        if (!isGranted) {
            Preference.putBoolean("is_denied_notification", true);
        }
    }

    /**
     * The order matters: injection comes before anything that uses the injected clients,
     * setContentView before the bar and drawer that read the binding, and creating
     * rewardedAdManager before onResume uses it. Finally the launch intent is passed through
     * onNewIntent, so its extras are handled the same way as a later intent's.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppComponent().activityComponent().inject(this);

        // アプリ起動時にチュートリアルを終了させる
        Preference.putInt("tutorial_status", TutorialStatus.FINISHED.toInt());

        // Activity.setTitle(int) forwards to the CharSequence overload overridden below, so the
        // title ends up empty.
        setTitle(R.string.app_name_ja);
        homeBinding = DataBindingUtil.setContentView(this, R.layout.activity_home);

        initActionBar();
        initDrawer();

        // アップデートチェックを行う
        checkUpdate();

        // メニューデータをロードしてWebViewを表示する
        loadMenuContent();

        // Only the analytics event is sent here. The screen itself opens through onNewIntent at
        // the end of onCreate, and only when no notification or URL extra takes precedence.
        if (getIntent().hasExtra("open_pedometer")) {
            // 歩数計プッシュから起動した時
            EventLogUtil.sendPedometerPushOpenEvent();
        }

        // Registers this activity so the SDK calls onUnclaimedAchievement and the other listener
        // methods below.
        RakutenReward.getInstance().setListener(this);
        RakutenRewardLifecycle.onCreate(this);

        // 報酬動画機能の初期化
        rewardedAdManager = new RewardedAdManager(this);

        // バナー広告初期化
        BannerAdHelper.configure(this);

        // ユーザに紐づくPush設定を取得し、UserPropertyとしてセットする
        setNotificationUserProperties();

        // 通知許可のダイアログを表示する(API33以上)
        showNotificationPermissionDialogIfNeeded();

        if (getIntent() != null) {
            onNewIntent(getIntent());
        }
    }

    /**
     * Disposes the event-bus subscription made in onResume. The chains using bindToLifecycle are
     * ended by that binding instead.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        RakutenRewardLifecycle.onDestroy();

        // 報酬動画機能のOnDestroy時の破棄処理
        rewardedAdManager.clearByOnDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * アンドロイド標準のナビゲーションアイテム選択
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // ドロワーを閉じる
        homeBinding.drawerLayout.closeDrawers();
        // Returning false leaves the item unselected; choosing an item only closes the drawer.
        return false;
    }

    /**
     * 新しいインテントがクライアントに流れて来た場合のイベント受信処理
     *
     */
    @Override
    public void onNewIntent(Intent intent) {
        // Checks run in order: notification markers with a lowercase "url" extra, then an
        // uppercase "URL" extra, then the pedometer flag. A notification intent without a url does
        // nothing, with no fallback to the later checks. setIntent is not called, so reloadWebView
        // keeps reading the extras of the intent that created the activity.
        super.onNewIntent(intent);
        // 起動後にプッシュ通知内容から押下されたURLを開くようにする
        if (isNotificationIntent(intent)) {
            final String url = intent.getStringExtra("url");
            if (url != null) {
                openPage(url);
            }
        } else if (intent.hasExtra("URL")) {
            // 普通のリンクでのインテント
            openPage(intent.getStringExtra("URL"));
        } else if (intent.hasExtra("open_pedometer")) {
            // 歩数計プッシュ
            showPedometerPush();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Connection failures are only logged at debug level.
        PtLogger.d(HomeActivity.class, "onConnectionFailed={}", connectionResult);
    }

    @Override
    public void onPause() {
        super.onPause();

        WebUtils.configureUserLoginCookie(false, loginUser);

        RakutenRewardLifecycle.onPause(this);

        // 報酬動画機能のonPause停止処理
        rewardedAdManager.stopByOnPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        WebUtils.configureUserLoginCookie(true, loginUser);

        RakutenRewardLifecycle.onResume(this);

        // 報酬動画広告準備
        rewardedAdManager.prepareByOnResume(this);

        // RxBusでイベントを受信する
        if (this.disposable == null) {
            // subscribeOn moves the upstream subscription onto the io scheduler, and observeOn
            // delivers results on the main thread, where the ad is played. Because the
            // subscription survives onPause, an event posted while paused is still handled.
            this.disposable = RxBus.instanceOf().getEvents().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(HomeActivity::isRewardMovieEvent)
                    .subscribe(this::showRewardMovieFromEvent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        RakutenRewardLifecycle.onStart(this);
    }
    /**
     * アクションバー等のクリックイベントを処理する
     *
     */
    @Override
    public void onClick(final View view) {
        // The drawer opens from the END edge. The logo and information buttons load fixed pages
        // through openPage's default branch.
        switch (view.getId()) {
            case R.id.actionbar_home_drawer_menu:
                // ドロワーの表示
                homeBinding.drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.actionbar_home_logo:
                openPage("https://www.rewards-portal.example/ptu/sma/home.do");
                break;
            case R.id.actionbar_home_information:
                openPage("https://www.rewards-portal.example/ptu/sma/information/sma_view.do");
                break;
            case R.id.tv_step_count:
                // 歩数表示を押した場合は歩数の画面へアクティビティ遷移する
                openPedometerActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isFeatureNoTitle() {
        return true;
    }

    /**
     * Every title passed in is discarded and an empty one set, so no title text ever shows.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle("");
    }

    /**
     * 楽天リワードのポータルを開く
     */
    public void showRakutenReward() {
        RakutenReward.getInstance().openPortal();
    }

    /* 以下はRakutenRewardListener用で実装が必要なもの */

    @Override
    public void onUserUpdated(RakutenRewardUser user) {

    }

    /**
     * 未請求のアチーブメント通知とアクションコール
     */
    @Override
    public void onUnclaimedAchievement(MissionAchievementData missionData) {
        // The analytics event is sent before validation, so incomplete achievements are counted
        // too. A valid achievement is posted with its achievement time formatted by DateUtil. The
        // request is bound to the activity lifecycle, runs on a new thread, and its result is
        // handled on the main thread.
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.RAKUTEN_REWARD_MISSION_COMPLETED);
        // 達成時の日付とアクション文字列は必須
        if (missionData == null || missionData.getAchievedDate() == null || missionData.getAction() == null) {
            return;
        }
        rakutenRewardApiClient.addMissionAction(missionData.getAction(), DateUtil.getDateString(missionData.getAchievedDate().getTimeInMillis()))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rewardMissionAction -> handleMissionActionResult(missionData, rewardMissionAction), throwable -> handleMissionActionError(missionData, throwable));
    }

    @Override
    public void onSDKStateChanged(Status status) {

    }

    /**
     * 開くページ
     */
    public void openPage(String parameter) {
        // Two keywords map to fixed pages, and any other value is treated as a URL. For "step_top"
        // the minigame page loads first; if the step-count type is STEP_COUNT_TYPE, the pedometer
        // activity also starts on top of it.
        switch (parameter) {
            case "step_top":
                openURLInWebView("https://www.rewards-portal.example/ptu/sma/minigame/index.do");
                if(StepHelper.getStepCountType(Application.getContext()) == StepHelper.stepCountTypeNum.STEP_COUNT_TYPE){
                    openPedometerActivity();
                }
                break;
            case "login_history":
                openURLInWebView("https://www.rewards-portal.example/ptu/sma/mypage/login_bonus.do");
                break;
            default:
                openURLInWebView(parameter);
        }
    }

    /**
     * Runs on the io scheduler, per setNotificationUserProperties. Each setting of a known type
     * sets one user property to "ON" or "OFF"; other types are skipped, and a repeated type
     * overwrites the earlier value.
     */
    void setNotificationSettingUserProperties(List<UserPushSetting> pushSettings) {
        // UserProperty設定
        for (UserPushSetting pushSetting : pushSettings) {
            final String isEnabledStr = pushSetting.isEnabled() ? "ON" : "OFF";
            final NoticeTypeEnum noticeType = NoticeTypeEnum.get(pushSetting.getNoticeType());
            switch (noticeType) {
                case STEP_COUNTER:
                    // ポ数計設定値
                    FirebaseAnalyticsUtils.setUserProperty("通知許可_ポ数計", isEnabledStr);
                    break;
                case APPROVED:
                    // ポイント設定値
                    FirebaseAnalyticsUtils.setUserProperty("通知許可_ポイント", isEnabledStr);
                    break;
                case CAMPAIGN:
                    // キャンペーン情報設定値
                    FirebaseAnalyticsUtils.setUserProperty("通知許可_キャンペーン", isEnabledStr);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The device-level permission property is set immediately, while the per-type server settings
     * arrive asynchronously.
     */
    private void setNotificationUserProperties() {
        // 通知許可設定
        FirebaseAnalyticsUtils.setUserProperty("通知許可", NotificationUtils.areNotificationsEnabled(this) ? "ON" : "OFF");

        // サーバの通知設定をFireBaseAnalyticsにセットする
        userInfoApiClient.getPushSettings()
                .observeOn(Schedulers.io())
                .subscribe(this::setNotificationSettingUserProperties, HomeActivity::logUserPropertiesError);
    }

    /**
     * The dialog is shown only on API 33 or higher, when the permission is not granted and no
     * earlier denial was stored. The launcher is registered during onCreate, before the activity
     * is started, which registerForActivityResult requires.
     */
    private void showNotificationPermissionDialogIfNeeded() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        // 既に通知権限を許可している場合は表示しない
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // 既に通知権限を拒否している場合は表示しない
        if (Preference.getBoolean("is_denied_notification", false)) {
            return;
        }

        this.registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                HomeActivity::onNotificationPermissionResult
        ).launch(android.Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Sends the notification-open event, then starts the pedometer activity.
     */
    private void showPedometerPush() {
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.PEDOMETER_NOTIFICATION_OPEN);

        openPedometerActivity();
    }

    /**
     * 終了確認ダイアログ表示
     */
    private void showQuitDialog() {
        new DialogConfirmQuit(this, this::onQuitConfirmed).show();
    }

    /**
    * 終了確定クリック時の処理
     */
    private void onQuitConfirmed(DialogInterface dialog, int which) {
        // The dialog and button arguments are ignored; any confirmation quits.
        quit();
    }

    /**
     * メニューデータのロード
     */
    private void loadMenuContent() {
        // Both outcomes end in reloadWebView, so the main page loads whether or not menu data
        // arrives. bindToLifecycle drops the result if the activity goes away first.
        userInfoApiClient.getMenuData()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::runLoadMenuContent, this::handleMenuLoadError);
    }

    /**
     * リワード広告表示分岐処理
     * @param rewardedAdEvent 報酬広告表示ボタンクリック時のコンテンツIDが格納されたデータ
     */
    private void showRewardMovieCallback(OnClickPlayRewardMovieButtonEvent rewardedAdEvent) {
        // GACHA is the default ad frame when the event carries no content id.
        RewardedAdFrame adFrame = RewardedAdFrame.GACHA;

        // コンテンツIDが存在する場合はそのIDを元に再生する広告を決定する
        if (rewardedAdEvent.getContentsId() != null) {
            adFrame = RewardedAdFrame.getByContentsId(rewardedAdEvent.getContentsId());
        }
        rewardedAdManager.playReward(adFrame);
    }

    private Bundle makeUrlBundle(final String url) {
        final Bundle bundle = new Bundle();
        bundle.putCharSequence("URL", url);
        return bundle;
    }

    public void closeDrawers() {
        this.homeBinding.drawerLayout.closeDrawers();
    }

    @Override
    public void showIndicator() {
        // The overlay consumes every touch by returning true, so the screen underneath cannot be
        // used while an ad loads.
        this.homeBinding.loadingIndicatorLayout.rewardMovieLoading.setVisibility(View.VISIBLE);

        this.homeBinding.loadingIndicatorLayout.rewardMovieLoading.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void dismissIndicator() {
        // INVISIBLE hides the overlay but keeps its space in the layout. The touch listener stays
        // attached, and showIndicator sets it again on each call.
        this.homeBinding.loadingIndicatorLayout.rewardMovieLoading.setVisibility(View.INVISIBLE);
        this.homeBinding.loadingIndicatorLayout.rewardMovieLoading.setClickable(false);
    }

    public void getActionCode(final String missionId) {
        // Fetches the action code on a new thread and handles the result or error on the main
        // thread.
        rakutenRewardApiClient.getMissionActionCode(missionId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(missionDetail -> handleActionCodeResult(missionId, missionDetail), throwable -> handleActionCodeError(missionId, throwable));
    }

    /**
     * Returns early when finishing, since the menu result may arrive after finish. Otherwise it
     * reopens the launch intent's "URL" extra, or the home page when there is none.
     */
    public void reloadWebView() {
        if (isFinishing()) {
            return;
        }

        if (getIntent().hasExtra("URL")) {
            openPage(getIntent().getStringExtra("URL"));
        } else {
            openPage("https://www.rewards-portal.example/ptu/sma/home.do");
        }
    }

    /**
     * Finishes with RESULT_CANCELED whatever led to the quit.
     */
    private void quit() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Null or empty URLs are ignored. Deeplinks start UrlIntentActivity. Other URLs reuse the main
     * fragment when one exists, or create it with the URL in its arguments.
     */
    private void openURLInWebView(final String url) {
        // 引数が不正なら何もせず返す。
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (URLUtil.isPointTownDeeplink(url)) {
            // ディープリンクの場合はインテントに変換して起動する
            Intent intent = new Intent(this, UrlIntentActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));

            startActivity(intent);
        } else {
            // Trimming first uncovers the main fragment. With [main, detail] on the stack, one pop
            // leaves [main], which then loads the new URL.
            ensureBackStackNoMoreFragment();

            // URLを開く前に、まず、既存のWebViewを検索。そのインスタンスが存在していたら、URLを再読み込みさせるのみ
            final WebViewFragment fragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag(WEBVIEW_TAG);
            if (fragment != null) {
                fragment.updateURLContent(url);
                return;
            }

            final WebViewFragment webViewFragment = new WebViewFragment();
            webViewFragment.setArguments(makeUrlBundle(url));

            // The flag is only ever lowered here, and only while the tutorial preference is unset
            // or false.
            if (!Preference.getBoolean("keyFinishedTutorial", false)) {
                webViewFragment.isFinishedTutorial = false;
            }

            addFragmentWithBackStack(webViewFragment, WEBVIEW_TAG);
        }
    }

    /**
     * The work is posted to the UI thread because fragment transactions must run on the main
     * thread, whatever thread this is called from.
     */
    public void openWebViewOnNewWindow(final String url) {
        // メインスレッドで実行されるようにする
        runOnUiThread(() -> openWebViewWindow(url));
    }

    /**
     * popBackStack only queues the pop; the main fragment is then found by tag and sent to the
     * home page.
     */
    public void backToTop() {
        // バックスタックを1つ戻し、トップページを表示する
        getSupportFragmentManager().popBackStack();
        runOnUiThread(this::backToTopWebView);
    }

    public void retireCalledFromJavaScript() {
        runOnUiThread(this::openRetireActivity);
    }

    public void loadStepTopFromJavaScript() {
        runOnUiThread(this::openPedometerActivity);
    }

    void openRetireActivity() {
        final Intent intent = new Intent(this, RetireActivity.class);
        startActivity(intent);
    }

    void openPedometerActivity() {
        final Intent intent = new Intent(this, PedometerActivity.class);
        startActivity(intent);
    }

    /**
     * Each call adds a new fragment on top of the trimmed stack, so [main] becomes [main, detail],
     * and [main, detailA] becomes [main, detailB].
     */
    private void openWebViewWindow(final String url) {
        final WebViewFragment webViewFragment = WebViewFragment.newInstance(url);
        addFragmentWithBackStack(webViewFragment, "pedometter_detail_webview");
    }

    /**
     * Back handling works in three steps: first pop a fragment stacked above the main one, then go
     * back in the main WebView's history, and otherwise ask before quitting. With [main, detail]
     * the detail is popped; with [main] and history the page goes back; with no history, or no
     * fragment at all, the quit dialog shows.
     */
    @Override
    public void onBackPressed() {
        final int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount > 1) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            final WebViewFragment webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag(WEBVIEW_TAG);

            if (webViewFragment != null && webViewFragment.mWebView.canGoBack()) {
                // 1つ上のページが存在しているなら、1段回backさせ、それ以外の処理を止める。
                webViewFragment.mWebView.goBack();
            } else {
                // 1つ上のページが存在していないのに以前戻るを押された場合は、終了ダイアログを表示させる
                showQuitDialog();
            }
        }
    }
}
