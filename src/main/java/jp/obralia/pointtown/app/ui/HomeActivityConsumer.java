/*
 * Routes one accepted value to a HomeActivity handler chosen by the case index given at
 * construction, so a single class can act as several RxJava or Stream callbacks. Index 0 goes to
 * showRewardMovieFromEvent, 1 to setNotificationSettingUserProperties, 2 to applyUserInfoToDrawer
 * and 3 to runLoadMenuContent. Any other index treats the value as a Throwable for
 * handleMenuLoadError.
 */
package jp.obralia.pointtown.app.ui;

import io.reactivex.functions.Consumer;

import java.util.List;

import jp.obralia.pointtown.app.model.api.data.MenuData;
import jp.obralia.pointtown.app.model.api.data.UserInfo;

public final class HomeActivityConsumer implements Consumer, com.annimon.stream.function.Consumer {
    public final int caseIndex;

    public final HomeActivity homeActivity;

    public HomeActivityConsumer(HomeActivity homeActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.homeActivity = homeActivity;
    }

    /**
     * The value is cast to the type the chosen handler takes, so a value of the wrong type fails
     * with ClassCastException before the handler runs.
     */
    @Override
    public final void accept(Object obj) {
        switch (caseIndex) {
            case 0:
                homeActivity.showRewardMovieFromEvent(obj);
                break;
            case 1:
                homeActivity.setNotificationSettingUserProperties((List) obj);
                break;
            case 2:
                homeActivity.applyUserInfoToDrawer((UserInfo) obj);
                break;
            case 3:
                homeActivity.runLoadMenuContent((MenuData) obj);
                break;
            default:
                homeActivity.handleMenuLoadError((Throwable) obj);
                break;
        }
    }
}
