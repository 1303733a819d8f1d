/*
 * Checks whether the user allows notifications, suppresses repeated message text, and posts a
 * notification on the channel of a given NoticeTypeEnum. Repeats are tracked by a static set of
 * MD5 hashes of message texts that lives as long as the process.
 */
package jp.obralia.pointtown.app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Set;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.model.notification.NoticeTypeEnum;

public class NotificationUtils {
    /**
     * Message hashes are only ever added, so each distinct text counts as new just once per
     * process.
     */
    private static final Set<String> sLatestMessageSet = new HashSet<>();

    public static boolean areNotificationsEnabled(Context context) {
        // Before API 24 the system cannot be asked, so notifications are assumed to be on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }

    /**
     * Returns false only when the same text was seen before: "A" returns true, and a second "A"
     * returns false, because HashSet.add rejects duplicates.
     */
    public static boolean isNotificationAvailable(String message) {
        String messageHash = StringUtil.getMd5HashCode(message);
        Set<String> hashSet = sLatestMessageSet;
        if (hashSet.size() < 1) {
            hashSet.add(messageHash);
            return true;
        } else {
            return hashSet.add(StringUtil.getMd5HashCode(message));
        }
    }

    public static void showNotification(Context context, String title, String message, NoticeTypeEnum noticeType, PendingIntent pendingIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Android8.0からはNotificationChannelが必要。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calling this on every post is harmless, because creating a channel that already
            // exists keeps the user's settings for it.
            NotificationChannel channel = new NotificationChannel(noticeType.getId(), noticeType.getName(), NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, noticeType.getId());
        builder.setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(message)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setContentIntent(pendingIntent)
                .setColor(ContextCompat.getColor(context, R.color.theme_color));

        // Built around the builder, so the expanded notification shows the full message with a
        // fixed summary line.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(builder);
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(message);
        bigTextStyle.setSummaryText("PointTown");

        // The notification id comes from the notice type, so a new notification of the same type
        // replaces one of that type still shown.
        manager.notify(noticeType.getNoticeType(), builder.build());
    }
}
