package jp.obralia.pointtown.app.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import jp.obralia.pointtown.app.model.api.data.InvestTicket;
import jp.obralia.pointtown.app.model.api.data.RewardPlay;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 広告リワード系apiサービス
 */
public interface RewardApiService {

    /**
     * API動画視聴完了
     */
    @FormUrlEncoded
    @POST("/pointtown/android-app/api/movie/watching-completed")
    Observable<RewardPlay> rewardMovieWatchingCompleted(@FieldMap Map<String, String> params);

    /**
     * API開運リワードadd
     */
    @FormUrlEncoded
    @POST("/pointtown/android-app/api/fortune/horoscope/coin")
    Observable<JsonObject> addRewardHoroscopeCoin(@FieldMap Map<String, String> params, @Header("Cookie") String adFuriKunID);

    /**
     * APIおみくじリワードadd
     */
    @FormUrlEncoded
    @POST("/pointtown/android-app/api/fortune/omikuji/coin")
    Observable<JsonObject> addRewardOmikujiCoin(@FieldMap Map<String, String> params, @Header("Cookie") String adFuriKunID);

    /**
     * API動画リワードadd
     */
    @FormUrlEncoded
    @POST("/pointtown/android-app/api/movie-de-coin/coin")
    Observable<JsonObject> addRewardPoint(@FieldMap Map<String, String> params, @Header("Cookie") String adFuriKunID);

    /**
     * APIガチャチケット付与
     */
    @FormUrlEncoded
    @POST("/pointtown/android-app/api/gacha/ticket/give")
    Observable<InvestTicket> addRewardTicket(@FieldMap Map<String, String> params, @Header("Cookie") String adFuriKunID);

}
