/*
 * Holds the rules for step-count push notifications: how often to send, at which step counts to
 * stop, the message text, and whether sending may carry on past the day boundary.
 */
package jp.obralia.pointtown.app.model.api.data.pedometer;

public class PedometerPush {
    /** 送信間隔（sec） ※0だった場合は送信間隔なし（即時送信） */
    private int interval_seconds;

    /** 送信を止める歩数 この歩数に達した場合、本日のプッシュが停止します（0の場合無制限） */
    private int step_limit;

    /** 送信を止める歩数 この歩数が経過した場合は、次の日になるまで配信しない（not_send_push_time_flag=0の場合は無効） */
    private int message_steps;

    /** プッシュ通知の文言 */
    private String push_text;

    /** 送信可能時間に「このパラメータが0の場合：選択した時間」だけに配信し、「パラメータが1の場合：日をまたいでも配信する」 */
    private boolean not_send_push_time_flag;

    /**
     * Returns 0 both when the interval was set to 0 and when it was never set, and the field note
     * treats either case as immediate sending.
     */
    public int getIntervalSeconds() {
        return interval_seconds;
    }

    public int getMessageSteps() {
        return message_steps;
    }

    public String getPushText() {
        return push_text;
    }

    /**
     * As with the interval, 0 here is the unlimited case, and it is also the value of a field that
     * was never set.
     */
    public int getStepLimit() {
        return step_limit;
    }

    public boolean isNotSendPushTimeFlag() {
        return not_send_push_time_flag;
    }

    public void setIntervalSeconds(int interval_seconds) {
        this.interval_seconds = interval_seconds;
    }

    public void setMessageSteps(int message_steps) {
        this.message_steps = message_steps;
    }

    public void setNotSendPushTimeFlag(boolean not_send_push_time_flag) {
        this.not_send_push_time_flag = not_send_push_time_flag;
    }

    public void setPushText(String push_text) {
        this.push_text = push_text;
    }

    public void setStepLimit(int step_limit) {
        this.step_limit = step_limit;
    }
}
