/*
 * Keeps the signed-in user in preferences. init stores a UserInfo as JSON along with its app
 * token, starts push token registration and records the time. Later reads rebuild the object from
 * that JSON, and isLogin requires both stored values. setPoint and setUsapoGachaTicket patch one
 * field of the stored copy without an API call, and resetData clears the stored user and
 * regenerates the UUID.
 */
package jp.obralia.pointtown.app.model;

import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;

import jp.obralia.pointtown.app.api.UserInfoApiClient;
import jp.obralia.pointtown.app.model.api.data.UserInfo;
import jp.obralia.pointtown.app.util.CookieUtil;
import jp.obralia.pointtown.app.util.EventLogUtil;
import jp.obralia.pointtown.app.util.Preference;
import jp.obralia.pointtown.app.util.PtLogger;

public class LoginUser {
    private final Fcm fcm;

    /**
     * Kept only in memory and set only by init; 0 means this instance has not fetched yet, so a
     * fresh instance always reports that a fetch is needed.
     */
    private long lastTimeGetUserApi = 0L;

    public LoginUser(Fcm fcm) {
        this.fcm = fcm;
    }

    private void store(UserInfo userInfo) {
        Gson gson = new Gson();
        String data = gson.toJson(userInfo);
        Preference.putString("keyUserInfo", data);
        Preference.putString("userInfoKey", userInfo.app_token);

        // The settled-login flag is only ever set to true here; other steps leave it as it was,
        // and resetData does not remove it.
        if ("advanced_active_user".equals(userInfo.app_user_step) ||
                "origin_active_user".equals(userInfo.app_user_step)) {
            Preference.putBoolean("keyIsSettledLogin", true);
        }
    }

    public String getAppToken() {
        return Preference.getString("userInfoKey");
    }

    public Fcm getFcm() {
        return fcm;
    }

    public UserInfo getUserInfo() {
        String data = Preference.getString("keyUserInfo");
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        Type type = new TypeToken<UserInfo>() {}.getType();
        // Each call parses a new object, so changes to the result are not saved until it goes back
        // through store.
        return new Gson().fromJson(data, type);
    }

    public Optional<UserInfo> getUserInfoOptional() {
        UserInfo userInfo = getUserInfo();
        return Optional.ofNullable(userInfo);
    }

    public LoginUser init(UserInfo userInfo, UserInfoApiClient userInfoApiClient) {
        PtLogger.d("", "LoginUser:init() " + userInfo.toString());

        EventLogUtil.setUserId(String.valueOf(userInfo.user_id));

        //storeにuserInfoの保存をする
        store(userInfo);

        // FCMトークンをAPI経由でサーバーに登録しておく
        fcm.register(userInfoApiClient);

        lastTimeGetUserApi = new Date().getTime();

        return this;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getAppToken()) && getUserInfo() != null;
    }

    public boolean isNeedRequestGetUserApi() {
        if (lastTimeGetUserApi == 0L) {
            return true;
        }

        // Strict 10-minute window: after init at time t, a check at t+600000 ms still returns
        // false, and a check at t+600001 ms returns true.
        return System.currentTimeMillis() - lastTimeGetUserApi > 600000L;
    }

    public void resetData() {
        UUIDManager.resetUUID();

        Preference.remove("userInfoKey");
        Preference.remove("keyUserInfo");

        CookieUtil.removeAllCookies();
    }

    // API実行無しで、ポイント残高を更新する
    public void setPoint(String pointStr) {
        if (getUserInfo() == null) return;
        if (TextUtils.isEmpty(pointStr)) return;

        // Thousands separators are removed first, so "1,234" is stored as 1234; a sign or a
        // decimal point fails the digit check and leaves the stored point value as it was.
        pointStr = pointStr.replaceAll(",", "");
        if (!TextUtils.isDigitsOnly(pointStr)) return;

        UserInfo userInfo = getUserInfo();
        userInfo.point = Integer.valueOf(pointStr);
        store(userInfo);
    }

    // API実行無しで、うさぽガチャチケット数を更新する
    public void setUsapoGachaTicket(String usapoGachaTicketStr) {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) return;
        if (TextUtils.isEmpty(usapoGachaTicketStr)) return;
        // Unlike setPoint, commas are not removed here, so "1,000" is rejected and the stored
        // ticket count stays unchanged.
        if (!TextUtils.isDigitsOnly(usapoGachaTicketStr)) return;

        userInfo.usapo_gacha_ticket = Integer.valueOf(usapoGachaTicketStr);
        store(userInfo);
    }
}
