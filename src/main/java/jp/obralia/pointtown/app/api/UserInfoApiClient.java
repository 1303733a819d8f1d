/*
 * Wraps the user-related endpoints of UserInfoApiService as RxJava Observables that subscribe on
 * the io scheduler. Every request starts from the base parameter map returned by
 * apiHelper.createParams() and then adds its own keys. Some results also update shared state
 * before they are emitted: menu data goes to MenuManager, user info goes into the injected
 * LoginUser, and a saved push token is written to Preference. reLogin chains into getUserInfo, so
 * a successful re-login emits the freshly fetched user info rather than the re-login response
 * itself.
 */
package jp.obralia.pointtown.app.api;

import android.os.Build;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.model.MenuManager;
import jp.obralia.pointtown.app.model.UUIDManager;
import jp.obralia.pointtown.app.model.api.data.MenuData;
import jp.obralia.pointtown.app.model.api.data.SaveNotificationTokenResponse;
import jp.obralia.pointtown.app.model.api.data.UserInfo;
import jp.obralia.pointtown.app.model.api.data.notification.UserPushSetting;
import jp.obralia.pointtown.app.util.Preference;
import jp.obralia.pointtown.app.util.PtLogger;

import retrofit2.Retrofit;

public class UserInfoApiClient {

    private static final String TAG_FCM = "FCMPointTown";

    private final UserInfoApiHelper apiHelper;

    private final UserInfoApiService userInfoApiService;

    /**
     * Package-private and shared with other code; getUserInfo and reLogin initialise it and pass
     * this client as the second argument.
     */
    final LoginUser loginUser;

    public UserInfoApiClient(
            Retrofit retrofit,
            UserInfoApiHelper apiHelper,
            LoginUser loginUser
    ) {
        this.apiHelper = apiHelper;
        // Retrofit generates the service implementation once, here, and every request method
        // reuses it.
        userInfoApiService = retrofit.create(UserInfoApiService.class);
        this.loginUser = loginUser;
    }

    /**
     * Exposed so that error handlers, such as reportReLoginError in the helper, can reach the
     * helper from a client instance.
     */
    public UserInfoApiHelper getApiHelper() {
        return apiHelper;
    }

    public Observable<MenuData> getMenuData() {
        Map<String, String> params = apiHelper.createParams();
        // Only the menu request sends the device model and OS release in addition to the base
        // parameters.
        params.put("device_name", Build.MODEL);
        params.put("os_version", Build.VERSION.RELEASE);
        Observable<MenuData> observable =
                userInfoApiService.getMenu(params)
                        .flatMap(menuData -> {
                            // The menu is stored as a side effect before it is emitted, so
                            // MenuManager is already updated when a subscriber's onNext runs.
                            MenuManager.setMenuData(menuData);
                            return Observable.just(menuData);
                        });
        return observable.subscribeOn(Schedulers.io());
    }

    public Observable<List<UserPushSetting>> getPushSettings() {
        Map<String, String> params = apiHelper.createParams();
        // The push settings lookup is keyed by the token already stored on LoginUser's FCM object.
        params.put("device_token", loginUser.getFcm().storedToken());
        return userInfoApiService.getPushSettings(params)
                .subscribeOn(Schedulers.io());
    }

    public Observable<UserInfo> getUserInfo() {
        Map<String, String> params = apiHelper.createParams();
        return userInfoApiService.getUserInfo(params)
                .flatMap(userInfo -> {
                    // Each successful fetch re-initialises the logged-in user with the response.
                    loginUser.init(userInfo, this);
                    return Observable.just(userInfo);
                })
                .subscribeOn(Schedulers.io());
    }

    public Observable<UserInfo> logIn(String tmpAppToken, String codeVerifier) {
        Map<String, String> params = apiHelper.createParams();
        params.put("tmp_app_token", tmpAppToken);
        params.put("code_verifier", codeVerifier);//PKCE verifier
        return userInfoApiService.logIn(params)
                .subscribeOn(Schedulers.io());
    }

    public Observable<UserInfo> reLogin(String registerDate) {
        Map<String, String> params = apiHelper.createParams();
        params.put("device_id", UUIDManager.getUUID());
        params.put("register_date", registerDate);
        return userInfoApiService.reLogin(params)
                .flatMap(userInfo -> {
                    // If a user is already held, only the token and its expiry are copied into the
                    // existing object, and its other fields are kept. Otherwise the response
                    // becomes the user as a whole.
                    UserInfo loginUserUserInfo = loginUser.getUserInfo();
                    if (loginUserUserInfo != null) {
                        loginUserUserInfo.app_token = userInfo.app_token;
                        loginUserUserInfo.app_token_expire_date = userInfo.app_token_expire_date;
                        loginUser.init(loginUserUserInfo, UserInfoApiClient.this);
                    } else {
                        loginUser.init(userInfo, UserInfoApiClient.this);
                    }
                    // Returning getUserInfo makes the outer Observable emit the user fetched with
                    // the new token, and that fetch calls loginUser.init again.
                    return getUserInfo();
                })
                .subscribeOn(Schedulers.io());
    }

    public Observable<UserInfo> registrationAppUser() {
        Map<String, String> params = apiHelper.createParams();
        params.put("device_id", UUIDManager.getUUID());
        // This method always sends intr_id as an empty value.
        params.put("intr_id", "");
        return userInfoApiService.registrationAppUser(params)
                .subscribeOn(Schedulers.io());
    }

    public Observable<SaveNotificationTokenResponse> saveNotificationToken(String token) {
        Map<String, String> params = apiHelper.createParams();
        params.put("token", token);
        PtLogger.d(TAG_FCM, "--------------------------------------------");
        PtLogger.d(TAG_FCM, "saveNotificationToken");
        PtLogger.d(TAG_FCM, "token: " + token);
        return userInfoApiService.saveNotificationToken(params)
                .flatMap(response -> {
                    PtLogger.v(TAG_FCM, "API response.status: " + response.status);
                    // The token is persisted only after the server responds, whatever
                    // response.status says. If the request fails, nothing is saved.
                    Preference.putString("gcmRegId", token);
                    PtLogger.d(TAG_FCM, "--------------------------------------------");
                    return Observable.just(response);
                })
                .subscribeOn(Schedulers.io());
    }

    public Observable<JsonObject> trackingAttribution(String adjustTrackerToken) {
        Map<String, String> params = apiHelper.createParams();
        params.put("adjust_tracker_token", adjustTrackerToken);
        return userInfoApiService.promotionUpdate(params)
                .subscribeOn(Schedulers.io());
    }
}
