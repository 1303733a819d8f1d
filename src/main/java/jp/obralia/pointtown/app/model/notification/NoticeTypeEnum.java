/*
 * Maps numeric notice types to Android notification channels. Each constant carries its type
 * number plus a channel id and display name read from string resources. Lookups by int or by
 * string scan the constants and fall back to DEFAULT when nothing matches or the string is not a
 * number, so callers always get a constant back.
 */
package jp.obralia.pointtown.app.model.notification;

import android.text.TextUtils;

import com.annimon.stream.Stream;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.Application;

public enum NoticeTypeEnum {
    /**
     * Every constant reads its strings from the application context during class initialization,
     * so the context must be ready before the enum is first referenced. The id and name are fixed
     * at that moment.
     */
    DEFAULT(1, Application.getContext().getString(R.string.message_channel_id), Application.getContext().getString(R.string.message_channel_name)),
    STAFF(6, Application.getContext().getString(R.string.message_channel_6_id), Application.getContext().getString(R.string.message_channel_6_name)),
    NEW_ARRIVALS(7, Application.getContext().getString(R.string.message_channel_7_id), Application.getContext().getString(R.string.message_channel_7_name)),
    CAMPAIGN(8, Application.getContext().getString(R.string.message_channel_8_id), Application.getContext().getString(R.string.message_channel_8_name)),
    LOGIN(9, Application.getContext().getString(R.string.message_channel_9_id), Application.getContext().getString(R.string.message_channel_9_name)),
    PRICELESS(10, Application.getContext().getString(R.string.message_channel_10_id), Application.getContext().getString(R.string.message_channel_10_name)),
    RANK(11, Application.getContext().getString(R.string.message_channel_11_id), Application.getContext().getString(R.string.message_channel_11_name)),
    HOROSCOPE(12, Application.getContext().getString(R.string.message_channel_12_id), Application.getContext().getString(R.string.message_channel_12_name)),
    APPROVED(13, Application.getContext().getString(R.string.message_channel_13_id), Application.getContext().getString(R.string.message_channel_13_name)),
    STEP_COUNTER(22, Application.getContext().getString(R.string.message_channel_22_id), Application.getContext().getString(R.string.message_channel_22_name));

    private final int noticeType;
    private final String id;
    private final String name;

    NoticeTypeEnum(int noticeType, String id, String name) {
        this.noticeType = noticeType;
        this.id = id;
        this.name = name;
    }

    public static boolean matchesNoticeType(int noticeType, NoticeTypeEnum noticeTypeEnum) {
        return noticeTypeEnum.getNoticeType() == noticeType;
    }

    /**
     * Scans in declaration order and returns the first constant whose number matches. For example,
     * 22 gives STEP_COUNTER, while 5 or -1 gives DEFAULT.
     */
    public static NoticeTypeEnum get(int noticeType) {
        return Stream.of(NoticeTypeEnum.values())
                .filter(r -> matchesNoticeType(noticeType, r))
                .findFirst().orElse(NoticeTypeEnum.DEFAULT);
    }

    public static NoticeTypeEnum get(String noticeTypeString) {
        // TextUtils.isEmpty treats both null and the empty string as empty, so neither one reaches
        // parseInt.
        if (TextUtils.isEmpty(noticeTypeString)) {
            return NoticeTypeEnum.DEFAULT;
        }

        // parseInt accepts a sign but no surrounding spaces, so "7" gives NEW_ARRIVALS, while " 7"
        // or "abc" throws and falls back to DEFAULT.
        try {
            return get(Integer.parseInt(noticeTypeString));
        } catch (NumberFormatException e) {
            return NoticeTypeEnum.DEFAULT;
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNoticeType() {
        return noticeType;
    }
}
