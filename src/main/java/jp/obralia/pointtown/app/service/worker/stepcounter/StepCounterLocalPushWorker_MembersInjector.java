/*
 * Dagger members injector that fills the five @Inject fields of StepCounterLocalPushWorker: the
 * login state, both API clients, the database and the fitness step manager. create and the
 * constructor only store the providers, and nothing is resolved until injectMembers runs. Each
 * static inject method writes one package-visible field directly, which is why those worker fields
 * cannot be private.
 */
package jp.obralia.pointtown.app.service.worker.stepcounter;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.api.PedometerApiClient;
import jp.obralia.pointtown.app.api.UserInfoApiClient;
import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.model.OrmaDatabase;
import jp.obralia.pointtown.app.model.stepcounter.FitnessApiStepManager;

public final class StepCounterLocalPushWorker_MembersInjector implements MembersInjector<StepCounterLocalPushWorker> {
    private final Provider<LoginUser> loginUserProvider;

    private final Provider<UserInfoApiClient> userInfoApiClientProvider;

    private final Provider<PedometerApiClient> pedometerApiClientProvider;

    private final Provider<OrmaDatabase> ormaDatabaseProvider;

    private final Provider<FitnessApiStepManager> fitnessApiStepManagerProvider;

    /**
     * Providers are kept unresolved, so each injectMembers call takes fresh get() results, and the
     * providers' own scoping decides whether instances are shared between worker runs.
     */
    public StepCounterLocalPushWorker_MembersInjector(Provider<LoginUser> loginUserProvider, Provider<UserInfoApiClient> userInfoApiClientProvider, Provider<PedometerApiClient> pedometerApiClientProvider, Provider<OrmaDatabase> ormaDatabaseProvider, Provider<FitnessApiStepManager> fitnessApiStepManagerProvider) {
        this.loginUserProvider = loginUserProvider;
        this.userInfoApiClientProvider = userInfoApiClientProvider;
        this.pedometerApiClientProvider = pedometerApiClientProvider;
        this.ormaDatabaseProvider = ormaDatabaseProvider;
        this.fitnessApiStepManagerProvider = fitnessApiStepManagerProvider;
    }

    public static MembersInjector<StepCounterLocalPushWorker> create(Provider<LoginUser> loginUserProvider, Provider<UserInfoApiClient> userInfoApiClientProvider, Provider<PedometerApiClient> pedometerApiClientProvider, Provider<OrmaDatabase> ormaDatabaseProvider, Provider<FitnessApiStepManager> fitnessApiStepManagerProvider) {
        return new StepCounterLocalPushWorker_MembersInjector(loginUserProvider, userInfoApiClientProvider, pedometerApiClientProvider, ormaDatabaseProvider, fitnessApiStepManagerProvider);
    }

    @Override
    public void injectMembers(StepCounterLocalPushWorker instance) {
        // Fields are set in declaration order; if a provider's get throws, the fields after it
        // stay unset.
        injectLoginUser(instance, loginUserProvider.get());
        injectUserInfoApiClient(instance, userInfoApiClientProvider.get());
        injectPedometerApiClient(instance, pedometerApiClientProvider.get());
        injectOrmaDatabase(instance, ormaDatabaseProvider.get());
        injectFitnessApiStepManager(instance, fitnessApiStepManagerProvider.get());
    }

    /**
     * Static setters can inject a single field without building an injector instance.
     */
    public static void injectLoginUser(StepCounterLocalPushWorker instance, LoginUser loginUser) {
        instance.loginUser = loginUser;
    }

    public static void injectUserInfoApiClient(StepCounterLocalPushWorker instance, UserInfoApiClient userInfoApiClient) {
        instance.userInfoApiClient = userInfoApiClient;
    }

    public static void injectPedometerApiClient(StepCounterLocalPushWorker instance, PedometerApiClient pedometerApiClient) {
        instance.pedometerApiClient = pedometerApiClient;
    }

    public static void injectOrmaDatabase(StepCounterLocalPushWorker instance, OrmaDatabase ormaDatabase) {
        instance.ormaDatabase = ormaDatabase;
    }

    public static void injectFitnessApiStepManager(StepCounterLocalPushWorker instance, FitnessApiStepManager fitnessApiStepManager) {
        instance.fitnessApiStepManager = fitnessApiStepManager;
    }
}
