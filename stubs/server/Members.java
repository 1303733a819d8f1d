/*
 * Stand-in server state: the app's members, kept in memory and shared by the route classes of
 * the local server. A member is found by the app_token the app sends with each request.
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class Members {

    public static final class Member {
        public final int userId;
        public volatile String appToken;
        public volatile String deviceId;
        public volatile boolean appMember;
        public volatile String notificationToken;
        public volatile String trackerToken;
        public volatile int coins;
        public volatile int points;
        public volatile int tickets;
        /** Anything else an area keeps for the member, by name. */
        public final Map<String, Object> extra = new ConcurrentHashMap<>();

        Member(int userId) {
            this.userId = userId;
        }
    }

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1000);
    private static final Map<String, Member> BY_TOKEN = new ConcurrentHashMap<>();
    private static final Map<Integer, Member> BY_ID = new LinkedHashMap<>();

    private Members() {
    }

    /** A new member with a fresh app_token. */
    public static synchronized Member create(String deviceId, boolean appMember) {
        Member m = new Member(NEXT_ID.incrementAndGet());
        m.deviceId = deviceId;
        m.appMember = appMember;
        BY_ID.put(m.userId, m);
        issueToken(m);
        return m;
    }

    /** Replaces the member's app_token with a new one and returns it. */
    public static synchronized String issueToken(Member m) {
        if (m.appToken != null) BY_TOKEN.remove(m.appToken);
        m.appToken = UUID.randomUUID().toString();
        BY_TOKEN.put(m.appToken, m);
        return m.appToken;
    }

    /** The member whose app_token this is, or null. */
    public static Member byToken(String appToken) {
        return appToken == null ? null : BY_TOKEN.get(appToken);
    }

    public static synchronized Member byId(int userId) {
        return BY_ID.get(userId);
    }

    public static synchronized Member byDevice(String deviceId) {
        for (Member m : BY_ID.values()) {
            if (deviceId != null && deviceId.equals(m.deviceId)) return m;
        }
        return null;
    }

    public static synchronized void clear() {
        BY_TOKEN.clear();
        BY_ID.clear();
    }
}
