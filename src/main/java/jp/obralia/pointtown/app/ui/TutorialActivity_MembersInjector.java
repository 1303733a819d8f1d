/*
 * Dagger members injector that fills a TutorialActivity's injected fields from two providers.
 * RemoteConfig is set first through BaseActivity's injector helper, then loginUser is set
 * directly. create only wraps the providers. Each injectMembers call draws new values from the
 * providers, so whether instances are shared depends on the providers' scope.
 */
package jp.obralia.pointtown.app.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.util.RemoteConfig;

public final class TutorialActivity_MembersInjector implements MembersInjector<TutorialActivity> {
    private final Provider<RemoteConfig> remoteConfigProvider;

    private final Provider<LoginUser> loginUserProvider;

    public TutorialActivity_MembersInjector(Provider<RemoteConfig> remoteConfigProvider,
            Provider<LoginUser> loginUserProvider) {
        this.remoteConfigProvider = remoteConfigProvider;
        this.loginUserProvider = loginUserProvider;
    }

    public static MembersInjector<TutorialActivity> create(
            Provider<RemoteConfig> remoteConfigProvider, Provider<LoginUser> loginUserProvider) {
        return new TutorialActivity_MembersInjector(remoteConfigProvider, loginUserProvider);
    }

    public void injectMembers(TutorialActivity instance) {
        // Base-class fields are injected before the subclass field, which follows the class
        // hierarchy.
        BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
        injectLoginUser(instance, loginUserProvider.get());
    }

    /**
     * Static, and it writes the package-private loginUser field directly, which requires this
     * class to share TutorialActivity's package.
     */
    public static void injectLoginUser(TutorialActivity instance, LoginUser loginUser) {
        instance.loginUser = loginUser;
    }
}
