/*
 * Entry screen that decides where the app goes next and then closes itself. onCreate injects
 * dependencies, fetches remote config, sets up the ad SDK and App Invites, then calls init, which
 * also reruns on onNewIntent and on some activity results. init schedules the step worker and a
 * maintenance check, then routes in priority order: forced update, an unfinished tutorial, a
 * logged-in user to HomeActivity through loginComplete and go2HomeActivity, a previously settled
 * user to ID login, and otherwise the first-run tutorial. The launching extras are copied onto
 * each screen it starts.
 */
package jp.obralia.pointtown.app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.api.UserInfoApiClient;
import jp.obralia.pointtown.app.common.enums.TutorialStatus;
import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.model.api.data.UserInfo;
import jp.obralia.pointtown.app.model.stepcounter.StepHelper;
import jp.obralia.pointtown.app.ui.login.IdLoginActivity;
import jp.obralia.pointtown.app.ui.signup.SignupActivity;
import jp.obralia.pointtown.app.util.AmazonPublisherServicesHelper;
import jp.obralia.pointtown.app.util.AppVersionUtils;
import jp.obralia.pointtown.app.util.AsyncMaintenanceCheck;
import jp.obralia.pointtown.app.util.EventLogUtil;
import jp.obralia.pointtown.app.util.FirebaseAnalyticsUtils;
import jp.obralia.pointtown.app.util.PackageUtil;
import jp.obralia.pointtown.app.util.Preference;
import jp.obralia.pointtown.app.util.PtLogger;
import jp.obralia.pointtown.app.util.RemoteConfig;

public class PointTownActivity extends BaseActivity {
    /**
     * Intent extra key whose presence, not its value, marks a launch from a push message in
     * loginComplete.
     */
    public static final String OPEN_FROM_MESSAGE = "OPEN_FROM_MESSAGE";
    /**
     * Resumes an interrupted tutorial. NONE or FINISHED returns false so init continues; SIGN_UP
     * reopens SignupActivity and any other status reopens IdLoginActivity, with the launching
     * extras. Returning true tells init to finish this screen.
     */
    private boolean checkTutorialStatus() {
        TutorialStatus status = TutorialStatus.valueOf(Preference.getInt("tutorial_status", 0));
        if (status == TutorialStatus.NONE || status == TutorialStatus.FINISHED) return false;
        Intent intent;
        if (status == TutorialStatus.SIGN_UP) {
            intent = new Intent(this, SignupActivity.class);
        } else {
            intent = new Intent(this, IdLoginActivity.class);
        }
        intent.putExtras(getIntent());
        startActivity(intent);
        return true;
    }

    @Inject LoginUser loginUser;

    /**
     * A RemoteConfig field of this class, filled alongside the one BaseActivity_MembersInjector
     * sets; init reads it for the forced-update check.
     */
    @Inject RemoteConfig remoteConfig;

    @Inject UserInfoApiClient userInfoApiClient;

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.tt_white);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before remoteConfig, loginUser and userInfoApiClient are touched below and in
        // init.
        getAppComponent().activityComponent().inject(this);

        remoteConfig.fetch();
        setContentView(R.layout.activity_pointtown);

        // 広告SDK 初期化処理
        initAdSdk();

        // App Invites are set up only when reported available; the auto-managed client follows
        // this activity's lifecycle, and connection failures are only logged.
        if (PackageUtil.isAppInvitesAvailable(this)) {
            FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.APP_INVITES_AVAILABLE);
            GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(this)
                  .addApi(AppInvite.API)
                  .enableAutoManage(this, PointTownActivity::logConnectionFailure)
                  .build();
            if (!getIntent().getBooleanExtra("invited", false)) {
                AppInvite.AppInviteApi.getInvitation(mGoogleApiClient, this, true);
            }
        }

        init();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        init();
    }

    /**
     * Finishing on every pause keeps this screen out of the back stack once another activity comes
     * to the front.
     */
    @Override
    public void onPause() {
        super.onPause();
        finish();
    }

    /**
     * Checks run in order. A request made with FINISH_PREVIOUS_ACTIVITY (the ID login started in
     * init) closes this screen whatever the result. A cancel or a FINISH_PREVIOUS_ACTIVITY result
     * is passed back before closing. Anything else reruns init or falls to the base handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RequestCode.FINISH_PREVIOUS_ACTIVITY.code == requestCode) {
            finish();
            return;
        }
        if (resultCode == RESULT_CANCELED) {
            setResult(resultCode);
            finish();
            return;
        }
        if (ResultCode.FINISH_PREVIOUS_ACTIVITY.code == resultCode) {
            setResult(resultCode);
            finish();
            return;
        }
        // NEW_TASK で起動されている場合は初期化をやり直す
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            init();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The home screen starts only inside the Dynamic Links completion callback, so it opens after
     * this method has returned.
     */
    private void go2HomeActivity() {
        final Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtras(getIntent());

        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
            .addOnCompleteListener(new OnCompleteListener<PendingDynamicLinkData>() {
                @Override
                public void onComplete(@NonNull Task<PendingDynamicLinkData> task) {
                    // A resolved link becomes the URL extra. A failed lookup is logged, and home
                    // still opens without it, as it does when no link is present.
                    if (task.isSuccessful() && task.getResult() != null && task.getResult().getLink() != null) {
                        intent.putExtra("URL", task.getResult().getLink().toString());
                    } else if (task.getException() != null) {
                        PtLogger.e(PointTownActivity.class, "getDynamicLink:onFailure", task.getException());
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PointTownActivity.this.startActivityForResult(intent, RequestCode.NON.code);
                }
            });
    }

    /**
     * Runs from onCreate, onNewIntent and onActivityResult, so each step must tolerate repeats.
     * The worker and the maintenance check start before any routing. A forced update outranks the
     * tutorial check, which outranks login handling; those first two exits finish this screen at
     * once.
     */
    private void init() {
        initWorker();

        // サーバメンテナンス確認
        new AsyncMaintenanceCheck(getApplicationContext()).execute();

        if (AppVersionUtils.needsForcedUpdate(remoteConfig)) {
            Intent intent = new Intent(this, ForcedUpdateActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }

        if (checkTutorialStatus()) {
            finish();
            return;
        }

        if (loginUser.isLogin()) {
            // When user info must be refetched, the result arrives on the main thread, bound to
            // this activity's lifecycle. Otherwise the cached info is used directly and may be
            // null.
            if (loginUser.isNeedRequestGetUserApi()) {
                userInfoApiClient.getUserInfo()
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::loginComplete, this::showLoginError);
            } else {
                loginComplete(loginUser.getUserInfo());
            }
        } else {
            // A user who logged in before but is now logged out goes to ID login; its request code
            // makes its return close this screen.
            if (Preference.getBoolean("keyIsSettledLogin", false)) {
                Intent intent = new Intent(this, IdLoginActivity.class);
                intent.putExtras(getIntent());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, RequestCode.FINISH_PREVIOUS_ACTIVITY.code);
            } else {
                // Brand-new user: the first-run flag is stored, the tutorial opens and FCM
                // registration starts.
                initOnlyFirstRun();
                startTutorial();
                loginUser.getFcm().register(userInfoApiClient);
            }
        }
    }

    /**
     * 広告SDK 初期化処理
     */
    private void initAdSdk() {
        AmazonPublisherServicesHelper.configure(this);
    }

    /**
     * Fresh install: firstRun is absent, so isFirstRun is true, true is stored and true returned;
     * later calls return false. The caller ignores the result.
     */
    @SuppressWarnings("SameReturnValue")
    private boolean initOnlyFirstRun() {
        if (isFirstRun()) {
            Preference.putBoolean("firstRun", true);
            return true;
        }
        return false;
    }

    private void initWorker() {
        StepHelper.scheduleWorker(5);
    }

    private Boolean isFirstRun() {
        return !Preference.getBoolean("firstRun", false);
    }

    /**
     * Shared success path for cached and fetched user info. Login analytics run only for non-null
     * userInfo, the push-open event takes its title from the tt extra, and home opens in every
     * case.
     */
    void loginComplete(@Nullable UserInfo userInfo) {
        if (userInfo != null) {
            EventLogUtil.sendLoginEvent(true, userInfo, this);
            FirebaseAnalyticsUtils.init(userInfo);
        }
        if (getIntent().hasExtra(OPEN_FROM_MESSAGE)) {
            EventLogUtil.sendPushOpenEvent(getIntent().getStringExtra("tt"));
            Bundle data = new Bundle();
            data.putString("title", getIntent().getStringExtra("tt"));
            FirebaseAnalyticsUtils.sendEvent("pushOpen", data);
        }

        go2HomeActivity();
    }

    /**
     * Failure path for the user-info fetch: records a failed login with no user, then hands the
     * error to the API helper.
     */
    void showLoginError(Throwable error) throws Exception {
        EventLogUtil.sendLoginEvent(false, null, this);
        userInfoApiClient.getApiHelper().handleError(this, error, userInfoApiClient);
    }

    private static void logConnectionFailure(ConnectionResult connectionResult) {
        PtLogger.d(PointTownActivity.class, "onConnectionFailed={}", connectionResult);
    }

    private void startTutorial() {
        Intent intent = new Intent(this, TutorialActivity.class);
        if (getIntent().hasExtra("end_tutorial")) {
            intent.putExtra("end_tutorial", true);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(getIntent());
        startActivityForResult(intent, RequestCode.NON.code);
    }

    /**
     * Every finish path, including the one in onPause, gets a fade transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
