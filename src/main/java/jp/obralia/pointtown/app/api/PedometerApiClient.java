/*
 * Wraps the step-count endpoints. Each network call starts from the helper's common fields, adds
 * its own, sends the form POST, passes the response to ResultObservableMapper with a per-endpoint
 * code, and subscribes on the RxJava io scheduler. No observeOn is applied, so results arrive on
 * an io thread and callers that update views must switch threads themselves. The step log call
 * only writes to the local database.
 */
package jp.obralia.pointtown.app.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import jp.obralia.pointtown.app.model.OrmaDatabase;
import jp.obralia.pointtown.app.model.api.data.pedometer.DisplayData;
import jp.obralia.pointtown.app.model.api.data.pedometer.PedometerPush;
import jp.obralia.pointtown.app.model.stepcounter.DailyStepRecord;

import retrofit2.Retrofit;

/**
 * 歩数系のapiを行えるクラス
 */
public class PedometerApiClient {

    /**PedometerApiService*/
    private final PedometerApiService pedometerApiService;

    private final PedometerApiHelper pedometerApiHelper;

    public PedometerApiClient(Retrofit retrofit, PedometerApiHelper pedometerApiHelper) {
        // Retrofit builds the service implementation once here, and every later call reuses it.
        this.pedometerApiService = retrofit.create(PedometerApiService.class);
        this.pedometerApiHelper = pedometerApiHelper;
    }

    /**
     * 現在のapiHelperを返す
     */
    public PedometerApiHelper getApiHelper(){
        return pedometerApiHelper;
    }

    /**
     * 歩数ステータス取得API
     */
    public Observable<DisplayData> getDisplayData(int tempCount) {
        Map<String, String> param = pedometerApiHelper.createParams();
        // The count is sent as decimal text; for example, 1200 becomes step_count "1200".
        param.put("step_count", String.valueOf(tempCount));
        return pedometerApiService.getDisplayData(param)
                .flatMap(new ResultObservableMapper(PedometerApiClient.RESULT_DISPLAY_DATA))
                .subscribeOn(Schedulers.io());
    }

    /**
     * 歩数プッシュ文言取得API
     */
    public Observable<PedometerPush> getPushText(int tempCount) {
        Map<String, String> param = pedometerApiHelper.createParams();
        param.put("step_count", String.valueOf(tempCount));
        return pedometerApiService.getPushText(param)
                .flatMap(new ResultObservableMapper(PedometerApiClient.RESULT_PUSH))
                .subscribeOn(Schedulers.io());
    }

    /**
     * 歩数リワード付与
     */
    public Observable<JsonObject> reward() {
        Map<String, String> param = pedometerApiHelper.createParams();
        // Only the common fields are sent; the reward call adds no step count.
        return pedometerApiService.reward(param)
                .flatMap(new ResultObservableMapper(PedometerApiClient.RESULT_COIN))
                .subscribeOn(Schedulers.io());
    }

    /**
     * 歩数ログを送信済みにし、成功結果を返す
     */
    public Observable<JsonObject> sendStepLog(final DailyStepRecord record, final OrmaDatabase db) {
        // The passed record is changed in place, and the database update runs at call time on the
        // caller's thread, whether or not anything subscribes. The returned observable just emits
        // a fixed {"result":1} object.
        record.logged = true;
        db.updateDailyStepRecord().idEq(record.id).logged(record.logged).execute();

        JsonObject json = new JsonObject();
        json.addProperty("result", 1);
        return Observable.just(json);
    }

    /**
     * 歩数モード切替
     */
    public Observable<JsonObject> switchMode(int tempCount) {
        Map<String, String> param = pedometerApiHelper.createParams();
        param.put("step_count", String.valueOf(tempCount));
        return pedometerApiService.switchMode(param)
                .flatMap(new ResultObservableMapper(PedometerApiClient.RESULT_SWITCH))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Codes handed to ResultObservableMapper, one for each of the four endpoints; the switch
     * endpoint uses 0.
     */
    private static final int RESULT_DISPLAY_DATA = 1;
    private static final int RESULT_PUSH = 2;
    private static final int RESULT_COIN = 3;
    private static final int RESULT_SWITCH = 0;

}
