/*
 * Builds the application's object graph and fills the fields of its activities, fragments,
 * services, workers, reward listeners and helpers. A builder takes the two modules, and
 * AppComponentImpl turns their factory methods into Provider fields once. Three small child
 * components then read those providers to set the fields of already-created objects. Most
 * providers are wrapped in DoubleCheck, so LoginUser, Retrofit, the API clients, the database and
 * RemoteConfig are each built on first request and then shared by every child component and
 * target. FitnessApiStepManager is the exception: it is built anew for every target that needs
 * one. build() must run before any child component exists, and initialize() must create each
 * provider after the providers it is given.
 */
package jp.obralia.pointtown.app.di.component;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.obralia.pointtown.app.api.ApiHelper;
import jp.obralia.pointtown.app.api.PedometerApiClient;
import jp.obralia.pointtown.app.api.PedometerApiClient_Factory;
import jp.obralia.pointtown.app.api.PedometerApiHelper;
import jp.obralia.pointtown.app.api.RakutenRewardApiClient;
import jp.obralia.pointtown.app.api.RakutenRewardApiClient_Factory;
import jp.obralia.pointtown.app.api.RewardApiClient;
import jp.obralia.pointtown.app.api.RewardApiClient_Factory;
import jp.obralia.pointtown.app.api.UserInfoApiClient;
import jp.obralia.pointtown.app.api.UserInfoApiClient_Factory;
import jp.obralia.pointtown.app.api.UserInfoApiHelper;
import jp.obralia.pointtown.app.di.module.ApiModule;
import jp.obralia.pointtown.app.di.module.ApiModule_ProvideApiHelperFactory;
import jp.obralia.pointtown.app.di.module.ApiModule_ProvideOkHttpClientFactory;
import jp.obralia.pointtown.app.di.module.ApiModule_ProvidePedometerApiHelperFactory;
import jp.obralia.pointtown.app.di.module.ApiModule_ProvideRetrofitFactory;
import jp.obralia.pointtown.app.di.module.ApiModule_ProvideUserInfoApiHelperFactory;
import jp.obralia.pointtown.app.di.module.AppModule;
import jp.obralia.pointtown.app.di.module.AppModule_ProvideContextFactory;
import jp.obralia.pointtown.app.di.module.AppModule_ProvideFirebaseRemoteConfigFactory;
import jp.obralia.pointtown.app.di.module.AppModule_ProvideOrmaDatabaseFactory;
import jp.obralia.pointtown.app.di.module.AppModule_ProvideRemoteConfigFactory;
import jp.obralia.pointtown.app.model.Fcm;
import jp.obralia.pointtown.app.model.Fcm_Factory;
import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.model.LoginUser_Factory;
import jp.obralia.pointtown.app.model.OrmaDatabase;
import jp.obralia.pointtown.app.model.stepcounter.FitnessApiStepManager;
import jp.obralia.pointtown.app.model.stepcounter.FitnessApiStepManager_Factory;
import jp.obralia.pointtown.app.model.stepcounter.FitnessApiStepManager_MembersInjector;
import jp.obralia.pointtown.app.service.FCMMessagingService;
import jp.obralia.pointtown.app.service.FCMMessagingService_MembersInjector;
import jp.obralia.pointtown.app.service.worker.stepcounter.StepCounterLocalPushWorker;
import jp.obralia.pointtown.app.service.worker.stepcounter.StepCounterLocalPushWorker_MembersInjector;
import jp.obralia.pointtown.app.ui.BaseActivity_MembersInjector;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.ui.HomeActivity_MembersInjector;
import jp.obralia.pointtown.app.ui.KgbWebViewActivity;
import jp.obralia.pointtown.app.ui.KgbWebViewActivity_MembersInjector;
import jp.obralia.pointtown.app.ui.PedometerActivity;
import jp.obralia.pointtown.app.ui.PedometerActivity_MembersInjector;
import jp.obralia.pointtown.app.ui.PedometerPastStepsActivity;
import jp.obralia.pointtown.app.ui.PedometerPastStepsActivity_MembersInjector;
import jp.obralia.pointtown.app.ui.PedometerSpeedModeActivity;
import jp.obralia.pointtown.app.ui.PedometerSpeedModeActivity_MembersInjector;
import jp.obralia.pointtown.app.ui.PointTownActivity;
import jp.obralia.pointtown.app.ui.PointTownActivity_MembersInjector;
import jp.obralia.pointtown.app.ui.ForcedUpdateActivity;
import jp.obralia.pointtown.app.ui.RetireActivity;
import jp.obralia.pointtown.app.ui.RetireActivity_MembersInjector;
import jp.obralia.pointtown.app.ui.TPointMobileTCardWebViewActivity;
import jp.obralia.pointtown.app.ui.TPointMobileTCardWebViewActivity_MembersInjector;
import jp.obralia.pointtown.app.ui.TutorialActivity;
import jp.obralia.pointtown.app.ui.TutorialActivity_MembersInjector;
import jp.obralia.pointtown.app.ui.fragment.PedometerDetailFragment;
import jp.obralia.pointtown.app.ui.fragment.PedometerDetailFragment_MembersInjector;
import jp.obralia.pointtown.app.ui.fragment.StartCountStepFragment;
import jp.obralia.pointtown.app.ui.fragment.StartCountStepFragment_MembersInjector;
import jp.obralia.pointtown.app.ui.fragment.TutorialFragment;
import jp.obralia.pointtown.app.ui.fragment.TutorialFragment_MembersInjector;
import jp.obralia.pointtown.app.ui.fragment.WebViewFragment;
import jp.obralia.pointtown.app.ui.fragment.WebViewFragment_MembersInjector;
import jp.obralia.pointtown.app.ui.login.InputFormFragment;
import jp.obralia.pointtown.app.ui.login.InputFormFragment_MembersInjector;
import jp.obralia.pointtown.app.ui.reward.GachaRewardListener;
import jp.obralia.pointtown.app.ui.reward.GachaRewardListener_MembersInjector;
import jp.obralia.pointtown.app.ui.reward.HoroscopeRewardListener;
import jp.obralia.pointtown.app.ui.reward.HoroscopeRewardListener_MembersInjector;
import jp.obralia.pointtown.app.ui.reward.MoviePointRewardListener;
import jp.obralia.pointtown.app.ui.reward.MoviePointRewardListener_MembersInjector;
import jp.obralia.pointtown.app.ui.reward.OmikujiRewardListener;
import jp.obralia.pointtown.app.ui.reward.OmikujiRewardListener_MembersInjector;
import jp.obralia.pointtown.app.ui.reward.RewardApiRewardListener;
import jp.obralia.pointtown.app.ui.reward.RewardApiRewardListener_MembersInjector;
import jp.obralia.pointtown.app.ui.reward.RewardMovieHelper;
import jp.obralia.pointtown.app.ui.signup.AppliUserRegistFragment;
import jp.obralia.pointtown.app.ui.signup.AppliUserRegistFragment_MembersInjector;
import jp.obralia.pointtown.app.util.AdjustUtil;
import jp.obralia.pointtown.app.util.AdjustUtil_MembersInjector;
import jp.obralia.pointtown.app.util.RemoteConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds no state and cannot be instantiated; the only way in is builder(), and all cached objects
 * live in the AppComponentImpl that the builder returns.
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {}

  /**
   * Each call returns a fresh Builder with both modules unset, so settings never leak from one
   * builder to another.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Optional: build() puts a new ApiModule here when this is still null.
     */
    private ApiModule apiModule;

    /**
     * Required: build() fails while this is null, because the context, database and remote-config
     * bindings have no default.
     */
    private AppModule appModule;

    private Builder() {}

    /**
     * checkNotNull throws NullPointerException at once, so a null cannot slip through to build()
     * by this route; calling the setter twice keeps the last module.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Same null rule as apiModule(); a null here fails now rather than later in build().
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Every call creates a separate component with its own caches. Two builds from one Builder
     * share the module objects but none of the DoubleCheck singletons, so each would open its own
     * database and Retrofit.
     */
    public AppComponent build() {
      // Throws IllegalStateException when appModule() was never called.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // ApiModule can be made with no arguments, so it gets a default; the field stays set for any
      // later build() on the same Builder.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new AppComponentImpl(appModule, apiModule);
    }
  }

  /**
   * Root of the graph and the only holder of cached instances; child components keep just a
   * reference to it and call get() on its providers.
   */
  public static final class AppComponentImpl implements AppComponent {
    private final AppModule appModule;

    /**
     * Not wrapped in DoubleCheck, so each get() calls the module method again; here it feeds only
     * the database factory, which is cached.
     */
    private Provider<Context> provideContextProvider;

    /**
     * Passed to each child component so they can reach the providers below.
     */
    private final AppComponentImpl appComponentImpl = this;

    private Provider<RemoteConfig> provideRemoteConfigProvider;

    private Provider<Fcm> fcmProvider;

    private Provider<LoginUser> loginUserProvider;

    /**
     * Unscoped, but its only consumer is the cached Retrofit provider, so one client is built when
     * Retrofit is first built.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<UserInfoApiHelper> provideUserInfoApiHelperProvider;

    private Provider<UserInfoApiClient> userInfoApiClientProvider;

    private Provider<PedometerApiHelper> providePedometerApiHelperProvider;

    private Provider<PedometerApiClient> pedometerApiClientProvider;

    private Provider<ApiHelper> provideApiHelperProvider;

    private Provider<RakutenRewardApiClient> rakutenRewardApiClientProvider;

    private Provider<OrmaDatabase> provideOrmaDatabaseProvider;

    private Provider<RewardApiClient> rewardApiClientProvider;

    /**
     * Unscoped, and read only by the RemoteConfig factory, which is cached, so in practice it is
     * called once.
     */
    private Provider<FirebaseRemoteConfig> provideFirebaseRemoteConfigProvider;

    /**
     * Called only from build(). The module is also stored because fitnessApiStepManager() in the
     * child components calls the module's context method directly instead of going through a
     * provider.
     */
    private AppComponentImpl(AppModule appModuleParam, ApiModule apiModule) {
      this.appModule = appModuleParam;
      initialize(appModuleParam, apiModule);

    }

    /**
     * Creates providers only: no client, database or Retrofit object exists yet. Each factory
     * captures the Provider objects passed to it, so order follows dependency. A line reading a
     * field that is assigned further down would capture null and fail on the first get(). For
     * example, loginUserProvider must come after fcmProvider, and each client must come after
     * provideRetrofitProvider and its helper.
     */
    private void initialize(final AppModule appModuleParam, final ApiModule apiModule) {
      this.provideContextProvider = AppModule_ProvideContextFactory.create(appModuleParam);
      this.provideFirebaseRemoteConfigProvider = AppModule_ProvideFirebaseRemoteConfigFactory.create(appModuleParam);
      // DoubleCheck calls the wrapped factory on the first get(), stores the result, and returns
      // that same object on every later call from any thread.
      this.provideRemoteConfigProvider = DoubleCheck.provider(AppModule_ProvideRemoteConfigFactory.create(appModuleParam, provideFirebaseRemoteConfigProvider));
      // Fcm needs no inputs; being cached, the LoginUser built from it and any other holder share
      // one Fcm.
      this.fcmProvider = DoubleCheck.provider(Fcm_Factory.create());
      // One LoginUser for the whole component. The three helpers, UserInfoApiClient and most
      // injection targets all read this instance, so a change made through one is seen by all.
      this.loginUserProvider = DoubleCheck.provider(LoginUser_Factory.create(fcmProvider));
      this.provideOkHttpClientProvider = ApiModule_ProvideOkHttpClientFactory.create(apiModule);
      // One Retrofit for all four API clients. Whichever client is requested first triggers
      // creation of the OkHttpClient and Retrofit.
      this.provideRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitFactory.create(apiModule, provideOkHttpClientProvider));
      // Each of the three helpers is built from the same LoginUser but cached under its own
      // provider, so UserInfoApiHelper, PedometerApiHelper and ApiHelper are distinct objects.
      this.provideUserInfoApiHelperProvider = DoubleCheck.provider(ApiModule_ProvideUserInfoApiHelperFactory.create(apiModule, loginUserProvider));
      // Takes LoginUser twice over, directly and inside its helper; both are the same cached
      // instance.
      this.userInfoApiClientProvider = DoubleCheck.provider(UserInfoApiClient_Factory.create(provideRetrofitProvider, provideUserInfoApiHelperProvider, loginUserProvider));
      this.providePedometerApiHelperProvider = DoubleCheck.provider(ApiModule_ProvidePedometerApiHelperFactory.create(apiModule, loginUserProvider));
      this.pedometerApiClientProvider = DoubleCheck.provider(PedometerApiClient_Factory.create(provideRetrofitProvider, providePedometerApiHelperProvider));
      // This single ApiHelper is shared by RakutenRewardApiClient and RewardApiClient.
      this.provideApiHelperProvider = DoubleCheck.provider(ApiModule_ProvideApiHelperFactory.create(apiModule, loginUserProvider));
      this.rakutenRewardApiClientProvider = DoubleCheck.provider(RakutenRewardApiClient_Factory.create(provideRetrofitProvider, provideApiHelperProvider));
      // The database is created from the context on the first get() and reused after that; every
      // target that takes OrmaDatabase receives this instance.
      this.provideOrmaDatabaseProvider = DoubleCheck.provider(AppModule_ProvideOrmaDatabaseFactory.create(appModuleParam, provideContextProvider));
      this.rewardApiClientProvider = DoubleCheck.provider(RewardApiClient_Factory.create(provideRetrofitProvider, provideApiHelperProvider));
    }

    /**
     * Returns a new ActivityComponentImpl on every call. Because it only forwards to this
     * component's providers, two of them inject identical shared objects. For example, an activity
     * injected through the first and a fragment through the second get the same LoginUser.
     */
    @Override
    public ActivityComponent activityComponent() {
      return new ActivityComponentImpl(appComponentImpl);
    }

    /**
     * A new ServiceComponentImpl per call, with the same sharing as activityComponent().
     */
    @Override
    public ServiceComponent serviceComponent() {
      return new ServiceComponentImpl(appComponentImpl);
    }

    /**
     * A new UtilComponentImpl per call; it too only forwards to this component's providers.
     */
    @Override
    public UtilComponent utilComponent() {
      return new UtilComponentImpl(appComponentImpl);
    }
  }

  /**
   * Sets fields on non-UI objects that already exist; its inject methods never construct the
   * target they are given.
   */
  public static final class UtilComponentImpl implements UtilComponent {
    private final AppComponentImpl appComponentImpl;

    private final UtilComponentImpl utilComponentImpl = this;

    /**
     * Keeps only the parent reference and caches nothing itself.
     */
    private UtilComponentImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(RemoteConfig remoteConfig) {
    }

    @Override
    public void inject(FitnessApiStepManager manager) {
      injectFitnessApiStepManager(manager);
    }

    @Override
    public void inject(StepCounterLocalPushWorker worker) {
      injectStepCounterLocalPushWorker(worker);
    }

    @Override
    public void inject(GachaRewardListener gachaRewardListener) {
      injectGachaRewardListener(gachaRewardListener);
    }

    @Override
    public void inject(RewardApiRewardListener rewardApiRewardListener) {
      injectRewardApiRewardListener(rewardApiRewardListener);
    }

    @Override
    public void inject(MoviePointRewardListener moviePointRewardListener) {
      injectMoviePointRewardListener(moviePointRewardListener);
    }

    @Override
    public void inject(HoroscopeRewardListener horoscopeRewardListener) {
      injectHoroscopeRewardListener(horoscopeRewardListener);
    }

    @Override
    public void inject(RewardMovieHelper rewardMovieHelper) {
    }

    @Override
    public void inject(OmikujiRewardListener omikujiRewardListener) {
      injectOmikujiRewardListener(omikujiRewardListener);
    }

    @Override
    public void inject(AdjustUtil adjustUtil) {
      injectAdjustUtil(adjustUtil);
    }

    /**
     * Unscoped: each call constructs a new FitnessApiStepManager from the module's context, then
     * fills its two fields from the cached providers. Two managers made this way are different
     * objects but share one PedometerApiClient and one OrmaDatabase.
     */
    private FitnessApiStepManager fitnessApiStepManager() {
      return injectFitnessApiStepManager(FitnessApiStepManager_Factory.newInstance(AppModule_ProvideContextFactory.provideContext(appComponentImpl.appModule)));
    }

    /**
     * Serves two paths: objects passed in through inject(FitnessApiStepManager), whose fields are
     * simply overwritten, and managers just built by fitnessApiStepManager().
     */
    private FitnessApiStepManager injectFitnessApiStepManager(FitnessApiStepManager instance) {
      FitnessApiStepManager_MembersInjector.injectPedometerApiClient(instance, appComponentImpl.pedometerApiClientProvider.get());
      FitnessApiStepManager_MembersInjector.injectOrmaDatabase(instance, appComponentImpl.provideOrmaDatabaseProvider.get());
      return instance;
    }

    /**
     * The pedometer client and database set on the worker are the same objects as those inside the
     * new manager it receives last, so the worker and its manager read and write one database.
     */
    private StepCounterLocalPushWorker injectStepCounterLocalPushWorker(StepCounterLocalPushWorker instance) {
      StepCounterLocalPushWorker_MembersInjector.injectLoginUser(instance, appComponentImpl.loginUserProvider.get());
      StepCounterLocalPushWorker_MembersInjector.injectUserInfoApiClient(instance, appComponentImpl.userInfoApiClientProvider.get());
      StepCounterLocalPushWorker_MembersInjector.injectPedometerApiClient(instance, appComponentImpl.pedometerApiClientProvider.get());
      StepCounterLocalPushWorker_MembersInjector.injectOrmaDatabase(instance, appComponentImpl.provideOrmaDatabaseProvider.get());
      StepCounterLocalPushWorker_MembersInjector.injectFitnessApiStepManager(instance, fitnessApiStepManager());
      return instance;
    }

    /**
     * Each of the five reward listeners gets the same cached RewardApiClient, and with it the same
     * Retrofit and ApiHelper.
     */
    private GachaRewardListener injectGachaRewardListener(GachaRewardListener instance) {
      GachaRewardListener_MembersInjector.injectRewardApiClient(instance, appComponentImpl.rewardApiClientProvider.get());
      return instance;
    }

    private RewardApiRewardListener injectRewardApiRewardListener(RewardApiRewardListener instance) {
      RewardApiRewardListener_MembersInjector.injectRewardApiClient(instance, appComponentImpl.rewardApiClientProvider.get());
      return instance;
    }

    private MoviePointRewardListener injectMoviePointRewardListener(MoviePointRewardListener instance) {
      MoviePointRewardListener_MembersInjector.injectRewardApiClient(instance, appComponentImpl.rewardApiClientProvider.get());
      return instance;
    }

    private HoroscopeRewardListener injectHoroscopeRewardListener(HoroscopeRewardListener instance) {
      HoroscopeRewardListener_MembersInjector.injectRewardApiClient(instance, appComponentImpl.rewardApiClientProvider.get());
      return instance;
    }

    private OmikujiRewardListener injectOmikujiRewardListener(OmikujiRewardListener instance) {
      OmikujiRewardListener_MembersInjector.injectRewardApiClient(instance, appComponentImpl.rewardApiClientProvider.get());
      return instance;
    }

    /**
     * AdjustUtil's UserInfoApiClient was itself built with the same LoginUser that is set on the
     * next line.
     */
    private AdjustUtil injectAdjustUtil(AdjustUtil instance) {
      AdjustUtil_MembersInjector.injectUserInfoApiClient(instance, appComponentImpl.userInfoApiClientProvider.get());
      AdjustUtil_MembersInjector.injectLoginUser(instance, appComponentImpl.loginUserProvider.get());
      return instance;
    }
  }

  /**
   * Injects FCMMessagingService only and holds nothing but the parent reference.
   */
  public static final class ServiceComponentImpl implements ServiceComponent {
    private final AppComponentImpl appComponentImpl;

    private final ServiceComponentImpl serviceComponentImpl = this;

    private ServiceComponentImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(FCMMessagingService fcmMessagingService) {
      injectFCMMessagingService(fcmMessagingService);
    }

    /**
     * If this is the first client request in the component, the get() here builds Fcm, LoginUser,
     * the helper, OkHttpClient and Retrofit on the spot.
     */
    private FCMMessagingService injectFCMMessagingService(FCMMessagingService instance) {
      FCMMessagingService_MembersInjector.injectUserInfoApiClient(instance, appComponentImpl.userInfoApiClientProvider.get());
      return instance;
    }
  }

  /**
   * Injects activities and fragments. Activity methods start with BaseActivity_MembersInjector so
   * the superclass field is set before subclass fields; fragment methods have no such call.
   */
  public static final class ActivityComponentImpl implements ActivityComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityComponentImpl activityComponentImpl = this;

    private ActivityComponentImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(HomeActivity homeActivity) {
      injectHomeActivity(homeActivity);
    }

    @Override
    public void inject(PointTownActivity pointTownActivity) {
      injectPointTownActivity(pointTownActivity);
    }

    @Override
    public void inject(PedometerActivity pedometerActivity) {
      injectPedometerActivity(pedometerActivity);
    }

    @Override
    public void inject(PedometerPastStepsActivity pedometerPastStepsActivity) {
      injectPedometerPastStepsActivity(pedometerPastStepsActivity);
    }

    /**
     * Only the RemoteConfig field declared for BaseActivity is set; no subclass injector runs for
     * this activity.
     */
    @Override
    public void inject(ForcedUpdateActivity forcedUpdateActivity) {
      BaseActivity_MembersInjector.injectRemoteConfig(forcedUpdateActivity, appComponentImpl.provideRemoteConfigProvider.get());
    }

    @Override
    public void inject(TutorialActivity tutorialActivity) {
      injectTutorialActivity(tutorialActivity);
    }

    @Override
    public void inject(KgbWebViewActivity kgbWebViewActivity) {
      injectKgbWebViewActivity(kgbWebViewActivity);
    }

    @Override
    public void inject(TPointMobileTCardWebViewActivity tPointMobileTCardWebViewActivity) {
      injectTPointMobileTCardWebViewActivity(tPointMobileTCardWebViewActivity);
    }

    @Override
    public void inject(InputFormFragment inputFormFragment) {
      injectInputFormFragment(inputFormFragment);
    }

    @Override
    public void inject(AppliUserRegistFragment appliUserRegistFragment) {
      injectAppliUserRegistFragment(appliUserRegistFragment);
    }

    @Override
    public void inject(WebViewFragment webViewFragment) {
      injectWebViewFragment(webViewFragment);
    }

    @Override
    public void inject(TutorialFragment tutorialFragment) {
      injectTutorialFragment(tutorialFragment);
    }

    @Override
    public void inject(PedometerDetailFragment pedometerDetailFragment) {
      injectPedometerDetailFragment(pedometerDetailFragment);
    }

    @Override
    public void inject(StartCountStepFragment startCountStepFragment) {
      injectStartCountStepFragment(startCountStepFragment);
    }

    @Override
    public void inject(PedometerSpeedModeActivity pedometerSpeedModeActivity) {
      injectPedometerSpeedModeActivity(pedometerSpeedModeActivity);
    }

    @Override
    public void inject(RetireActivity retireActivity) {
      injectRetireActivity(retireActivity);
    }

    /**
     * Same construction as UtilComponentImpl's version. Each target below that takes a manager
     * gets its own new instance, so HomeActivity and PedometerDetailFragment never share one.
     */
    private FitnessApiStepManager fitnessApiStepManager() {
      return injectFitnessApiStepManager(FitnessApiStepManager_Factory.newInstance(AppModule_ProvideContextFactory.provideContext(appComponentImpl.appModule)));
    }

    private FitnessApiStepManager injectFitnessApiStepManager(FitnessApiStepManager instance) {
      FitnessApiStepManager_MembersInjector.injectPedometerApiClient(instance, appComponentImpl.pedometerApiClientProvider.get());
      FitnessApiStepManager_MembersInjector.injectOrmaDatabase(instance, appComponentImpl.provideOrmaDatabaseProvider.get());
      return instance;
    }

    /**
     * RemoteConfig is handed over twice, once for the BaseActivity field and once for
     * HomeActivity's own field. Both get() calls return the cached object, so both fields point to
     * one RemoteConfig.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      BaseActivity_MembersInjector.injectRemoteConfig(instance, appComponentImpl.provideRemoteConfigProvider.get());
      HomeActivity_MembersInjector.injectLoginUser(instance, appComponentImpl.loginUserProvider.get());
      HomeActivity_MembersInjector.injectUserInfoApiClient(instance, appComponentImpl.userInfoApiClientProvider.get());
      HomeActivity_MembersInjector.injectPedometerApiClient(instance, appComponentImpl.pedometerApiClientProvider.get());
      HomeActivity_MembersInjector.injectRakutenRewardApiClient(instance, appComponentImpl.rakutenRewardApiClientProvider.get());
      HomeActivity_MembersInjector.injectOrmaDatabase(instance, appComponentImpl.provideOrmaDatabaseProvider.get());
      // A fresh manager, separate from any other target's, yet built over the same pedometer
      // client and database injected just above.
      HomeActivity_MembersInjector.injectManager(instance, fitnessApiStepManager());
      HomeActivity_MembersInjector.injectRemoteConfig(instance, appComponentImpl.provideRemoteConfigProvider.get());
      return instance;
    }

    /**
     * As with HomeActivity, the base and subclass RemoteConfig fields receive the same cached
     * object.
     */
    private PointTownActivity injectPointTownActivity(PointTownActivity instance) {
      BaseActivity_MembersInjector.injectRemoteConfig(instance, appComponentImpl.provideRemoteConfigProvider.get());
      PointTownActivity_MembersInjector.injectLoginUser(instance, appComponentImpl.loginUserProvider.get());
      PointTownActivity_MembersInjector.injectUserInfoApiClient(instance, appComponentImpl.userInfoApiClientProvider.get());
      PointTownActivity_MembersInjector.injectRemoteConfig(instance, appComponentImpl.provideRemoteConfigProvider.get());
      return instance;
    }

    /**
     * The manager built here shares its pedometer client and database with the two fields set just
     * before it.
     */
    private PedometerActivity injectPedometerActivity(PedometerActivity instance) {
      BaseActivity_MembersInjector.injectRemoteConfig(instance, appComponentImpl.provideRemoteConfigProvider.get());
      PedometerActivity_MembersInjector.injectPedometerApiClient(instance, appComponentImpl.pedometerApiClientProvider.get());
      PedometerActivity_MembersInjector.injectOrmaDatabase(instance, appComponentImpl.provideOrmaDatabaseProvider.get());
      PedometerActivity_MembersInjector.injectManager(instance, fitnessApiStepManager());
      return instance;
    }

    /**
     * Gets a manager of its own plus the base RemoteConfig; no other shared object is set
     * directly.
     */
    private PedometerPastStepsActivity injectPedometerPastStepsActivity(PedometerPastStepsActivity instance) {
      BaseActivity_MembersInjector.injectRemoteConfig(instance, appComponentImpl.provideRemoteConfigProvider.get());
      PedometerPastStepsActivity_MembersInjector.injectManager(instance, fitnessApiStepManager());
      return instance;
    }

    private TutorialActivity injectTutorialActivity(TutorialActivity instance) {
      BaseActivity_MembersInjector.injectRemoteConfig(instance, appComponentImpl.provideRemoteConfigProvider.get());
      TutorialActivity_MembersInjector.injectLoginUser(instance, appComponentImpl.loginUserProvider.get());
      return instance;
    }

    /**
     * Same pattern as PointTownActivity minus the user info client: LoginUser plus RemoteConfig on
     * both levels.
     */
    private KgbWebViewActivity injectKgbWebViewActivity(KgbWebViewActivity instance) {
      BaseActivity_MembersInjector.injectRemoteConfig(instance, appComponentImpl.provideRemoteConfigProvider.get());
      KgbWebViewActivity_MembersInjector.injectLoginUser(instance, appComponentImpl.loginUserProvider.get());
      KgbWebViewActivity_MembersInjector.injectRemoteConfig(instance, appComponentImpl.provideRemoteConfigProvider.get());
      return instance;
    }

    private TPointMobileTCardWebViewActivity injectTPointMobileTCardWebViewActivity(TPointMobileTCardWebViewActivity instance) {
      BaseActivity_MembersInjector.injectRemoteConfig(instance, appComponentImpl.provideRemoteConfigProvider.get());
      TPointMobileTCardWebViewActivity_MembersInjector.injectLoginUser(instance, appComponentImpl.loginUserProvider.get());
      return instance;
    }

    /**
     * A fragment, so no BaseActivity step. Its UserInfoApiClient was built around the same
     * LoginUser set on the line before.
     */
    private InputFormFragment injectInputFormFragment(InputFormFragment instance) {
      InputFormFragment_MembersInjector.injectLoginUser(instance, appComponentImpl.loginUserProvider.get());
      InputFormFragment_MembersInjector.injectUserInfoApiClient(instance, appComponentImpl.userInfoApiClientProvider.get());
      return instance;
    }

    /**
     * Gets the same LoginUser, client and RemoteConfig instances that the activities receive.
     */
    private AppliUserRegistFragment injectAppliUserRegistFragment(AppliUserRegistFragment instance) {
      AppliUserRegistFragment_MembersInjector.injectLoginUser(instance, appComponentImpl.loginUserProvider.get());
      AppliUserRegistFragment_MembersInjector.injectUserInfoApiClient(instance, appComponentImpl.userInfoApiClientProvider.get());
      AppliUserRegistFragment_MembersInjector.injectRemoteConfig(instance, appComponentImpl.provideRemoteConfigProvider.get());
      return instance;
    }

    private WebViewFragment injectWebViewFragment(WebViewFragment instance) {
      WebViewFragment_MembersInjector.injectLoginUser(instance, appComponentImpl.loginUserProvider.get());
      WebViewFragment_MembersInjector.injectUserInfoApiClient(instance, appComponentImpl.userInfoApiClientProvider.get());
      WebViewFragment_MembersInjector.injectRemoteConfig(instance, appComponentImpl.provideRemoteConfigProvider.get());
      return instance;
    }

    /**
     * The injector names the field MRemoteConfig; it receives the cached RemoteConfig used
     * everywhere else.
     */
    private TutorialFragment injectTutorialFragment(TutorialFragment instance) {
      TutorialFragment_MembersInjector.injectMRemoteConfig(instance, appComponentImpl.provideRemoteConfigProvider.get());
      return instance;
    }

    /**
     * The widest set among the fragments here: five shared cached objects plus a manager of its
     * own. That manager holds the same database and pedometer client as the fragment's own fields.
     */
    private PedometerDetailFragment injectPedometerDetailFragment(PedometerDetailFragment instance) {
      PedometerDetailFragment_MembersInjector.injectLoginUser(instance, appComponentImpl.loginUserProvider.get());
      PedometerDetailFragment_MembersInjector.injectUserInfoApiClient(instance, appComponentImpl.userInfoApiClientProvider.get());
      PedometerDetailFragment_MembersInjector.injectOrmaDatabase(instance, appComponentImpl.provideOrmaDatabaseProvider.get());
      PedometerDetailFragment_MembersInjector.injectManager(instance, fitnessApiStepManager());
      PedometerDetailFragment_MembersInjector.injectPedometerApiClient(instance, appComponentImpl.pedometerApiClientProvider.get());
      PedometerDetailFragment_MembersInjector.injectRewardApiClient(instance, appComponentImpl.rewardApiClientProvider.get());
      return instance;
    }

    /**
     * Only a new manager; the fragment reaches the database and pedometer client solely through
     * it.
     */
    private StartCountStepFragment injectStartCountStepFragment(StartCountStepFragment instance) {
      StartCountStepFragment_MembersInjector.injectManager(instance, fitnessApiStepManager());
      return instance;
    }

    /**
     * Unlike PedometerActivity, it receives the client and database directly and no manager.
     */
    private PedometerSpeedModeActivity injectPedometerSpeedModeActivity(PedometerSpeedModeActivity instance) {
      BaseActivity_MembersInjector.injectRemoteConfig(instance, appComponentImpl.provideRemoteConfigProvider.get());
      PedometerSpeedModeActivity_MembersInjector.injectPedometerApiClient(instance, appComponentImpl.pedometerApiClientProvider.get());
      PedometerSpeedModeActivity_MembersInjector.injectOrmaDatabase(instance, appComponentImpl.provideOrmaDatabaseProvider.get());
      return instance;
    }

    /**
     * Base RemoteConfig plus the shared LoginUser, the same object that the other targets see.
     */
    private RetireActivity injectRetireActivity(RetireActivity instance) {
      BaseActivity_MembersInjector.injectRemoteConfig(instance, appComponentImpl.provideRemoteConfigProvider.get());
      RetireActivity_MembersInjector.injectLoginUser(instance, appComponentImpl.loginUserProvider.get());
      return instance;
    }
  }
}
