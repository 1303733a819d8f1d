/*
 * Fills the userInfoApiClient and loginUser fields of an AdjustUtil instance for Dagger.
 * injectMembers pulls one value from each Provider and hands it to the matching static setter.
 * Those setters can also be called on their own with explicit values.
 */
package jp.obralia.pointtown.app.util;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.obralia.pointtown.app.api.UserInfoApiClient;
import jp.obralia.pointtown.app.model.LoginUser;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class AdjustUtil_MembersInjector
    implements MembersInjector<AdjustUtil> {

  // Queried again on every injectMembers call, so a scoped or unscoped binding decides whether
  // instances are shared.
  private final Provider<UserInfoApiClient> userInfoApiClientProvider;

  private final Provider<LoginUser> loginUserProvider;

  public AdjustUtil_MembersInjector(
      Provider<UserInfoApiClient> userInfoApiClientProvider,
      Provider<LoginUser> loginUserProvider) {
    this.userInfoApiClientProvider = userInfoApiClientProvider;
    this.loginUserProvider = loginUserProvider;
  }

  // Static factory matching the constructor, taking the same two providers in the same order.
  public static MembersInjector<AdjustUtil> create(
      Provider<UserInfoApiClient> userInfoApiClientProvider,
      Provider<LoginUser> loginUserProvider) {
    return new AdjustUtil_MembersInjector(
        userInfoApiClientProvider, loginUserProvider);
  }

  @Override
  public void injectMembers(AdjustUtil instance) {
    // The API client is fetched and assigned before the login user; each is written straight into
    // the instance.
    injectUserInfoApiClient(instance, userInfoApiClientProvider.get());
    injectLoginUser(instance, loginUserProvider.get());
  }

  public static void injectUserInfoApiClient(
      AdjustUtil instance, UserInfoApiClient userInfoApiClient) {
    // Direct field write, so the field in AdjustUtil must not be private.
    instance.userInfoApiClient = userInfoApiClient;
  }

  public static void injectLoginUser(AdjustUtil instance, LoginUser loginUser) {
    instance.loginUser = loginUser;
  }
}
