/*
 * Retrofit service interface for user, menu, login, push and promotion calls; each method maps to
 * one POST on a fixed path and returns an RxJava Observable of the converted reply.
 */
package jp.obralia.pointtown.app.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import jp.obralia.pointtown.app.model.api.data.MenuData;
import jp.obralia.pointtown.app.model.api.data.SaveNotificationTokenResponse;
import jp.obralia.pointtown.app.model.api.data.UserInfo;
import jp.obralia.pointtown.app.model.api.data.notification.UserPushSetting;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserInfoApiService {

    /**
     * Form-encoded calls send each map entry as one name=value field in the request body.
     */
    @FormUrlEncoded
    @POST("/pointtown/android-app/api/user/info")
    Observable<UserInfo> getUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/pointtown/android-app/api/menu")
    Observable<MenuData> getMenu(@FieldMap Map<String, String> params);

    @POST("/pointtown/app/api/issue-app-token")
    Observable<UserInfo> logIn(@Body Map<String, String> body);

    @FormUrlEncoded
    @POST("/pointtown/app/api/registration/app-member")
    Observable<UserInfo> registrationAppUser(@FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("/pointtown/app/api/auth/app-member")
    Observable<UserInfo> reLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/pointtown/android-app/api/push/token/save")
    Observable<SaveNotificationTokenResponse> saveNotificationToken(@FieldMap Map<String, String> params);

    /**
     * The whole settings list arrives as a single emitted item, not one item per setting.
     */
    @FormUrlEncoded
    @POST("/pointtown/android-app/api/push/info")
    Observable<List<UserPushSetting>> getPushSettings(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/pointtown/app/api/promotion/update")
    Observable<JsonObject> promotionUpdate(@FieldMap Map<String, String> params);
}
