/*
 * Carries the texts and figures for the pedometer screen: four flags, reward and dialogue texts,
 * step and count values, a progress value and a notice image URL. Each is read and written through
 * camel-case accessors over snake-case fields.
 */
package jp.obralia.pointtown.app.model.api.data.pedometer;

/**
 * 表示用の文言データ
 */
public class DisplayData {
    /**
     * Unset booleans stay false and unset ints stay 0, so an object whose fields were never filled
     * reads as every flag off, zero steps and zero progress, not as missing data.
     */
    private boolean step_limit_flag;
    private boolean speed_mode_flag;
    private boolean speed_mode_enable_flag;
    private boolean speed_mode_limit_flag;
    /**
     * The string fields start as null and the getters return them unchanged, so callers that show
     * these texts or load the image URL must handle null.
     */
    private String normal_reward_text;
    private String ads_reward_text;

    /** キャラクターの上に表示するセリフ */
    private String dialogue_text;

    /** リワード獲得達成までに必要な歩数 */
    private int reward_condition_step;

    /** 1日のリワード獲得回数の残数 */
    private int remain_receive_count;

    /** 本日獲得ポイント負荷率(上限値100%) */
    private int progress;

    /** 目標達成まで残り歩数 */
    private int remain_steps;
    private String notice_image_url;

    public String getAdsRewardText() {
        return ads_reward_text;
    }

    public String getDialogueText() {
        return dialogue_text;
    }

    public String getNormalRewardText() {
        return normal_reward_text;
    }

    public String getNoticeImageUrl() {
        return notice_image_url;
    }

    /**
     * Returns the stored value as it is; nothing in this class holds it to the 100 cap noted on
     * the field, so any range check belongs to the code that sets or reads it.
     */
    public int getProgress() {
        return progress;
    }

    public int getRemainReceiveCount() {
        return remain_receive_count;
    }

    /**
     * Like every int here, this reads 0 both when the value was sent as 0 and when it was never
     * set.
     */
    public int getRemainSteps() {
        return remain_steps;
    }

    public int getRewardConditionStep() {
        return reward_condition_step;
    }

    public boolean isSpeedModeEnableFlag() {
        return speed_mode_enable_flag;
    }

    public boolean isSpeedModeFlag() {
        return speed_mode_flag;
    }

    public boolean isSpeedModeLimitFlag() {
        return speed_mode_limit_flag;
    }

    public boolean isStepLimitFlag() {
        return step_limit_flag;
    }

    public void setAdsRewardText(String ads_reward_text) {
        this.ads_reward_text = ads_reward_text;
    }

    public void setDialogueText(String dialogue_text) {
        this.dialogue_text = dialogue_text;
    }

    public void setNormalRewardText(String normal_reward_text) {
        this.normal_reward_text = normal_reward_text;
    }

    public void setNoticeImageUrl(String notice_image_url) {
        this.notice_image_url = notice_image_url;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRemainReceiveCount(int remain_receive_count) {
        this.remain_receive_count = remain_receive_count;
    }

    public void setRemainSteps(int remain_steps) {
        this.remain_steps = remain_steps;
    }

    public void setRewardConditionStep(int reward_condition_step) {
        this.reward_condition_step = reward_condition_step;
    }

    public void setSpeedModeEnableFlag(boolean speed_mode_enable_flag) {
        this.speed_mode_enable_flag = speed_mode_enable_flag;
    }

    public void setSpeedModeFlag(boolean speed_mode_flag) {
        this.speed_mode_flag = speed_mode_flag;
    }

    public void setSpeedModeLimitFlag(boolean speed_mode_limit_flag) {
        this.speed_mode_limit_flag = speed_mode_limit_flag;
    }

    public void setStepLimitFlag(boolean step_limit_flag) {
        this.step_limit_flag = step_limit_flag;
    }
}
