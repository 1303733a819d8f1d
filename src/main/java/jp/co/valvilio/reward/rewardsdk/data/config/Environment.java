package jp.co.valvilio.reward.rewardsdk.data.config;

/**
 * The server environment the SDK is built for.
 */
public enum Environment {
  PROD, STG, LOCAL
}
