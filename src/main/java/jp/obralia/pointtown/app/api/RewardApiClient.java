/*
 * Sends the ad reward requests. Each call builds a new map of the helper's common fields and
 * returns the Retrofit observable as it is, with no scheduler applied, so callers pick the thread.
 * The four add calls pass their ID argument as the Cookie header value, while the movie completion
 * call adds a form field instead.
 */
package jp.obralia.pointtown.app.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import jp.obralia.pointtown.app.model.api.data.InvestTicket;
import jp.obralia.pointtown.app.model.api.data.RewardPlay;

import retrofit2.Retrofit;

/**
 * 広告リワード系apiクラス
 */
public class RewardApiClient {

    /**
     * rewardApiService
     */
    private final RewardApiService rewardApiService;

    /**
     * apiHelper
     */
    private final ApiHelper apiHelper;

    public RewardApiClient(Retrofit retrofit, ApiHelper apiHelper) {
        this.rewardApiService = retrofit.create(RewardApiService.class);
        this.apiHelper = apiHelper;
    }

    public Observable<JsonObject> addRewardHoroscopeCoin(String adFuriKunID){
        final Map<String, String> params = apiHelper.createParams();
        // Only the common fields go into the form body, and adFuriKunID is sent unchanged as the
        // whole Cookie header; the other three add calls work the same way.
        return rewardApiService.addRewardHoroscopeCoin(params, adFuriKunID);
    }

    public Observable<JsonObject> addRewardOmikujiCoin(String adFuriKunID){
        final Map<String, String> params = apiHelper.createParams();
        return rewardApiService.addRewardOmikujiCoin(params, adFuriKunID);
    }

    public Observable<JsonObject> addRewardPoint(String adFuriKunID){
        final Map<String, String> params = apiHelper.createParams();
        return rewardApiService.addRewardPoint(params, adFuriKunID);
    }

    public Observable<InvestTicket> addRewardTicket(String adFuriKunID){
        final Map<String, String> params = apiHelper.createParams();
        return rewardApiService.addRewardTicket(params, adFuriKunID);
    }
    public ApiHelper getApiHelper(){
        return apiHelper;
    }

    public Observable<RewardPlay> rewardMovieWatchingCompleted(int adfurikunContentsId){
        final Map<String, String> params = apiHelper.createParams();
        // The contents id is sent as decimal text; for example, 42 becomes "42".
        params.put("adfurikun_contents_id", String.valueOf(adfurikunContentsId));

        return rewardApiService.rewardMovieWatchingCompleted(params);
    }
}
