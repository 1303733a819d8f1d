/*
 * Fills WebViewFragment's injected fields from three providers. injectMembers asks each provider
 * for a value on every call and assigns loginUser, userInfoApiClient and remoteConfig in that
 * order. It writes the fields directly, which works because they are package-private and in the
 * same package. The static inject methods set one field each and can be used alone, and create is
 * a factory equivalent to the constructor. The fragment requests injection at the start of
 * onCreateView, so these fields are unset before then.
 */
package jp.obralia.pointtown.app.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.api.UserInfoApiClient;
import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.util.RemoteConfig;

public final class WebViewFragment_MembersInjector implements MembersInjector<WebViewFragment> {
  private final Provider<LoginUser> loginUserProvider;

  private final Provider<UserInfoApiClient> userInfoApiClientProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public WebViewFragment_MembersInjector(Provider<LoginUser> loginUserProvider,
      Provider<UserInfoApiClient> userInfoApiClientProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.loginUserProvider = loginUserProvider;
    this.userInfoApiClientProvider = userInfoApiClientProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<WebViewFragment> create(Provider<LoginUser> loginUserProvider,
      Provider<UserInfoApiClient> userInfoApiClientProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new WebViewFragment_MembersInjector(loginUserProvider, userInfoApiClientProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(WebViewFragment instance) {
    injectLoginUser(instance, loginUserProvider.get());
    injectUserInfoApiClient(instance, userInfoApiClientProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectLoginUser(WebViewFragment instance, LoginUser loginUser) {
    instance.loginUser = loginUser;
  }

  public static void injectUserInfoApiClient(WebViewFragment instance, UserInfoApiClient userInfoApiClient) {
    instance.userInfoApiClient = userInfoApiClient;
  }

  public static void injectRemoteConfig(WebViewFragment instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
