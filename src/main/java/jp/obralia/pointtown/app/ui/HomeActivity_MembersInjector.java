/*
 * Dagger member injector for HomeActivity. It takes eight providers and, in injectMembers, draws
 * one value from each and stores it in the matching field. It first fills BaseActivity's
 * remoteConfig through BaseActivity_MembersInjector, then the login user, three API clients, the
 * database and the step manager, and last makes a second RemoteConfig assignment through this
 * class's own setter. Each static inject method is a plain field store that can be used without an
 * injector instance, and none of them checks for null.
 */
package jp.obralia.pointtown.app.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.api.PedometerApiClient;
import jp.obralia.pointtown.app.api.RakutenRewardApiClient;
import jp.obralia.pointtown.app.api.UserInfoApiClient;
import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.model.OrmaDatabase;
import jp.obralia.pointtown.app.model.stepcounter.FitnessApiStepManager;
import jp.obralia.pointtown.app.util.RemoteConfig;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Feeds the field declared in BaseActivity.
   */
  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<LoginUser> loginUserProvider;

  private final Provider<UserInfoApiClient> userInfoApiClientProvider;

  private final Provider<PedometerApiClient> pedometerApiClientProvider;

  private final Provider<RakutenRewardApiClient> rakutenRewardApiClientProvider;

  private final Provider<OrmaDatabase> ormaDatabaseProvider;

  private final Provider<FitnessApiStepManager> managerProvider;

  /**
   * A separate provider from remoteConfigProvider, so each injection calls get() on two
   * RemoteConfig providers.
   */
  private final Provider<RemoteConfig> homeRemoteConfigProvider;

  /**
   * The parameter order must match create and the order in which the component passes the
   * providers.
   */
  public HomeActivity_MembersInjector(Provider<RemoteConfig> remoteConfigProvider,
      Provider<LoginUser> loginUserProvider,
      Provider<UserInfoApiClient> userInfoApiClientProvider,
      Provider<PedometerApiClient> pedometerApiClientProvider,
      Provider<RakutenRewardApiClient> rakutenRewardApiClientProvider,
      Provider<OrmaDatabase> ormaDatabaseProvider,
      Provider<FitnessApiStepManager> managerProvider,
      Provider<RemoteConfig> homeRemoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.loginUserProvider = loginUserProvider;
    this.userInfoApiClientProvider = userInfoApiClientProvider;
    this.pedometerApiClientProvider = pedometerApiClientProvider;
    this.rakutenRewardApiClientProvider = rakutenRewardApiClientProvider;
    this.ormaDatabaseProvider = ormaDatabaseProvider;
    this.managerProvider = managerProvider;
    this.homeRemoteConfigProvider = homeRemoteConfigProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<RemoteConfig> remoteConfigProvider, Provider<LoginUser> loginUserProvider,
      Provider<UserInfoApiClient> userInfoApiClientProvider,
      Provider<PedometerApiClient> pedometerApiClientProvider,
      Provider<RakutenRewardApiClient> rakutenRewardApiClientProvider,
      Provider<OrmaDatabase> ormaDatabaseProvider,
      Provider<FitnessApiStepManager> managerProvider,
      Provider<RemoteConfig> homeRemoteConfigProvider) {
    return new HomeActivity_MembersInjector(remoteConfigProvider, loginUserProvider, userInfoApiClientProvider, pedometerApiClientProvider, rakutenRewardApiClientProvider, ormaDatabaseProvider, managerProvider, homeRemoteConfigProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Runs first, so the base field is set before any HomeActivity field.
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    injectLoginUser(instance, loginUserProvider.get());
    injectUserInfoApiClient(instance, userInfoApiClientProvider.get());
    injectPedometerApiClient(instance, pedometerApiClientProvider.get());
    injectRakutenRewardApiClient(instance, rakutenRewardApiClientProvider.get());
    injectOrmaDatabase(instance, ormaDatabaseProvider.get());
    injectManager(instance, managerProvider.get());
    // Runs last, so if this name reaches the same field as the base setter, this provider's value
    // is the one that stays.
    injectRemoteConfig(instance, homeRemoteConfigProvider.get());
  }

  public static void injectLoginUser(HomeActivity instance, LoginUser loginUser) {
    instance.loginUser = loginUser;
  }

  public static void injectUserInfoApiClient(HomeActivity instance,
      UserInfoApiClient userInfoApiClient) {
    instance.userInfoApiClient = userInfoApiClient;
  }

  public static void injectPedometerApiClient(HomeActivity instance,
      PedometerApiClient pedometerApiClient) {
    instance.pedometerApiClient = pedometerApiClient;
  }

  public static void injectRakutenRewardApiClient(HomeActivity instance,
      RakutenRewardApiClient rakutenRewardApiClient) {
    instance.rakutenRewardApiClient = rakutenRewardApiClient;
  }

  public static void injectOrmaDatabase(HomeActivity instance, OrmaDatabase ormaDatabase) {
    instance.ormaDatabase = ormaDatabase;
  }

  public static void injectManager(HomeActivity instance, FitnessApiStepManager manager) {
    instance.manager = manager;
  }

  /**
   * The field is reached through a HomeActivity reference, so Java picks a field declared in
   * HomeActivity over the inherited one.
   */
  public static void injectRemoteConfig(HomeActivity instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
