/*
 * Supplies UserInfoApiClient instances for dependency injection. get() takes a Retrofit, a
 * UserInfoApiHelper and a LoginUser from their providers and passes them to the constructor
 * through newInstance.
 */
package jp.obralia.pointtown.app.api;

import javax.inject.Provider;

import jp.obralia.pointtown.app.model.LoginUser;

import retrofit2.Retrofit;

public final class UserInfoApiClient_Factory implements Provider {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserInfoApiHelper> apiHelperProvider;

  private final Provider<LoginUser> loginUserProvider;

  public UserInfoApiClient_Factory(Provider<Retrofit> retrofitProvider,
      Provider<UserInfoApiHelper> apiHelperProvider, Provider<LoginUser> loginUserProvider) {
    this.retrofitProvider = retrofitProvider;
    this.apiHelperProvider = apiHelperProvider;
    this.loginUserProvider = loginUserProvider;
  }

  public static UserInfoApiClient_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<UserInfoApiHelper> apiHelperProvider, Provider<LoginUser> loginUserProvider) {
    return new UserInfoApiClient_Factory(retrofitProvider, apiHelperProvider, loginUserProvider);
  }

  public static UserInfoApiClient newInstance(Retrofit retrofit, UserInfoApiHelper apiHelper,
      LoginUser loginUser) {
    return new UserInfoApiClient(retrofit, apiHelper, loginUser);
  }

  @Override
  public UserInfoApiClient get() {
    // Each call builds a new client and reads the providers at that moment; the factory itself
    // keeps no client instance.
    return newInstance(retrofitProvider.get(), apiHelperProvider.get(), loginUserProvider.get());
  }
}
