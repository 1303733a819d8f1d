/*
 * RxJava Function that wraps an API result in a one-item Observable, with the int type choosing
 * the expected value type for the cast.
 */
package jp.obralia.pointtown.app.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import jp.obralia.pointtown.app.model.api.data.MenuData;
import jp.obralia.pointtown.app.model.api.data.pedometer.DisplayData;
import jp.obralia.pointtown.app.model.api.data.pedometer.PedometerPush;

/**
 * APIの結果を Observable に変換するコールバック.
 */
public final class ResultObservableMapper implements Function {

    // どのデータを作るか決めるフィールド.
    public final int type;

    public ResultObservableMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object arg0) {
        switch (type) {
            case 1:
                return Observable.just((DisplayData) arg0);
            case 2:
                return Observable.just((PedometerPush) arg0);
            // Types 3 and 0 share the JsonObject branch.
            case 3:
            case 0:
                return Observable.just((JsonObject) arg0);
            default:
                // Any type outside 0 to 3 treats the value as MenuData and stores it in
                // MenuManager before emitting it, the only branch with a side effect.
                jp.obralia.pointtown.app.model.MenuManager.setMenuData((MenuData) arg0);
                return Observable.just((MenuData) arg0);
        }
    }
}
