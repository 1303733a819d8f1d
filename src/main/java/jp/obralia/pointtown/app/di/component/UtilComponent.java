/*
 * Lists the targets that are not screens and take injection: utilities, a step manager, a
 * background worker and reward helpers. Each overload is chosen by the argument's static type, so
 * a new class needs its own line here.
 */
package jp.obralia.pointtown.app.di.component;

import jp.obralia.pointtown.app.model.stepcounter.FitnessApiStepManager;
import jp.obralia.pointtown.app.service.worker.stepcounter.StepCounterLocalPushWorker;
import jp.obralia.pointtown.app.ui.reward.GachaRewardListener;
import jp.obralia.pointtown.app.ui.reward.HoroscopeRewardListener;
import jp.obralia.pointtown.app.ui.reward.MoviePointRewardListener;
import jp.obralia.pointtown.app.ui.reward.OmikujiRewardListener;
import jp.obralia.pointtown.app.ui.reward.RewardApiRewardListener;
import jp.obralia.pointtown.app.ui.reward.RewardMovieHelper;
import jp.obralia.pointtown.app.util.AdjustUtil;
import jp.obralia.pointtown.app.util.RemoteConfig;

public interface UtilComponent {
    void inject(AdjustUtil target);
    /**
     * The gacha, horoscope, reward API, movie point and omikuji reward listeners each get a
     * separate overload.
     */
    void inject(GachaRewardListener target);
    void inject(FitnessApiStepManager target);
    void inject(StepCounterLocalPushWorker target);
    void inject(HoroscopeRewardListener target);
    void inject(RewardApiRewardListener target);
    void inject(MoviePointRewardListener target);
    void inject(RemoteConfig target);
    void inject(OmikujiRewardListener target);
    void inject(RewardMovieHelper target);
}
