/*
 * Receives Firebase Cloud Messaging callbacks. Incoming messages are filtered, turned into a
 * system notification that opens PointTownActivity, and logged to analytics, while refreshed
 * tokens are saved on the server. onCreate must inject userInfoApiClient before onNewToken or
 * sendTokenException use it. Message handling runs from onMessageReceived into sendNotification,
 * which builds its tap target through getPendingIntent from the message's data map. Token saving
 * is asynchronous, and its result is handled by logSaveNotificationTokenStatus or
 * sendTokenException.
 */
package jp.obralia.pointtown.app.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.api.UserInfoApiClient;
import jp.obralia.pointtown.app.model.api.data.SaveNotificationTokenResponse;
import jp.obralia.pointtown.app.model.notification.NoticeTypeEnum;
import jp.obralia.pointtown.app.ui.PointTownActivity;
import jp.obralia.pointtown.app.util.EventLogUtil;
import jp.obralia.pointtown.app.util.FirebaseAnalyticsUtils;
import jp.obralia.pointtown.app.util.NotificationUtils;
import jp.obralia.pointtown.app.util.PtLogger;
import jp.obralia.pointtown.app.util.StringUtil;
import jp.obralia.pointtown.app.util.URLUtil;

public class FCMMessagingService extends FirebaseMessagingService {

    @Inject
    UserInfoApiClient userInfoApiClient;

    @Override
    public void onCreate() {
        super.onCreate();
        ((Application) getApplication()).getAppComponent().serviceComponent().inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();

        String from = message.getFrom();
        PtLogger.d(FCMMessagingService.class, "message.from: " + from);
        PtLogger.d(FCMMessagingService.class, "message.data: " + data);

        // The filter receives the data map's string form, not the map itself; a rejected message
        // is recorded with sendIsSuccessionPush(true) and produces no notification.
        if (!NotificationUtils.isNotificationAvailable(data.toString())) {
            EventLogUtil.sendIsSuccessionPush(true);
            PtLogger.d(FCMMessagingService.class, "notification skipped.");
            return;
        }

        // Adds the OPEN_FROM_MESSAGE key with a null value to the message's data map before the
        // notification is built.
        data.put("OPEN_FROM_MESSAGE", null);
        sendNotification(message);
    }

    @Override
    public void onNewToken(String s) {
        PtLogger.v(FCMMessagingService.class, "Refreshed token:" + s);
        // Tokens failing StringUtil.isNotEmpty are ignored entirely: nothing is sent and
        // FirebaseApp is not initialized.
        if (StringUtil.isNotEmpty(s)) {
            super.onNewToken(s);
            // Results are observed on the IO scheduler: success logs the returned status, and any
            // error goes to the API helper's exception reporting.
            userInfoApiClient
                    .saveNotificationToken(s)
                    .observeOn(Schedulers.io())
                    .subscribe(
                            response -> logSaveNotificationTokenStatus(response),
                            throwable -> sendTokenException(throwable)
                    );
            FirebaseApp.initializeApp(this);
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     * @param message FCM message body received.
     */
    private void sendNotification(RemoteMessage message) {
        RemoteMessage.Notification remote = message.getNotification();
        // A message with no notification part shows nothing and sends no receive events.
        if (remote == null) {
            PtLogger.w(FCMMessagingService.class, "message.notification is NULL");
            return;
        }
        String title = remote.getTitle();
        String body  = remote.getBody();
        String channelId = remote.getChannelId();

        PtLogger.d(FCMMessagingService.class, "message.notification.title: " + title);
        PtLogger.d(FCMMessagingService.class, "message.notification.body: " + body);
        PtLogger.d(FCMMessagingService.class, "message.notification.channelId: " + channelId);

        // notification data
        Map<String, String> data = message.getData();

        // The notification's channel id selects the NoticeTypeEnum passed to showNotification.
        NoticeTypeEnum noticeType = NoticeTypeEnum.get(channelId);

        Context context = Application.getContext();
        NotificationUtils.showNotification(context, title, body, noticeType, getPendingIntent(data, context));

        // After showing, records a non-skipped push (false), a push-receive event with the title,
        // and a pushReceive analytics event carrying title and body.
        EventLogUtil.sendIsSuccessionPush(false);
        EventLogUtil.sendPushReceiveEvent(title);
        Bundle param = new Bundle();
        param.putString("title", title);
        param.putString("message", body);
        FirebaseAnalyticsUtils.sendEvent("pushReceive", param);
    }

    private static PendingIntent getPendingIntent(Map<String, String> data, Context context) {
        PtLogger.d(FCMMessagingService.class, "getPendingIntent");
        String url = data.get("url");

        // A missing or empty url, or one that is neither a web URL nor a PointTown deep link,
        // falls back to the fixed home page URL, so the activity always receives a URL.
        if (TextUtils.isEmpty(url)) {
            url = "https://www.rewards-portal.example/ptu/sma/home.do";
        } else if (!URLUtil.isWebUrlScheme(url) && !URLUtil.isPointTownDeeplink(url)) {
            url = "https://www.rewards-portal.example/ptu/sma/home.do";
        }
        Intent intent = new Intent(context, PointTownActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        // The same URL is stored under both the URL and url keys.
        bundle.putString("URL", url);
        bundle.putString("OPEN_FROM_MESSAGE", data.get("OPEN_FROM_MESSAGE"));
        bundle.putString("url", url);
        intent.putExtras(bundle);

        // The current time cast to int serves as request code, so each notification gets its own
        // PendingIntent in practice and FLAG_UPDATE_CURRENT does not overwrite an earlier
        // notification's extras.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void logSaveNotificationTokenStatus(SaveNotificationTokenResponse response) {
        boolean status = response.status;
        PtLogger.v(FCMMessagingService.class, "saveNotificationToken.response.status: " + status);
    }

    /**
     * Forwards a failed token save to the API helper's exception reporting; it depends on the
     * injected client.
     */
    public void sendTokenException(Throwable throwable) {
        userInfoApiClient.getApiHelper().sendException(throwable);
    }

}
