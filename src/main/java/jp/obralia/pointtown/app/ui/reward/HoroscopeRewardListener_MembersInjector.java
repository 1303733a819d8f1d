/*
 * Sets a HoroscopeRewardListener's API client from a Provider. The constructor or create keeps the
 * provider, and injectMembers asks it for a client on each call and passes that to the static
 * setter, which writes the listener's package-private field directly.
 */
package jp.obralia.pointtown.app.ui.reward;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.api.RewardApiClient;

public final class HoroscopeRewardListener_MembersInjector implements MembersInjector<HoroscopeRewardListener> {
  private final Provider<RewardApiClient> rewardApiClientProvider;

  public HoroscopeRewardListener_MembersInjector(Provider<RewardApiClient> rewardApiClientProvider) {
    this.rewardApiClientProvider = rewardApiClientProvider;
  }

  public static MembersInjector<HoroscopeRewardListener> create(
      Provider<RewardApiClient> rewardApiClientProvider) {
    return new HoroscopeRewardListener_MembersInjector(rewardApiClientProvider);
  }

  @Override
  public void injectMembers(HoroscopeRewardListener instance) {
    // The provider is asked once per injected instance; whether instances share a client depends
    // on that provider.
    injectRewardApiClient(instance, rewardApiClientProvider.get());
  }

  /**
   * Needs no provider, so it can place any given client on an instance.
   */
  public static void injectRewardApiClient(
      HoroscopeRewardListener instance, RewardApiClient rewardApiClient) {
    instance.rewardApiClient = rewardApiClient;
  }
}
