/*
 * Wraps one FirebaseAnalytics instance to set user identity and properties and to log events.
 * Every method except setUserProperty first checks PackageUtil.isGooglePlayServicesAvailable and
 * returns silently when it is false. init records the user ID twice: through setUserId and as the
 * property "ユーザーID". It also records rank, member type and pedometer status. Events go either by
 * raw name or by Event constant, and all overloads end in logEvent.
 */
package jp.obralia.pointtown.app.util

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import jp.obralia.pointtown.app.Application
import jp.obralia.pointtown.app.model.api.data.UserInfo
import jp.obralia.pointtown.app.model.stepcounter.StepHelper

object FirebaseAnalyticsUtils {
    /**
     * Each constant's lowercased name is the event name sent to Firebase, so renaming a constant
     * changes the recorded event.
     */
    enum class Event {
        // region JavaScript
        // JSメッセージカテゴリ
        KGB_JS_MESSAGE_LOAD_AD,
        KGB_JS_MESSAGE_SHOW_AD,
        KGB_JS_MESSAGE_REMOVE_AD,
        // エラーカテゴリ
        KGB_WEB_VIEW_RECEIVED_ERROR,
        // endregion JavaScript

        // region JavaScript
        // JSメッセージカテゴリ
        // アプリ評価リクエスト
        JS_MESSAGE_APP_REVIEW_REQUEST,

        // ステップTOP画面呼び出し
        JS_MESSAGE_LOAD_STEP_TOP,

        // ポイント受け取り画面表示
        JS_MESSAGE_SHOW_RAKUTEN_REWARD,

        // バーコード画面データ受け取り
        JS_MESSAGE_LOGGED_IN_RAKUTEN_BARCODE,

        // ログアウトメッセージ受け取り
        JS_MESSAGE_LOGOUT_RAKUTEN_BARCODE,

        // バーコード画面表示
        JS_MESSAGE_SHOW_RAKUTEN_BARCODE,

        // ログイン状態確認
        JS_MESSAGE_IS_RAKUTEN_REWARD_LOGIN,

        // ポイント受け取り
        JS_MESSAGE_POST_RAKUTEN_REWARD,

        // 退会
        JS_MESSAGE_RETIRE,
        // endregion

        // region MAX
        // Rewarded
        // load
        AD_MAX_REWARDED_LOAD_SUCCESS,
        AD_MAX_REWARDED_LOAD_FAILURE,

        // load(APS)
        AD_MAX_REWARDED_APS_LOAD_SUCCESS,
        AD_MAX_REWARDED_APS_LOAD_FAILURE,
        // show
        AD_MAX_REWARDED_SHOW_SUCCESS,
        AD_MAX_REWARDED_SHOW_FAILURE,
        // display
        AD_MAX_REWARDED_DISPLAY_SUCCESS,
        AD_MAX_REWARDED_DISPLAY_FAILURE,
        // endregion MAX


        // region ワーカー
        // ワーカー起動要求
        PEDOMETER_WORKER_ENQUEUE,

        // ワーカー実行開始
        PEDOMETER_WORKER_START,

        // ワーカートークン状態
        PEDOMETER_WORKER_ALIVE_TOKEN,
        PEDOMETER_WORKER_DEAD_TOKEN,

        // ワーカーユーザー情報取得エラー
        PEDOMETER_WORKER_GET_USER_INFO_ERROR,

        // ワーカープッシュ通知設定取得エラー
        PEDOMETER_WORKER_GET_PUSH_SETTINGS_ERROR,


        // ステップ通知オープン
        PEDOMETER_NOTIFICATION_OPEN,
        // endregion ワーカー

        // region WebView
        // WebViewエラー
        WEB_VIEW_RECEIVED_ERROR,
        WEB_VIEW_RECEIVED_SSL_ERROR,

        // deep link
        // アプリ起動
        DEEP_LINK_BOOT_APP,

        // コンテンツ参照
        DEEP_LINK_OPEN_URL,  // URLを開く
        DEEP_LINK_OPEN_KGB,  // サイトマップ
        DEEP_LINK_OPEN_BROWSER, // 外部ブラウザ

        // ログイン
        DEEP_LINK_AUTH,

        // その他
        DEEP_LINK_WEB_VIEW, // WEB特殊ページへのリンク
        DEEP_LINK_RAKUTEN_PAY, // 楽天ペイアプリ起動
        DEEP_LINK_T_POINT_MOBILE_T_CARD, // Tポイント mobile Tカードアプリ起動
        DEEP_LINK_THIRD_PARTY_APP, // 外部アプリ起動
        DEEP_LINK_LICENSES, // Androidライセンス説明
        // endregion

        // region アプリ評価
        // アプリ評価
        APP_REVIEW,
        // endregion

        // region 楽天リワード
        RAKUTEN_REWARD_MISSION_COMPLETED,
        RAKUTEN_REWARD_MISSION_ACTION_SUCCESS,
        RAKUTEN_REWARD_MISSION_ACTION_FAILURE,
        // endregion 楽天リワード

        // region AppInvites
        APP_INVITES_AVAILABLE,
        // endregion
    }

    /**
     * Created on first use of this object, so Application.getContext() must already return a
     * context by then.
     */
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(Application.getContext())

    // ユーザーIDとユーザープロパティの設定
    @JvmStatic
    fun init(userInfo: UserInfo) {
        if (!PackageUtil.isGooglePlayServicesAvailable(Application.getContext())) return
        // ユーザータイプの定義
        val userType = when (userInfo.isAppUser()) {
            // isAppUser() true gives "アプリ会員"; any other result gives "本会員".
            true -> "アプリ会員"
            else -> "本会員"
        }
        // ユーザーID
        analytics.setUserId(userInfo.user_id.toString())
        // ユーザーランク
        analytics.setUserProperty("userRank", userInfo.userRank.name)
        // ユーザー属性
        analytics.setUserProperty("userAttribute", userType)
        // 歩数計設定状態
        analytics.setUserProperty("pedometerStatus", StepHelper.getPedometerSettingsStatus(Application.getContext()))
        // ユーザーID
        analytics.setUserProperty("ユーザーID", userInfo.user_id.toString())
    }

    @JvmStatic
    fun sendEvent(eventName: String?) {
        // Delegates with a null parameters bundle, so the event carries no parameters.
        sendEvent(eventName, null)
    }

    @JvmStatic
    fun setUserProperty(name: String?, value: String?){
        // This is the only method without the Play services check. A null name throws
        // NullPointerException through !!, while value is passed through as given.
        analytics.setUserProperty(name!!, value)
    }

    @JvmStatic
    fun sendEvent(eventName: String?, eventValues: Bundle?) {
        if (!PackageUtil.isGooglePlayServicesAvailable(Application.getContext())) return
        // A null eventName throws NullPointerException here, but only after the availability check
        // has passed.
        analytics.logEvent(eventName!!, eventValues)
    }

    @JvmStatic
    fun sendEvent(event: Event) {
        // Same as the two-argument form with no parameters bundle.
        sendEvent(event, null)
    }

    @JvmStatic
    fun sendEvent(event: Event, eventValues: Bundle?) {
        // Unavailable Play services drops the event before the name is computed, so nothing is
        // queued for later.
        if (!PackageUtil.isGooglePlayServicesAvailable(Application.getContext())) return

        // イベント名を小文字に変更
        // ex)PEDOMETER_NOTIFICATION_OPEN⇛pedometer_notification_open
        val eventName = event.name.lowercase()

        // ログイベントの送信
        analytics.logEvent(eventName, eventValues)
    }
}
