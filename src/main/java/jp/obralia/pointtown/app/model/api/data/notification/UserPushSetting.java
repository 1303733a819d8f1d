/*
 * Holds one push-notification setting as received, and reports it as enabled only when activation
 * is exactly 1, so null, 0 or 2 all read as disabled.
 */
package jp.obralia.pointtown.app.model.api.data.notification;

import lombok.AccessLevel;
import lombok.Getter;

@Getter
public class UserPushSetting {
    private Integer activation;
    private Boolean changeable;
    @Getter(AccessLevel.NONE)
    private Integer notice_type;

    public Integer getNoticeType() {
        return notice_type;
    }

    public boolean isEnabled() {
        if (activation == null) {
            return false;
        }

        return activation == 1;
    }
}
