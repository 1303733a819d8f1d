// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging is not served).
// Built from the push's extras: "from", the notification block under "gcm.notification.*"
// (title, body, android_channel_id) and every other key as the data payload.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Sorts a push's extras into the sender, a data map of string forms (an int extra 5 becomes "5")
 * and a notification, which is made only when a title or body key exists.
 */
public class RemoteMessage {

    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        Bundle extras = bundle == null ? new Bundle() : bundle;
        from = extras.getString("from");
        for (String key : extras.keySet()) {
            if (!key.equals("from") && !key.startsWith(NOTIFICATION_PREFIX) && !key.startsWith("google.")) {
                Object value = extras.get(key);
                data.put(key, value == null ? null : String.valueOf(value));
            }
        }
        notification = extras.containsKey(NOTIFICATION_PREFIX + "title") || extras.containsKey(NOTIFICATION_PREFIX + "body")
                ? new Notification(extras.getString(NOTIFICATION_PREFIX + "title"),
                        extras.getString(NOTIFICATION_PREFIX + "body"),
                        extras.getString(NOTIFICATION_PREFIX + "android_channel_id"))
                : null;
    }

    public String getFrom() {
        return from;
    }

    /** The data payload; the same map on every call. */
    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String channelId;

        Notification(String title, String body, String channelId) {
            this.title = title;
            this.body = body;
            this.channelId = channelId;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getChannelId() {
            return channelId;
        }
    }
}
