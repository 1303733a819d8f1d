package jp.obralia.pointtown.app.api;

import io.reactivex.functions.Function;

import jp.obralia.pointtown.app.model.api.data.SaveNotificationTokenResponse;
import jp.obralia.pointtown.app.model.api.data.UserInfo;

public final class UserInfoResultMapper implements Function {

    public final int type;
    public final Object owner;

    public UserInfoResultMapper(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object arg0) {
        switch (type) {
            case 0:
                // GetUserInfoの時.
                return UserInfoApiClient.applyGetUserInfo((UserInfo) arg0, (UserInfoApiClient) owner);
            case 1:
                return UserInfoApiClient.applyReLogin((UserInfo) arg0, (UserInfoApiClient) owner);
            default:
                return UserInfoApiClient.applySaveNotificationToken((String) owner, (SaveNotificationTokenResponse) arg0);
        }
    }
}
