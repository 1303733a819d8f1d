/*
 * Bridge object exposed to a WebView page's JavaScript. loadAd, removeAd and showAd each send an
 * analytics event with the raw arguments, map the adType string through KgbAdTypes.adType, and
 * stop with an error log when that gives null. Valid requests are posted to the activity's UI
 * thread, since JavaScript interface methods run on a WebView background thread. There a
 * KgbAdHelper built for the same activity receives a KgbAdMessage holding the type, unit id or
 * placement, and the success and failure scripts.
 */
package jp.obralia.pointtown.app.common;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import jp.obralia.pointtown.app.model.KgbAdMessage;
import jp.obralia.pointtown.app.model.KgbAdTypes;
import jp.obralia.pointtown.app.ui.KgbWebViewActivity;
import jp.obralia.pointtown.app.util.FirebaseAnalyticsUtils;
import jp.obralia.pointtown.app.util.KgbAdHelper;
import jp.obralia.pointtown.app.util.PtLogger;

public class KgbJsObject {
    private final String TAG = "KgbJsObject";

    private final KgbAdHelper helper;
    private final KgbWebViewActivity activity;

    public KgbJsObject(KgbWebViewActivity activity) {
        this.activity = activity;
        this.helper = new KgbAdHelper(activity);
    }

    /**
     * Unused slots stay null, so the removal message carries no unit id, placement or failure
     * script.
     */
    private KgbAdMessage createAdMessage(KgbAdTypes adType, String adUnitId, String placement, String successJs, String failureJs) {
        KgbAdMessage message = new KgbAdMessage();
        message.adType = adType;
        message.adUnitId = adUnitId;
        message.placement = placement;
        message.successJs = successJs;
        message.failureJs = failureJs;
        return message;
    }

    /**
     * 広告読み込みリクエスト.
     * @param adType 広告タイプ.
     * @param adUnitId 広告ユニットID.
     * @param placement 配置. イベント送信にだけ使う.
     * @param clientJs 成功時に呼ぶJavaScript.
     * @param failureJs 失敗時に呼ぶJavaScript.
     */
    @JavascriptInterface
    public void loadAd(String adType, String adUnitId, @SuppressWarnings("SameParameterValue") String placement, String clientJs, String failureJs) {
        // 広告の読み込みリクエスト
        Bundle bundle = new Bundle();
        // The event is sent before the adType check, so unknown values are still recorded.
        bundle.putString("adType", adType);
        bundle.putString("adUnitId", adUnitId);
        bundle.putString("placement", placement);
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.KGB_JS_MESSAGE_LOAD_AD, bundle);

        // An unknown adType is logged and dropped, and neither script from the page is run.
        KgbAdTypes type = KgbAdTypes.adType(adType);
        if (type == null) {
            PtLogger.e(TAG, "読み込み時に指定された adType が想定していない値:" + adType);
            return;
        }

        // The lambda captures the already converted type, so the UI-thread step does no further
        // checks.
        activity.runOnUiThread(() -> doLoadAd(type, adUnitId, clientJs, failureJs));
    }

    /**
     * Public but not annotated, so page JavaScript cannot call it directly; it passes null for
     * placement, so the helper never receives it.
     */
    public void doLoadAd(KgbAdTypes type, String adUnitId, String clientJs, String failureJs) {
        // 広告読み込み
        helper.loadAd(createAdMessage(type, adUnitId, null, clientJs, failureJs));
    }

    /**
     * 広告削除.
     * @param adType 広告タイプ.
     * @param clientJs 成功時に呼ぶJavaScript.
     */
    @JavascriptInterface
    public void removeAd(String adType, String clientJs) {
        // 広告の削除リクエスト
        Bundle bundle = new Bundle();
        bundle.putString("adType", adType);
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.KGB_JS_MESSAGE_REMOVE_AD, bundle);

        KgbAdTypes type = KgbAdTypes.adType(adType);
        if (type == null) {
            PtLogger.e(TAG, "削除時に指定された adType が想定していない値:" + adType);
            return;
        }

        // The removal request carries only the success script.
        activity.runOnUiThread(() -> doRemoveAd(type, clientJs));
    }

    private void doRemoveAd(KgbAdTypes type, String clientJs) {
        helper.removeAd(createAdMessage(type, null, null, clientJs, null));
    }

    /**
     * 広告表示リクエスト.
     *
     * @param adType 広告タイプ.
     * @param placement 配置.
     * @param clientJs 成功時に呼ぶJavaScript.
     * @param failureJs 失敗時に呼ぶJavaScript.
     */
    @JavascriptInterface
    public void showAd(String adType, String placement, String clientJs, String failureJs) {
        Bundle bundle = new Bundle();
        bundle.putString("adType", adType);
        bundle.putString("placement", placement);
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.KGB_JS_MESSAGE_SHOW_AD, bundle);

        // 広告表示リクエスト
        KgbAdTypes type = KgbAdTypes.adType(adType);
        if (type == null) {
            PtLogger.e(TAG, "表示時に指定された adType が想定していない値:" + adType);
            return;
        }

        // Unlike loadAd, placement is forwarded to the helper and the unit id is left null.
        activity.runOnUiThread(() -> doShowAd(type, placement, clientJs, failureJs));
    }

    /**
     * Public but not annotated, so the page reaches it only through showAd and its adType check.
     */
    public void doShowAd(KgbAdTypes type, String placement, String clientJs, String failureJs) {
        // 広告を表示
        helper.showAd(createAdMessage(type, null, placement, clientJs, failureJs));
    }
}
