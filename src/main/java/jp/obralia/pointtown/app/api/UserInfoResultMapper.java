/*
 * RxJava Function whose int type selects one of three follow-up steps for API results; owner is a
 * UserInfoApiClient for types 0 and 1 and a String token otherwise.
 */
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
                ((UserInfoApiClient) owner).loginUser.init((UserInfo) arg0, (UserInfoApiClient) owner);
                return io.reactivex.Observable.just((UserInfo) arg0);
            // Type 1 refreshes the token: when a user is already held, only app_token and its
            // expiry are copied onto it so the other fields survive; then a full getUserInfo
            // request is chained.
            case 1:
            {
                UserInfoApiClient client = (UserInfoApiClient) owner;
                UserInfo held = client.loginUser.getUserInfo();
                if (held != null) {
                    held.app_token = ((UserInfo) arg0).app_token;
                    held.app_token_expire_date = ((UserInfo) arg0).app_token_expire_date;
                    client.loginUser.init(held, client);
                } else {
                    client.loginUser.init((UserInfo) arg0, client);
                }
                return client.getUserInfo();
            }
            default:
                // The owner string is saved under gcmRegId before the response passes through
                // unchanged.
                jp.obralia.pointtown.app.util.Preference.putString("gcmRegId", (String) owner);
                return io.reactivex.Observable.just((SaveNotificationTokenResponse) arg0);
        }
    }
}
