package jp.co.valvilio.reward.rewardsdk.api.status;

/**
 * State of the SDK as told to RakutenRewardListener.onSDKStateChanged.
 */
public enum Status {
  OFFLINE, ONLINE, APPCODEINVALID
}
