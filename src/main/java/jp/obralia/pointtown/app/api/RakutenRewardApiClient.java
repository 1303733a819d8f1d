/*
 * Sends reward mission requests. Each call builds a fresh map from the helper's common fields,
 * adds its own keys, and returns the Retrofit observable unchanged. No scheduler is applied here,
 * so the caller chooses the thread the request runs on.
 */
package jp.obralia.pointtown.app.api;

import io.reactivex.Observable;

import java.util.Map;

import jp.obralia.pointtown.app.model.api.data.RakutenRewardMissionAction;
import jp.obralia.pointtown.app.model.api.data.RakutenRewardMissionDetail;

import retrofit2.Retrofit;

public class RakutenRewardApiClient {

    /**
     * RakutenRewardApiService
     */
    private final RakutenRewardApiService rakutenRewardApiService;

    /**
     * apiHelper
     */
    private final ApiHelper apiHelper;

    public RakutenRewardApiClient(Retrofit retrofit, ApiHelper apiHelper) {
        this.rakutenRewardApiService = retrofit.create(RakutenRewardApiService.class);
        this.apiHelper = apiHelper;
    }

    /**
     * 引数のデータをBE経由で楽天リワードに送信する
     *
     * @param actionCode 楽天リワードから取得したアクションコード
     * @param achievedAt 達成日時
     */
    public Observable<RakutenRewardMissionAction> addMissionAction(String actionCode, String achievedAt){
        final Map<String, String> params = apiHelper.createParams();
        params.put("actionCode", actionCode);
        // The achievedAt argument is sent under the key "achievedDay".
        params.put("achievedDay", achievedAt);
        return rakutenRewardApiService.addMissionAction(params);
    }

    public ApiHelper getApiHelper(){
        return apiHelper;
    }


    public Observable<RakutenRewardMissionDetail> getMissionActionCode(String missionId){
        final Map<String, String> params = apiHelper.createParams();
        // Only missionId is added to the common fields.
        params.put("missionId", missionId);
        return rakutenRewardApiService.getMissionActionCode(params);
    }

}
