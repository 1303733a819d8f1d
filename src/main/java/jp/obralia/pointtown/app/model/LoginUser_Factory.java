/*
 * Provider for LoginUser: each get asks fcmProvider for an Fcm and wraps it in a new LoginUser,
 * and each create call returns a new factory.
 */
package jp.obralia.pointtown.app.model;

import javax.inject.Provider;

public final class LoginUser_Factory implements Provider<LoginUser> {
  private final Provider<Fcm> fcmProvider;

  public LoginUser_Factory(Provider<Fcm> fcmProvider) {
    this.fcmProvider = fcmProvider;
  }

  @Override
  public LoginUser get() {
    return newInstance(fcmProvider.get());
  }

  public static LoginUser_Factory create(Provider<Fcm> fcmProvider) {
    return new LoginUser_Factory(fcmProvider);
  }

  public static LoginUser newInstance(Fcm fcm) {
    return new LoginUser(fcm);
  }
}
