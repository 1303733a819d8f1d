/*
 * Dagger members injector that sets RewardApiRewardListener's package-private rewardApiClient
 * field. injectMembers pulls a client from the provider on every call, so whether listeners share
 * one client depends on the provider's scope; injectRewardApiClient can also be called directly
 * with a given client.
 */
package jp.obralia.pointtown.app.ui.reward;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.api.RewardApiClient;

public final class RewardApiRewardListener_MembersInjector implements MembersInjector<RewardApiRewardListener> {
  private final Provider<RewardApiClient> rewardApiClientProvider;

  public RewardApiRewardListener_MembersInjector(Provider<RewardApiClient> rewardApiClientProvider) {
    this.rewardApiClientProvider = rewardApiClientProvider;
  }

  public static MembersInjector<RewardApiRewardListener> create(
      Provider<RewardApiClient> rewardApiClientProvider) {
    return new RewardApiRewardListener_MembersInjector(rewardApiClientProvider);
  }

  @Override
  public void injectMembers(RewardApiRewardListener instance) {
    injectRewardApiClient(instance, rewardApiClientProvider.get());
  }

  public static void injectRewardApiClient(RewardApiRewardListener instance,
      RewardApiClient rewardApiClient) {
    instance.rewardApiClient = rewardApiClient;
  }
}
