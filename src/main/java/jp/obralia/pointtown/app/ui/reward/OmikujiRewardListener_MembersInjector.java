/*
 * Dagger members injector that sets OmikujiRewardListener's package-private rewardApiClient field
 * from a provider. injectMembers asks the provider for a client on every call, so whether
 * listeners share one client depends on how the provider is scoped.
 */
package jp.obralia.pointtown.app.ui.reward;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.api.RewardApiClient;

public final class OmikujiRewardListener_MembersInjector implements MembersInjector<OmikujiRewardListener> {
  private final Provider<RewardApiClient> rewardApiClientProvider;

  public OmikujiRewardListener_MembersInjector(Provider<RewardApiClient> rewardApiClientProvider) {
    this.rewardApiClientProvider = rewardApiClientProvider;
  }

  public static MembersInjector<OmikujiRewardListener> create(
      Provider<RewardApiClient> rewardApiClientProvider) {
    return new OmikujiRewardListener_MembersInjector(rewardApiClientProvider);
  }

  @Override
  public void injectMembers(OmikujiRewardListener instance) {
    injectRewardApiClient(instance, rewardApiClientProvider.get());
  }

  public static void injectRewardApiClient(OmikujiRewardListener instance,
      RewardApiClient rewardApiClient) {
    instance.rewardApiClient = rewardApiClient;
  }
}
