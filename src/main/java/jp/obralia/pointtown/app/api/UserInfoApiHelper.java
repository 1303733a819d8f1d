/*
 * Declares the error-handling and navigation callbacks for user API calls, on top of ApiHelper;
 * UserInfoApiClient exposes its implementation through getApiHelper. Most methods take an Android
 * Context. The handlers that may start a re-login also take the client, so they can issue that
 * request.
 */
package jp.obralia.pointtown.app.api;

import android.content.Context;

import java.io.IOException;

import jp.obralia.pointtown.app.model.api.data.ErrorData;
import jp.obralia.pointtown.app.model.api.data.UserInfo;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public interface UserInfoApiHelper extends ApiHelper {

    void doReLogin(Context context, UserInfo userInfo, UserInfoApiClient userInfoApiClient);

    void finishPointTownActivity(Context context);

    void handleError(Context context, Throwable e, UserInfoApiClient userInfoApiClient);

    void handleErrorData(Context context, HttpException e, UserInfoApiClient userInfoApiClient);

    void handleInvalidAppToken(Context context, UserInfoApiClient userInfoApiClient);

    /**
     * Takes the raw text of a response body and decides whether it is the maintenance page.
     */
    boolean isMaintenance(String maintenanceText);

    void openActivity(Context context, Class<?> to);

    String responseBodyToString(ResponseBody body) throws IOException;

    void showBounceError(Context context);

    void showErrorData(Context context, ErrorData errorData);

    void showErrorDataForFinishActivity(Context context, ErrorData errorData);

    void showInvalidRegistrationCode(Context context);

    void showLoginError(Context context);

    void showMaintenance(Context context);

    void startTutorialActivity(Context context);
}
