/*
 * Builds a Bundle of parameters for each app analytics event and hands it with an event name to
 * FirebaseAnalyticsUtils.sendEvent. Every bundle carries a "Method" key naming the sending method,
 * so events that share a name can still be told apart. Most events are filed under the names in
 * CustomEvent, while login and sign-up use their own literal names. setUserId is separate: it tags
 * Crashlytics reports with the user id instead of sending an event.
 */
package jp.obralia.pointtown.app.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import jp.obralia.pointtown.app.model.api.data.UserInfo;
import jp.obralia.pointtown.app.model.stepcounter.FitnessApiEventEnum;
import jp.obralia.pointtown.app.model.stepcounter.StepHelper;

public class EventLogUtil {

    /**
     * A null context returns at once and sends no event, because the pedometer status lookup needs
     * it.
     */
    public static void sendLoginEvent(boolean isSucceed, UserInfo user, Context context) {
        if (context == null) return;

        final Bundle b = new Bundle();
        try {
            // The full success payload needs both a successful login and a user. If either is
            // missing, the failure payload without rank is sent instead.
            if (isSucceed && user != null) {
                b.putString("UserAttribute", user.isAppUser() ? "アプリ会員" : "本会員");
                b.putString("UserRank", user.getUserRank().getName());
                b.putString("Pedometer", StepHelper.getPedometerSettingsStatus(context));
                b.putString("Method", "sendLoginEvent");
                b.putBoolean("success", true);
            } else {
                // The label is picked with a null user checked first. So isSucceed=true with
                // user=null gives "UserInfoNull", and a present user with isSucceed=false gives
                // the failure label.
                String userAttribute = "";
                if (user == null) {
                    userAttribute = "UserInfoNull";
                } else if (!isSucceed) {
                    userAttribute = "ログイン失敗";
                }
                b.putString("UserAttribute", userAttribute);
                b.putString("Pedometer", StepHelper.getPedometerSettingsStatus(context));
                b.putString("Method", "sendLoginEvent");
                b.putBoolean("success", false);
            }
            FirebaseAnalyticsUtils.sendEvent("login", b);

        } catch (NullPointerException e) {
            PtLogger.e(EventLogUtil.class, e);
        }
    }

    public static void sendOpenPedometerActivity() {
        final Bundle b = new Bundle();
        b.putString("Method", "sendOpenPedometerActivity");
        FirebaseAnalyticsUtils.sendEvent(CustomEvent.PEDOMETER, b);
    }

    public static void sendClosePedometerActivity() {
        final Bundle b = new Bundle();
        b.putString("Method", "sendClosePedometerActivity");
        FirebaseAnalyticsUtils.sendEvent(CustomEvent.PEDOMETER, b);
    }

    /**
     * isLogin=false appends the counting flag to the text, so counting=true gives
     * "false_counttrue" and counting=false gives "false_countfalse".
     */
    public static void sendGoogleLogin(boolean isLogin, boolean counting) {
        final Bundle b = new Bundle();
        b.putString("Method", "sendGoogleLogin_counting");
        b.putString("isLogin", isLogin ? "true" : "false_count" + counting);
        FirebaseAnalyticsUtils.sendEvent(CustomEvent.FITNESS_API, b);
    }

    public static void sendGoogleSilentSignin(boolean isSilentSignin) {
        final Bundle b = new Bundle();
        b.putString("Method", "sendGoogleSilentSignin");
        b.putString("isSilentSignIn", isSilentSignin ? "true" : "false");
        FirebaseAnalyticsUtils.sendEvent(CustomEvent.FITNESS_API, b);
    }

    public static void sendOpenPedometer(String fragment) {
        final Bundle b = new Bundle();
        b.putString("Method", "sendOpenPedometer");
        b.putString("Fragment", fragment);
        FirebaseAnalyticsUtils.sendEvent(CustomEvent.PEDOMETER, b);
    }

    public static void sendAppInvitesAvailable(boolean isInvited) {
        final Bundle b = new Bundle();
        b.putString("Method", "sendAppInvitesAvailable");
        b.putString("Available", isInvited ? "true" : "false");
        FirebaseAnalyticsUtils.sendEvent(CustomEvent.APP_INVITES, b);
    }

    public static void sendPedometerPushOpenEvent() {
        final Bundle b = new Bundle();
        b.putString("Method", "sendPedometerPushOpenEvent");
        b.putString("Status", "open");
        FirebaseAnalyticsUtils.sendEvent(CustomEvent.FITNESS_API, b);
    }

    public static void sendIsSuccessionPush(boolean isSuccession) {
        final Bundle b = new Bundle();
        b.putString("Method", "sendIsSuccessionPush");
        // The parameter key is the Japanese label itself, and its value is "true" or "false" from
        // String.valueOf.
        b.putString("連続通知", String.valueOf(isSuccession));
        FirebaseAnalyticsUtils.sendEvent(CustomEvent.MESSAGING, b);
    }

    public static void sendSignUpEvent(boolean isSucceed) {
        final Bundle b = new Bundle();
        // Both the lowercase "via" key and the capitalised "Via" key are sent, with the same
        // value.
        b.putString("via", "新規登録");
        b.putString("Method", "sendSignUpEvent");
        b.putString("Via", "新規登録");
        b.putBoolean("isSuccess", isSucceed);
        FirebaseAnalyticsUtils.sendEvent("sign_up", b);
    }

    public static void sendPedometerApiEvent(FitnessApiEventEnum fitnessApiEventEnum, boolean success) {
        final Bundle b = new Bundle();
        b.putString("Method", "sendPedometerApiEvent");
        // The three parts are joined with underscores, so a successful call is reported as
        // "<apiType>_<eventTiming>_true".
        b.putString("API", fitnessApiEventEnum.getApiType() + "_" + fitnessApiEventEnum.getEventTiming() + "_" + success);
        FirebaseAnalyticsUtils.sendEvent(CustomEvent.FITNESS_API, b);
    }

    public static void sendPedometerNotificationEvent(boolean isPointGot) {
        final Bundle b = new Bundle();
        b.putString("Method", "sendPedometerNotificationEvent");
        b.putString("GetPoint", isPointGot ? "true" : "false");
        FirebaseAnalyticsUtils.sendEvent(CustomEvent.PEDOMETER, b);
    }

    public static void sendPushReceiveEvent(String pushTitle) {
        final Bundle b = new Bundle();
        b.putString("Method", "sendPushReceiveEvent");
        // A null title is concatenated as text here, giving "[receive]null". The open event below
        // swaps in a fallback title instead.
        b.putString("Title", "[receive]" + pushTitle);
        b.putString("Status", "receive");
        FirebaseAnalyticsUtils.sendEvent(CustomEvent.MESSAGING, b);
    }

    public static void sendPushOpenEvent(String pushTitle) {
        final String title = (pushTitle != null) ? pushTitle : "Unable to get a title";
        final Bundle b = new Bundle();
        b.putString("Method", "sendPushOpenEvent");
        b.putString("Title", "[open]" + title);
        b.putString("Status", "open");
        FirebaseAnalyticsUtils.sendEvent(CustomEvent.MESSAGING, b);
    }

    public static void setUserId(String ptId) {
        // A null id is ignored, so any id already set on Crashlytics stays in place.
        if (ptId != null) FirebaseCrashlytics.getInstance().setUserId(ptId);
    }

    /**
     * Holds the shared event names, so related events from different methods are grouped under one
     * name.
     */
    public static class CustomEvent {
        public static final String APP_INVITES = "AppInvites";
        public static final String PEDOMETER = "Pedometer";
        public static final String FITNESS_API = "FitnessAPI";
        public static final String MESSAGING = "Messaging";
    }
}
