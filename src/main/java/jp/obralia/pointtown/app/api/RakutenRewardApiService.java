package jp.obralia.pointtown.app.api;

import io.reactivex.Observable;

import java.util.Map;

import jp.obralia.pointtown.app.model.api.data.RakutenRewardMissionAction;
import jp.obralia.pointtown.app.model.api.data.RakutenRewardMissionDetail;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 楽天リワードapiサービス
 */
public interface RakutenRewardApiService {

    /**
     * API楽天リワードミッションadd
     */
    @FormUrlEncoded
    @POST("/pointtown/android-app/api/rakuten/mission/action")
    Observable<RakutenRewardMissionAction> addMissionAction(@FieldMap Map<String, String> params);


    /**
     * 楽天ミッションアクションコードデータを取得する
     */
    @FormUrlEncoded
    @POST("/pointtown/android-app/api/rakuten/mission/action-code")
    Observable<RakutenRewardMissionDetail> getMissionActionCode(@FieldMap Map<String, String> params);

}
