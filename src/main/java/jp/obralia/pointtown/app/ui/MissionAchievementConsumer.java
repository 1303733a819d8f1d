/*
 * Pairs a mission achievement record captured at construction with an RxJava result, so
 * HomeActivity receives both. Index 0 passes the value to handleMissionActionResult as a mission
 * action result. Any other index passes it to handleMissionActionError as a Throwable, which lets
 * one class supply both the success and the error consumer.
 */
package jp.obralia.pointtown.app.ui;

import io.reactivex.functions.Consumer;

import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import jp.obralia.pointtown.app.model.api.data.RakutenRewardMissionAction;

public final class MissionAchievementConsumer implements Consumer {
    public final int caseIndex;

    public final HomeActivity homeActivity;
    public final MissionAchievementData missionData;

    public MissionAchievementConsumer(HomeActivity homeActivity,
            MissionAchievementData missionData, int caseIndex) {
        this.caseIndex = caseIndex;
        this.homeActivity = homeActivity;
        this.missionData = missionData;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        switch (caseIndex) {
            case 0:
                homeActivity.handleMissionActionResult(missionData, (RakutenRewardMissionAction) obj);
                break;
            default:
                homeActivity.handleMissionActionError(missionData, (Throwable) obj);
                break;
        }
    }
}
