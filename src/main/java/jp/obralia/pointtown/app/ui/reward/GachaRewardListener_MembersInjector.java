/*
 * Sets a GachaRewardListener's API client from a Provider. The constructor or create keeps the
 * provider, and injectMembers asks it for a client on each call and hands that to the static
 * setter, which writes the listener's package-private field directly.
 */
package jp.obralia.pointtown.app.ui.reward;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.api.RewardApiClient;

public final class GachaRewardListener_MembersInjector implements MembersInjector<GachaRewardListener> {
  private final Provider<RewardApiClient> rewardApiClientProvider;

  public GachaRewardListener_MembersInjector(Provider<RewardApiClient> rewardApiClientProvider) {
    this.rewardApiClientProvider = rewardApiClientProvider;
  }

  public static MembersInjector<GachaRewardListener> create(
      Provider<RewardApiClient> rewardApiClientProvider) {
    return new GachaRewardListener_MembersInjector(rewardApiClientProvider);
  }

  @Override
  public void injectMembers(GachaRewardListener instance) {
    // A new get call is made for each injected instance; whether each call yields a fresh client
    // depends on the provider.
    injectRewardApiClient(instance, rewardApiClientProvider.get());
  }

  /**
   * Needs no provider, so it can place any given client on an instance.
   */
  public static void injectRewardApiClient(
      GachaRewardListener instance, RewardApiClient rewardApiClient) {
    instance.rewardApiClient = rewardApiClient;
  }
}
