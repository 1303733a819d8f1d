package jp.co.valvilio.reward.rewardsdk.api.listener;

public interface RakutenRewardWebErrorListener {
  /**
   * @param errorLog the web error as a JSON string (see WebErrorLogs)
   */
  void rewardWebLogError(String errorLog);
}
