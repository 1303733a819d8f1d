/*
 * Keeps one RewardedAdPlayer per ad unit id; each player is created and preloaded when the
 * activity resumes and is reused for playback. If several frames share a unit id, the map holds
 * only the player built for the first such frame, and playReward reconfigures it with the
 * requested frame before showing. All players share one RewardMovieHelper, so pausing hides its
 * indicator and cancels its timeout.
 */
package jp.obralia.pointtown.app.ui.reward;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import jp.obralia.pointtown.app.model.reward.RewardedAdFrame;
import jp.obralia.pointtown.app.util.PtLogger;

public class RewardedAdManager {
    private final String TAG = RewardedAdManager.class.getName();
    private final RewardMovieHelper helper;
    private final Map<String /* unitId */, RewardedAdPlayer> adPlayers = new HashMap<>();

    public RewardedAdManager(Activity activity) {
        helper = new RewardMovieHelper(activity);
    }

    public void playReward(RewardedAdFrame rewardedAdFrame) {
        RewardedAdPlayer player = adPlayers.get(rewardedAdFrame.getUnitId());
        // A frame whose unit was never prepared, for example when playReward is called before the
        // first prepareByOnResume, is logged and skipped.
        if (player == null) {
            PtLogger.e(TAG, "Failed to play reward. unit: " + rewardedAdFrame.getUnitId() + ", frame: " + rewardedAdFrame.name());
            return;
        }
        player.configure(rewardedAdFrame);
        player.showAd();
    }

    public void prepareByOnResume(Activity activity) {
        for (RewardedAdFrame rewardedAdFrame : RewardedAdFrame.values()) {
            // Units that already have a player are skipped, so repeated resumes do not rebuild or
            // reload them.
            if (adPlayers.containsKey(rewardedAdFrame.getUnitId())) continue;

            RewardedAdPlayer player = new RewardedAdPlayer(activity, rewardedAdFrame.getUnitId(), helper);
            player.configure(rewardedAdFrame);
            player.loadAd(false);
            adPlayers.put(rewardedAdFrame.getUnitId(), player);
        }
    }

    public void clearByOnDestroy() {
        // Do nothing.
    }

    public void stopByOnPause() {
        helper.dismissIndicatorForRewardMovie();
    }
}
