/*
 * Common base for the app's activities. On creation it can drop the title bar and initializes
 * RPCManager; on every resume it registers itself as the current activity and reapplies the status
 * bar color. It also provides ActionBarManager factories and access to AppComponent. Per instance,
 * onStop and onStart record whether the app went to the background, while onWindowFocusChanged and
 * onBackPressed adjust the focus flag so that leaving by the back button is not counted as going
 * to the background.
 */
package jp.obralia.pointtown.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.annimon.stream.Optional;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import javax.inject.Inject;

import jp.co.valvilio.rennevia.partnersdk.RPCManager;
import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.common.ActionBarManager;
import jp.obralia.pointtown.app.di.component.AppComponent;
import jp.obralia.pointtown.app.util.PtLogger;
import jp.obralia.pointtown.app.util.RemoteConfig;

public class BaseActivity extends RxAppCompatActivity {

    /**
     * Set by applicationDidEnterBackground and cleared by applicationWillEnterForeground; it is an
     * instance field, so each activity tracks its own transition.
     */
    private boolean isAppWentToBg = false;

    /**
     * Follows onWindowFocusChanged, except that it is forced to true after a back press; while it
     * is true, onStop does not mark the app as backgrounded.
     */
    private boolean isWindowFocused = false;

    /**
     * Stays null until a subclass runs injection (KgbWebViewActivity does so after
     * super.onCreate), which is why getRemoteConfig wraps it in Optional.
     */
    @Inject RemoteConfig remoteConfig;

    /**
     * Set by onBackPressed and consumed by the next focus loss.
     */
    private boolean isBackPressed = false;

    /**
     * Each constant's code equals that of the ResultCode constant with the same name (1000 and
     * 1001).
     */
    public enum RequestCode {

        /**
         * 特に結果を受け取る必要がない場合
         */
        NON(1000),

        /**
         * 遷移後に前の画面を終了させる場合
         */
        FINISH_PREVIOUS_ACTIVITY(1001);

        public final int code;

        RequestCode(int code) {
            this.code = code;
        }
    }

    public enum ResultCode {

        /**
         * 特に結果を送信する必要はない
         */
        NON(1000),

        /**
         * 遷移前の画面を終了させる場合に設定する
         */
        FINISH_PREVIOUS_ACTIVITY(1001);

        public final int code;

        ResultCode(int code) {
            this.code = code;
        }
    }

    /**
     * RPCManager の初期化処理
     */
    private void initRakutenPointCard() {
        // Runs in every activity's onCreate; an IllegalStateException, which the log text ties to
        // an earlier initialization, is logged as a warning instead of being thrown.
        try {
            RPCManager.initialize(this)
                    .appClient("YOUR_APP_CLIENT_ID",
                               "YOUR_APP_CLIENT_SECRET")
                    .barcodeClient("YOUR_BARCODE_CLIENT_ID",
                                   "YOUR_BARCODE_CLIENT_SECRET")
                    .serviceId("YOUR_SERVICE_ID")
                    .apply();
        } catch (IllegalStateException e) {
            PtLogger.w(BaseActivity.class, "RPCManagerはinitialize済みです", e);
        }
    }

    /**
     * アプリがバックグランド状態になった際に呼び出すメソッド
     */
    public void applicationDidEnterBackground() {
        // Trace: the Home button makes hasFocus false, so onStop sets the flag. After a back press
        // the focus flag was forced to true, so onStop returns here without setting it.
        if (isWindowFocused) {
            return;
        }

        PtLogger.d("RunningTask", "applicationDidEnterBackground");
        isAppWentToBg = true;
    }

    /**
     * アプリがフォアグランド状態になった際に呼び出すメソッド
     */
    public void applicationWillEnterForeground() {
        // Only a recorded background clears the flag and logs; the first onStart of a fresh
        // activity does nothing.
        if (!isAppWentToBg) {
            return;
        }

        isAppWentToBg = false;
        PtLogger.d("RunningTask", "applicationWillEnterForeground");
    }

    /**
     * 指定されたステータスバーの色に変更する
     */
    public void changeStatusBarColor(@ColorInt int statusBarColor) {
        // Any failure from the window calls is logged and swallowed, so onResume continues.
        try {
            Window window = getWindow();
            // The platform applies setStatusBarColor only when the window draws system bar
            // backgrounds, so this flag comes first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
        } catch (Exception e) {
            PtLogger.e(BaseActivity.class, e);
        }
    }

    /**
     * {@link ActionBarManager}生成
     */
    public ActionBarManager getActionBarManager(@IdRes Integer toolbarResId) {
        // A null id falls back to the variant without a toolbar.
        if (Optional.ofNullable(toolbarResId).isPresent()) {
            return ActionBarManager.create(this, toolbarResId);
        }
        return getActionBarManager();
    }

    /**
     * {@link ActionBarManager}生成
     */
    public ActionBarManager getActionBarManager(Toolbar toolbar) {
        return ActionBarManager.create(this, toolbar);
    }

    /**
     * {@link ActionBarManager}生成
     */
    public ActionBarManager getActionBarManager() {
        return ActionBarManager.create(this);
    }

    public AppComponent getAppComponent() {
        // Requires the running application object to be jp.obralia.pointtown.app.Application;
        // otherwise the cast throws.
        return ((Application) getApplication()).getAppComponent();
    }

    public Optional<RemoteConfig> getRemoteConfig() {
        return Optional.ofNullable(remoteConfig);
    }

    public int getStatusBarColor() {
        // onResume applies whatever this returns, so overriding it changes the status bar color of
        // a subclass.
        return ContextCompat.getColor(this, R.color.status_bar_color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PtLogger.d("Lifecycle", "onCreate");
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set; subclasses call setContentView
        // after this super call.
        if (isFeatureNoTitle()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        initRakutenPointCard();
    }

    @Override
    public void onNewIntent(Intent intent) {
        PtLogger.d("Lifecycle",  "Activity onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        PtLogger.d("Lifecycle", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        PtLogger.d("Lifecycle", "onResume");
        // Repeated on every resume so that the current-activity reference and the bar color follow
        // the visible screen.
        Application.setCurrentActivity(this);
        changeStatusBarColor(getStatusBarColor());
    }

    @Override
    public void onStart() {
        super.onStart();
        applicationWillEnterForeground();
    }

    @Override
    public void onStop() {
        super.onStop();
        applicationDidEnterBackground();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        isWindowFocused = hasFocus;
        // Trace: back is pressed, isBackPressed becomes true, and focus is lost. The flag resets
        // and isWindowFocused becomes true again, so the following onStop skips the background
        // mark.
        if (isBackPressed && !hasFocus) {
            isBackPressed = false;
            isWindowFocused = true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back presses on PointTownActivity leave the flag unset, so leaving that screen can count
        // as going to the background.
        if (this instanceof PointTownActivity) {
            return;
        }
        isBackPressed = true;
    }

    /**
     * タイトルバーを非表示にする場合は true を返すようオーバーライドして使う
     */
    public boolean isFeatureNoTitle() {
        // Read once in onCreate, before the content is set.
        return false;
    }
}
