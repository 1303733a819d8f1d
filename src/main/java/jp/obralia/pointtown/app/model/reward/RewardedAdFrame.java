/*
 * Lists each rewarded-ad placement with its ad unit id, placement name, reward listener, contents
 * id and an optional URL to open afterwards. Lookup by contents id returns the first match in
 * declaration order and falls back to GACHA. The listener is the only mutable field, and because
 * it lives on the enum constant it is shared across the whole process.
 */
package jp.obralia.pointtown.app.model.reward;

import jp.obralia.pointtown.app.ui.reward.CommonRewardListener;
import jp.obralia.pointtown.app.ui.reward.GachaRewardListener;
import jp.obralia.pointtown.app.ui.reward.HoroscopeRewardListener;
import jp.obralia.pointtown.app.ui.reward.MoviePointRewardListener;
import jp.obralia.pointtown.app.ui.reward.OmikujiRewardListener;
import jp.obralia.pointtown.app.ui.reward.RewardApiRewardListener;
import lombok.Setter;

public enum RewardedAdFrame {
    /**
     * Each listener is created once, when the enum initializes. STAMP and the two pedometer frames
     * each get their own RewardApiRewardListener instance, and MOVIE_POINT and POINTQ each get
     * their own MoviePointRewardListener.
     */
    GACHA("YOUR_AD_UNIT_ID_1", "GACHA_REWARDED_A", new GachaRewardListener(),
            0, "https://www.rewards-portal.example/ptu/sma/gacha/movie-ended"),
    STAMP("YOUR_AD_UNIT_ID_2", "STAMP_REWARDED_A", new RewardApiRewardListener(),
            2, "https://www.rewards-portal.example/ptu/sma/stamprally/update/contents?contents_cd=141"),
    /**
     * PEDOMETER and PEDOMETER_SPEED_MODE both use contents id 3 and have no after URL. So
     * getByContentsId(3) always returns PEDOMETER, and callers of getAfterUrl must allow null for
     * both.
     */
    PEDOMETER("YOUR_AD_UNIT_ID_1", "POSUUKEI_REWARDED_A", new RewardApiRewardListener(),
            3, null),
    PEDOMETER_SPEED_MODE("YOUR_AD_UNIT_ID_2", "POSUUKEI_FAST_REWARDED_A", new RewardApiRewardListener(),
            3, null),
    MOVIE_POINT("YOUR_AD_UNIT_ID_1", "DAILY_REWARDED_A", new MoviePointRewardListener(),
            8, "https://www.rewards-portal.example/ptu/sma/movie-point/loading"),
    POINTQ("YOUR_AD_UNIT_ID_2", "POINTQ_REWARDED_A", new MoviePointRewardListener(),
            1, "https://www.rewards-portal.example/pointq/loading"),
    HOROSCOPE("YOUR_AD_UNIT_ID_1", "URANAI_REWARDED_A", new HoroscopeRewardListener(),
            10, "https://www.rewards-portal.example/fortune/horoscope/loading"),
    OMIKUJI("YOUR_AD_UNIT_ID_1", "OMIKUJI_REWARDED_A", new OmikujiRewardListener(),
            12,"https://www.rewards-portal.example/fortune/omikuji/loading");

    private final String unitId;
    private final String placement;
    private final int contentsId;
    /**
     * Null for the two pedometer frames; every other constant has a URL.
     */
    private final String afterUrl;

    /**
     * Replacing the listener changes it for every later use of that constant anywhere in the
     * process, until it is set again.
     */
    @Setter
    private CommonRewardListener commonRewardListener;

    RewardedAdFrame(String unitId, String placement, CommonRewardListener commonRewardListener, int contentsId, String afterUrl) {
        this.unitId = unitId;
        this.placement = placement;
        this.commonRewardListener = commonRewardListener;
        this.contentsId = contentsId;
        this.afterUrl = afterUrl;
    }

    /**
     * Linear scan over the constants; for example, 10 returns HOROSCOPE, while an unmatched id
     * such as 5 returns GACHA, never null.
     */
    public static RewardedAdFrame getByContentsId(int contentsId) {
        for (RewardedAdFrame frame : RewardedAdFrame.values()) {
            if (frame.getContentsId() == contentsId) {
                return frame;
            }
        }

        return GACHA;
    }

    public String getAfterUrl() {
        return afterUrl;
    }

    // Written out because Kotlin callers cannot see the setter Lombok generates in an enum.
    public void setCommonRewardListener(CommonRewardListener commonRewardListener) {
        this.commonRewardListener = commonRewardListener;
    }

    public CommonRewardListener getCommonRewardListener() {
        return commonRewardListener;
    }

    public int getContentsId() {
        return contentsId;
    }

    public String getPlacement() {
        return placement;
    }

    public String getUnitId() {
        return unitId;
    }
}
