/*
 * Connects JavaScript in a WebView to the home activity. Each @JavascriptInterface method first
 * sends one analytics event, then hands the request to the activity, the reward SDK user or the
 * barcode manager. Yes/no queries return 1 or 0 instead of a boolean. WebView calls these methods
 * on its own bridge thread, not the UI thread, so only postRakutenReward moves its work onto the
 * UI thread.
 */
package jp.obralia.pointtown.app.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.safedk.android.utils.Logger;

import jp.co.valvilio.rennevia.partnersdk.RPCManager;
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.util.FirebaseAnalyticsUtils;
import jp.obralia.pointtown.app.util.RatingHelper;

public class PointJsObject {
    /**
     * The activity that every bridge call goes to; it is set once and kept for the object's
     * lifetime.
     */
    private final HomeActivity activity;

    public PointJsObject(HomeActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void showRakutenReward() {
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.JS_MESSAGE_SHOW_RAKUTEN_REWARD);
        activity.showRakutenReward();
    }

    @JavascriptInterface
    public int isRakutenRewardLogin() {
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.JS_MESSAGE_IS_RAKUTEN_REWARD_LOGIN);
        // Reports the reward user's sign-in state as 1 when signed in and 0 otherwise.
        return RakutenReward.getInstance().getUser().isSignin() ? 1 : 0;
    }

    @JavascriptInterface
    public void postRakutenReward(String missionId) {
        Bundle args = new Bundle();
        // The mission id goes into the analytics bundle under the key "missionId", so the event
        // records which mission was posted.
        args.putString("missionId", missionId);
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.JS_MESSAGE_POST_RAKUTEN_REWARD, args);
        // getActionCode is posted to the UI thread, so when called from the bridge thread it runs
        // after this method has returned.
        activity.runOnUiThread(() -> activity.getActionCode(missionId));
    }

    @JavascriptInterface
    public void requestReviewIfPossible() {
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.JS_MESSAGE_APP_REVIEW_REQUEST);
        RatingHelper.show(activity);
    }

    @JavascriptInterface
    public void loadStepTop() {
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.JS_MESSAGE_LOAD_STEP_TOP);
        activity.loadStepTopFromJavaScript();
        // Drawers close only after the step screen has been asked to load.
        activity.closeDrawers();
    }

    @JavascriptInterface
    public void retire() {
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.JS_MESSAGE_RETIRE);
        activity.retireCalledFromJavaScript();
        activity.closeDrawers();
    }

    @JavascriptInterface
    public int loggedInRakutenBarcode() {
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.JS_MESSAGE_LOGGED_IN_RAKUTEN_BARCODE);
        // Uses the same 1-or-0 convention as isRakutenRewardLogin.
        return RPCManager.INSTANCE.isLoggedIn() ? 1 : 0;
    }

    @JavascriptInterface
    public void logoutRakutenBarcode() {
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.JS_MESSAGE_LOGOUT_RAKUTEN_BARCODE);
        RPCManager.INSTANCE.logout();
    }

    @JavascriptInterface
    public void showRakutenBarcode() {
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.JS_MESSAGE_SHOW_RAKUTEN_BARCODE);
        // newBarcodeIntent may give null; startActivitySafely then starts nothing, but the drawers
        // below still close.
        startActivitySafely(activity, RPCManager.INSTANCE.newBarcodeIntent(activity));
        activity.closeDrawers();
    }

    /**
     * Starts the intent from the given context, or does nothing when the intent is null.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        // The fixed log line is written before the null check, so calls with a null intent are
        // logged too.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
