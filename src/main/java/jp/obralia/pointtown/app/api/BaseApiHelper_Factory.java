/*
 * Supplies BaseApiHelper instances through javax.inject. get resolves the login user provider on
 * every call and builds a fresh helper, while newInstance builds one directly from a given
 * LoginUser.
 */
package jp.obralia.pointtown.app.api;

import javax.inject.Provider;

import jp.obralia.pointtown.app.model.LoginUser;

public final class BaseApiHelper_Factory implements Provider<BaseApiHelper> {
    private final Provider<LoginUser> loginUserProvider;

    public BaseApiHelper_Factory(Provider<LoginUser> loginUserProvider) {
        this.loginUserProvider = loginUserProvider;
    }

    @Override
    public BaseApiHelper get() {
        return newInstance(loginUserProvider.get());
    }

    public static BaseApiHelper_Factory create(Provider<LoginUser> loginUserProvider) {
        return new BaseApiHelper_Factory(loginUserProvider);
    }

    public static BaseApiHelper newInstance(LoginUser loginUser) {
        return new BaseApiHelper(loginUser);
    }
}
