/*
 * Adapts an RxJava Consumer to HomeActivity's action-code callbacks and passes along a string
 * captured at construction. Index 0 hands the value to handleActionCodeResult as a mission detail.
 * Any other index hands it to handleActionCodeError as a Throwable, so one class can supply both
 * the success and the error consumer.
 */
package jp.obralia.pointtown.app.ui;

import io.reactivex.functions.Consumer;

import jp.obralia.pointtown.app.model.api.data.RakutenRewardMissionDetail;

public final class HomeMissionDetailConsumer implements Consumer {
    public final int caseIndex;

    public final HomeActivity homeActivity;
    public final String extraValue;

    public HomeMissionDetailConsumer(HomeActivity homeActivity, String extraValue,
            int caseIndex) {
        this.caseIndex = caseIndex;
        this.homeActivity = homeActivity;
        this.extraValue = extraValue;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        switch (caseIndex) {
            case 0:
                homeActivity.handleActionCodeResult(extraValue, (RakutenRewardMissionDetail) obj);
                break;
            default:
                homeActivity.handleActionCodeError(extraValue, (Throwable) obj);
                break;
        }
    }
}
