/*
 * Copies six dependencies into a PedometerDetailFragment's fields for Dagger. Each constructor
 * argument is a Provider kept in a final field. injectMembers asks every provider for one value
 * per call and passes it to a static setter that assigns the matching field. The setters can also
 * be called directly with ready instances, bypassing the providers. Fields are written in a fixed
 * order: login user, user-info client, database, step manager, pedometer client, reward client.
 */
package jp.obralia.pointtown.app.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.api.PedometerApiClient;
import jp.obralia.pointtown.app.api.RewardApiClient;
import jp.obralia.pointtown.app.api.UserInfoApiClient;
import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.model.OrmaDatabase;
import jp.obralia.pointtown.app.model.stepcounter.FitnessApiStepManager;

public final class PedometerDetailFragment_MembersInjector implements MembersInjector<PedometerDetailFragment> {
  private final Provider<LoginUser> loginUserProvider;

  private final Provider<UserInfoApiClient> userInfoApiClientProvider;

  private final Provider<OrmaDatabase> ormaDatabaseProvider;

  private final Provider<FitnessApiStepManager> managerProvider;

  private final Provider<PedometerApiClient> pedometerApiClientProvider;

  private final Provider<RewardApiClient> rewardApiClientProvider;

  /**
   * Only stores the providers; nothing is fetched from them until injectMembers runs.
   */
  public PedometerDetailFragment_MembersInjector(Provider<LoginUser> loginUserProvider,
      Provider<UserInfoApiClient> userInfoApiClientProvider,
      Provider<OrmaDatabase> ormaDatabaseProvider,
      Provider<FitnessApiStepManager> managerProvider,
      Provider<PedometerApiClient> pedometerApiClientProvider,
      Provider<RewardApiClient> rewardApiClientProvider) {
    this.loginUserProvider = loginUserProvider;
    this.userInfoApiClientProvider = userInfoApiClientProvider;
    this.ormaDatabaseProvider = ormaDatabaseProvider;
    this.managerProvider = managerProvider;
    this.pedometerApiClientProvider = pedometerApiClientProvider;
    this.rewardApiClientProvider = rewardApiClientProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<PedometerDetailFragment> create(
      Provider<LoginUser> loginUserProvider, Provider<UserInfoApiClient> userInfoApiClientProvider,
      Provider<OrmaDatabase> ormaDatabaseProvider,
      Provider<FitnessApiStepManager> managerProvider,
      Provider<PedometerApiClient> pedometerApiClientProvider,
      Provider<RewardApiClient> rewardApiClientProvider) {
    return new PedometerDetailFragment_MembersInjector(loginUserProvider, userInfoApiClientProvider, ormaDatabaseProvider, managerProvider, pedometerApiClientProvider, rewardApiClientProvider);
  }

  @Override
  public void injectMembers(PedometerDetailFragment instance) {
    // get() is called on every injectMembers call, so whether two fragments share an instance
    // depends on how each provider is scoped, not on this class.
    injectLoginUser(instance, loginUserProvider.get());
    injectUserInfoApiClient(instance, userInfoApiClientProvider.get());
    injectOrmaDatabase(instance, ormaDatabaseProvider.get());
    injectManager(instance, managerProvider.get());
    injectPedometerApiClient(instance, pedometerApiClientProvider.get());
    injectRewardApiClient(instance, rewardApiClientProvider.get());
  }

  /**
   * Each setter writes the fragment field directly, so the field must stay visible from this
   * package; a null argument is stored as is.
   */
  public static void injectLoginUser(PedometerDetailFragment instance, LoginUser loginUser) {
    instance.loginUser = loginUser;
  }

  public static void injectUserInfoApiClient(PedometerDetailFragment instance,
      UserInfoApiClient userInfoApiClient) {
    instance.userInfoApiClient = userInfoApiClient;
  }

  public static void injectOrmaDatabase(PedometerDetailFragment instance,
      OrmaDatabase ormaDatabase) {
    instance.ormaDatabase = ormaDatabase;
  }

  public static void injectManager(PedometerDetailFragment instance,
      FitnessApiStepManager manager) {
    instance.manager = manager;
  }

  public static void injectPedometerApiClient(PedometerDetailFragment instance,
      PedometerApiClient pedometerApiClient) {
    instance.pedometerApiClient = pedometerApiClient;
  }

  public static void injectRewardApiClient(PedometerDetailFragment instance,
      RewardApiClient rewardApiClient) {
    instance.rewardApiClient = rewardApiClient;
  }
}
