/*
 * Hosts the step-counter screen and swaps a start-consent fragment and a detail fragment in one
 * container. Startup, the start fragment's callbacks, the sign-in result and the
 * activity-recognition permission result all feed into the injected manager in the same order:
 * permission first, then the Google sign-in check, then starting the counter with a new listener.
 * The manager's stored sign-in flag is the shared state that decides which screen and which path
 * apply. Open and close events are logged on resume and pause, and the slide animations on leaving
 * mirror the one on entering.
 */
package jp.obralia.pointtown.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.safedk.android.utils.Logger;

import javax.inject.Inject;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.api.PedometerApiClient;
import jp.obralia.pointtown.app.model.OrmaDatabase;
import jp.obralia.pointtown.app.model.stepcounter.FitnessApiStepManager;
import jp.obralia.pointtown.app.model.stepcounter.PedometerFinishListener;
import jp.obralia.pointtown.app.model.stepcounter.StepHelper;
import jp.obralia.pointtown.app.ui.dialog.PointTownDialog;
import jp.obralia.pointtown.app.ui.fragment.PedometerDetailFragment;
import jp.obralia.pointtown.app.ui.fragment.StartCountStepFragment;
import jp.obralia.pointtown.app.util.DateUtil;
import jp.obralia.pointtown.app.util.EventLogUtil;
import jp.obralia.pointtown.app.util.Preference;
import jp.obralia.pointtown.app.util.PtLogger;

public class PedometerActivity extends BaseActivity implements StartCountStepFragment.OnClickGoogleLoginListner, StartCountStepFragment.OnStartCountStepListener {

    @Inject
    FitnessApiStepManager manager;

    @Inject
    PedometerApiClient pedometerApiClient;

    @Inject
    OrmaDatabase ormaDatabase;

    protected int stepCount;

    /** google fitのログイン */
    private final int REQUEST_GOOGLE_FIT = 12345;

    /**
     * Passed only to the Play Services error dialog in onClickGoogleLogin.
     */
    private final int REQUEST_GOOGLE_PLAY_SERVICE = 54321;

    /**
     * Used both for the direct permission request and as the code handed to checkLogined.
     * onRequestPermissionsResult matches on it.
     */
    private final int REQUEST_ACTIVITY_RECOGNITION = 1919;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getAppComponent().activityComponent().inject(this);

        setContentView(R.layout.activity_pedometer);

        // 歩数を計測しているかチェック
        if (manager.isGoogleSignIn(getApplicationContext()) && Preference.getBoolean("show_renewal_pedometer", false)) {
            // 新UIで起動。すでにGoogle SignInは終わっている
            if (manager.isNeedRequestActivityRecognitionPermission(this)) {
                // While the permission is still missing, counting does not start here.
                // onRequestPermissionsResult continues the path once the user answers.
                manager.requestActivityRecognitionPermission(this, REQUEST_ACTIVITY_RECOGNITION);
            }
            else {
                // checkLogined is handed both request codes, which the result handlers below match
                // on.
                manager.checkLogined(this, REQUEST_GOOGLE_FIT, REQUEST_ACTIVITY_RECOGNITION);
                manager.startStepCounter(this, new PedometerStepListener(this, 0));
            }
        } else {
            // まだ同意していないので歩数を計測する前の画面を表示
            showStartCountStepFragment();
        }

        getActionBarManager()
                .setElevation(0)
                .setUpBackButton()
                .commit();

        // Runs only on a fresh start, so a recreated activity does not handle its launching intent
        // a second time.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        }

        // Slides in from the right. onBackPressed and the home button use the reverse pair on
        // exit.
        overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left);
    }

    /**
     * Counts taps for the hidden debug gesture. It lives only as long as this activity instance.
     */
    private int helpImgTapCount = 0;

    /**
     * 10回タップしたらテスト用のプッシュ通知設定を行う
     */
    public void countUpPushDebugCount() {
        helpImgTapCount++;

        // Checks for exactly 10 and resets to 0 afterwards, so every tenth tap schedules another
        // test push.
        if (helpImgTapCount == 10) {

            // Used only in the toast text. scheduleLocalPushForTest takes no delay argument.
            int testLocalPushTime = 10;

            String text = String.format(
                    DateUtil.getCurrentLocale(this.getResources()),
                    "テストプッシュを約%d秒後に設定しました。",
                    testLocalPushTime);

            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();

            StepHelper.scheduleLocalPushForTest();

            helpImgTapCount = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        EventLogUtil.sendClosePedometerActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogUtil.sendOpenPedometerActivity();
    }

    @Override
    public void onBackPressed() {
        // 戻るボタンを押したときの挙動は変える
        super.onBackPressed();
        // Called after super so the finishing transition uses the left-to-right pair.
        overridePendingTransition(R.anim.enter_left_to_right, R.anim.exit_left_to_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button finishes directly instead of going through
                // onBackPressed, so it repeats the exit animation itself.
                finish();
                overridePendingTransition(R.anim.enter_left_to_right, R.anim.exit_left_to_right);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClickGoogleLogin() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        // Only missing or disabled services get the resolution dialog. Any other non-success code
        // still falls through to checkLogined.
        if (result != ConnectionResult.SUCCESS
                && (result == ConnectionResult.SERVICE_MISSING
                || result == ConnectionResult.SERVICE_DISABLED)) {
            Dialog errorDialog = googleAPI.getErrorDialog(this, result, REQUEST_GOOGLE_PLAY_SERVICE,
                    null);
            // Nothing is shown when getErrorDialog returns null.
            if (errorDialog != null) {
                errorDialog.show();
            }
        } else {
            manager.checkLogined(this, REQUEST_GOOGLE_FIT, REQUEST_ACTIVITY_RECOGNITION);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GOOGLE_FIT) {
            // Sign-in data is parsed only for REQUEST_GOOGLE_FIT. Other request codes go only to
            // super.
            final GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            String status = result.getStatus().toString();
            PtLogger.d(PedometerActivity.class, "google sign in loggin status:" + status);
            if (result.isSuccess()) {
                // ログイン成功
                manager.startStepCounter(this, new PedometerStepListener(this, 1));
                manager.setGoogleSignIn(true);
                StepHelper.scheduleWorker(5);
                EventLogUtil.sendGoogleLogin(true,true);
            } else {
                // ログイン済みの状態で失敗した場合は計測を停止し、計測開始画面に戻す
                if (manager.isGoogleSignIn(getApplicationContext())) {
                    showStartCountStepFragment();
                    manager.stopStepCounter(this);
                    EventLogUtil.sendGoogleLogin(false,true);
                } else {
                    EventLogUtil.sendGoogleLogin(false, false);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_ACTIVITY_RECOGNITION) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // is treated the same as a denial.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // On denial the screen cannot count, and the dialog's positive button runs
                // PedometerFinishListener.
                PointTownDialog.newInstance()
                        .title(R.string.error)
                        .message(R.string.pedometer_permission_error)
                        .positiveText(R.string.ok)
                        .positive(new PedometerFinishListener(this, 1))
                        .show(this);
            }
            else {
                // With the permission granted, the path continues from where onCreate or
                // checkLogined stopped.
                if (manager.isGoogleSignIn(getApplicationContext())) {
                    // 既にログイン済なので認証は不要
                    manager.checkLogined(this, REQUEST_GOOGLE_FIT, REQUEST_ACTIVITY_RECOGNITION);
                    manager.startStepCounter(this, new PedometerStepListener(this, 3));
                }
                else {
                    // ログインもまだなのでログインから
                    onClickGoogleLogin();
                }
            }
        }
    }

    @Override
    public void onStartCountStep() {
        // When not signed in, nothing happens here. Counting then starts from the successful
        // sign-in branch of onActivityResult.
        if (manager.isGoogleSignIn(this)) {
            manager.startStepCounter(
                    this,
                    new PedometerStepListener(this, 2)
            );
        }
    }

    public void openPedometerHelp() {
        // The help page goes through UrlIntentActivity as a custom-scheme URI whose open_url
        // parameter carries the target address.
        Intent heplIntent = new Intent(this, UrlIntentActivity.class);
        heplIntent.setAction(Intent.ACTION_VIEW);
        heplIntent.setData(Uri.parse("pointtown://?open_url=https://support.rewards-portal.example/hc/ja/sections/115000056301"));

        startActivityWithLog(this, heplIntent);
    }

    /**
     * 歩数計測詳細を表示する
     */
    public void showPedometerDetail() {
        // Returns early when the detail fragment is already shown, so it is not re-created and the
        // open event is not logged twice.
        Fragment pedometerDetailFragment = getSupportFragmentManager().findFragmentById(R.id.activity_pedometer_content);
        if (pedometerDetailFragment instanceof PedometerDetailFragment) {
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.activity_pedometer_content, PedometerDetailFragment.newInstance());
        // commitAllowingStateLoss lets this run after the state has been saved, for example from a
        // result callback, without throwing. The swap can be lost if the activity is later
        // restored.
        ft.commitAllowingStateLoss();
        EventLogUtil.sendOpenPedometer("PedometerDetailFragment");
    }

    /**
     * 歩数計測開始の同意書(?)を表示する
     */
    public void showStartCountStepFragment() {
        // Same guard as showPedometerDetail. A repeated call from onCreate or from a failed
        // sign-in is a no-op.
        Fragment startCountStepFragment = getSupportFragmentManager().findFragmentById(R.id.activity_pedometer_content);
        if (startCountStepFragment instanceof StartCountStepFragment) {
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.activity_pedometer_content, StartCountStepFragment.newInstance());
        ft.commitAllowingStateLoss();
        EventLogUtil.sendOpenPedometer("StartCountStepFragment");
    }

    // startActivity をログ出力付きで呼び出す（intent が null なら何もしない）
    public static void startActivityWithLog(Context context, Intent intent) {
        // The log line is written before the null check, so a null intent is still logged.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
