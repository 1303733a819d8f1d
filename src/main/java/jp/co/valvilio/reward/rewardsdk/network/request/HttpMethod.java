/*
 * The two methods a request can be executed with.
 */
package jp.co.valvilio.reward.rewardsdk.network.request;

public enum HttpMethod {
  GET, POST
}
