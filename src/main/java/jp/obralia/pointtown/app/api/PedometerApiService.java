/*
 * Declares the step-count endpoints for Retrofit; each is sent as a form-encoded POST whose fields
 * come from the given map.
 */
package jp.obralia.pointtown.app.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import jp.obralia.pointtown.app.model.api.data.pedometer.DisplayData;
import jp.obralia.pointtown.app.model.api.data.pedometer.PedometerPush;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 歩数情報取得系のapi
 */
public interface PedometerApiService {

    /**
     * 歩数ステータス取得。
     */
    @FormUrlEncoded
    @POST("/pointtown/android-app/api/pedometer/update-display-data")
    Observable<DisplayData> getDisplayData(@FieldMap Map<String, String> fields);

    /**
     * The response body is parsed into PedometerPush.
     */
    @FormUrlEncoded
    @POST("/pointtown/android-app/api/pedometer/push-text")
    Observable<PedometerPush> getPushText(@FieldMap Map<String, String> fields);

    /**
     * This endpoint and switchMode return a raw JsonObject rather than a typed model, so callers
     * read its fields by name.
     */
    @FormUrlEncoded
    @POST("/pointtown/android-app/api/pedometer/coin")
    Observable<JsonObject> reward(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("/pointtown/android-app/api/pedometer/switch-mode")
    Observable<JsonObject> switchMode(@FieldMap Map<String, String> fields);
}
