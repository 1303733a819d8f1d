/*
 * Turns failures from UserInfoApiClient calls into dialogs, navigation and re-login attempts.
 * handleError lets the base class try first, then separates HTTP errors from other throwables. For
 * HTTP 400, the body is parsed into ErrorData and dispatched on its error code. For 503, the body
 * is checked for the maintenance page. Anything else is reported and shown as the common error. An
 * invalid app token either re-logs in app users through the client, whose failures loop back into
 * handleError, or shows a dialog that offers to log in again.
 */
package jp.obralia.pointtown.app.api;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.Locale;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.model.api.data.ErrorData;
import jp.obralia.pointtown.app.model.api.data.UserInfo;
import jp.obralia.pointtown.app.ui.BaseActivity;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.ui.PointTownActivity;
import jp.obralia.pointtown.app.ui.TutorialActivity;
import jp.obralia.pointtown.app.ui.dialog.PointTownDialog;
import jp.obralia.pointtown.app.ui.login.IdLoginActivity;
import jp.obralia.pointtown.app.util.AsyncMaintenanceCheck;
import jp.obralia.pointtown.app.util.Preference;
import jp.obralia.pointtown.app.util.PtLogger;

import okhttp3.ResponseBody;

import okio.ByteString;

import retrofit2.HttpException;
import retrofit2.Response;

public class UserInfoApiHelperImpl extends BaseApiHelper implements UserInfoApiHelper {

    public UserInfoApiHelperImpl(LoginUser loginUser) {
        super(loginUser);
    }

    @Override
    public Class<?> getClazz() {
        return UserInfoApiHelperImpl.class;
    }

    @Override
    public void finishPointTownActivity(Context context) {
        // Any other context is left open; this method is the negative action of the invalid-token
        // dialog.
        if (context instanceof PointTownActivity) {
            ((AppCompatActivity) context).finish();
        }
    }

    @Override
    public void handleError(Context context, Throwable e, UserInfoApiClient userInfoApiClient) {

        // The base handler gets the first pass. When it reports the error as handled, none of the
        // HTTP or internal handling below runs.
        boolean isHandledAsBaseError = handleError(context, e);
        if (isHandledAsBaseError) return;

        // An HttpException goes to status-code handling. Any other throwable is reported as an
        // internal error and shown as the common error.
        getHttpExceptionOptional(e).ifPresentOrElse(
                httpException -> handleHttpError(this, context, e, userInfoApiClient, httpException),
                () -> handleInternalError(this, e, context));
    }

    @Override
    public void handleErrorData(
            Context context, HttpException httpException, UserInfoApiClient userInfoApiClient
    ) {
        // When no ErrorData can be taken from the exception, the common error is shown instead of
        // dispatching on a code.
        getErrorDataOptional(httpException).ifPresentOrElse(
                errorData -> handleErrorData(
                        this,
                        httpException,
                        context,
                        userInfoApiClient,
                        errorData
                ),
                () -> showCommonErrorAction(this, context)
        );
    }

    @Override
    public void handleInvalidAppToken(Context context, UserInfoApiClient userInfoApiClient) {
        // Without a stored user there is nothing to re-login with, so only the common error is
        // shown.
        Optional<UserInfo> userInfoOptional = loginUser.getUserInfoOptional();
        if (!userInfoOptional.isPresent()) {
            showCommonError(context);
            return;
        }

        UserInfo userInfo = userInfoOptional.get();
        // App users are re-logged in without a dialog, using their registration date. Other users
        // get a dialog asking them to log in again.
        if (userInfo.isAppUser()) {
            doReLogin(context, userInfo, userInfoApiClient);
            return;
        }

        try {
            // A null encrypted user id appears as an empty string in the dialog message.
            Optional<String> userCode = Optional.ofNullable(getEncryptoUserId());
            String userId = userCode.orElse("");
            PointTownDialog.newInstance()
                    .title(R.string.error_login)
                    .message(context.getString(R.string.error_msg_invalid_app_token, userId))
                    .positiveText(R.string.re_login)
                    .negativeText(R.string.close)
                    .positive(() -> finishAndOpenLogin(context))
                    .negative(() -> finishPointTownOnly(context))
                    .show(context);
        } catch (Exception e) {
            // Exceptions from building or showing the dialog are logged, so they do not escape
            // this handler. Most dialog methods below use the same pattern.
            PtLogger.e(getClazz(), e);
        }
    }

    @Override
    public boolean isMaintenance(String maintenanceText) {
        // Both marker substrings must appear. A null body, or a page containing only one marker,
        // counts as not maintenance.
        return maintenanceText != null
                && maintenanceText.contains("只今メンテナンス中です - ポイントタウン byGMO")
                && maintenanceText.contains("/maintenance/img/favicon.ico");
    }

    @Override
    public void openActivity(Context context, Class<?> to) {
        // Contexts that are not a BaseActivity are ignored without notice, because the launch goes
        // through startActivityForResult.
        if (!(context instanceof BaseActivity)) {
            return;
        }
        Intent intent = new Intent(context, to);
        // NEW_TASK is set even for an activity launch, and RequestCode.NON is used as the request
        // code.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((BaseActivity) context).startActivityForResult(intent, BaseActivity.RequestCode.NON.ordinal());
    }

    @Override
    public String responseBodyToString(ResponseBody body) throws IOException {
        // Reads the whole body into memory and decodes it as UTF-8. This consumes the body, so it
        // cannot be read a second time.
        return ByteString.of(
                body.bytes()
        ).utf8();
    }

    @Override
    public void showBounceError(Context context) {
        try {
            // The dialog cannot be cancelled: the user must choose web login or close, and close
            // finishes the current activity.
            PointTownDialog.newInstance()
                    .title(R.string.error)
                    .message(R.string.error_message_bounce)
                    .positiveText(R.string.to_web_version_login)
                    .positive(() -> gotoWebLogin(context))
                    .negativeText(R.string.close)
                    .negative(() -> finishActivityFromBounce(context))
                    .cancelable(false)
                    .show(context);
        } catch (Exception e) {
            PtLogger.e(getClazz(), e);
        }
    }

    @Override
    public void showErrorData(Context context, ErrorData errorData) {
        try {
            PointTownDialog.newInstance()
                    .title(R.string.error)
                    .message(errorData.message)
                    .positiveText(R.string.ok)
                    .show(context);
        } catch (Exception e) {
            PtLogger.e(getClazz(), e);
        }
    }

    @Override
    public void showErrorDataForFinishActivity(Context context, ErrorData errorData) {
        try {
            PointTownDialog.newInstance()
                    .title(R.string.error)
                    .message(errorData.message)
                    .positiveText(R.string.to_web_version)
                    .positive(() -> gotoWebVersionOnly(context))
                    .negativeText(R.string.close)
                    .negative(() -> finishActivityOnErrorOnly(context))
                    .cancelable(false)
                    .show(context);
        } catch (Exception e) {
            PtLogger.e(getClazz(), e);
        }
    }

    @Override
    public void showInvalidRegistrationCode(Context context) {
        try {
            PointTownDialog.newInstance()
                    .title(R.string.error)
                    .message(R.string.invalid_registration_code)
                    .positiveText(R.string.ok)
                    .show(context);
        } catch (Exception e) {
            PtLogger.e(getClazz(), e);
        }
    }

    @Override
    public void showLoginError(Context context) {
        // Unlike the other dialog methods, this one has no try/catch, so a failure while showing
        // it reaches the caller.
        PointTownDialog.newInstance()
                .title(R.string.login_error)
                .message(R.string.invalid_user_id_or_pass)
                .positiveText(R.string.ok)
                .show(context);
    }

    @Override
    public void showMaintenance(Context context) {
        try {
            PointTownDialog.newInstance()
                    .title(R.string.maintenance_title)
                    .message(R.string.maintenance_message)
                    .positiveText(R.string.ok)
                    .positive(() -> finishForMaintenanceOnly(context))
                    .cancelable(false)
                    .show(context);

        } catch (Exception e) {
            PtLogger.e(getClazz(), e);
        }
    }

    @Override
    public void startTutorialActivity(Context context) {
        Intent intent = new Intent(context, TutorialActivity.class);
        // The tutorial is launched with the end_tutorial extra set to true.
        intent.putExtra("end_tutorial", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void doReLogin(Context context, UserInfo userInfo, UserInfoApiClient userInfoApiClient) {
        // The client's observable already subscribes on io, so only the observing thread is set
        // here.
        Observable<UserInfo> reLoginObservable = userInfoApiClient.reLogin(userInfo.register_date);

        // On success the user is sent to HomeActivity unless already there. A failure goes back
        // through the client's helper; if the server answers 400 with code 5004 again, that path
        // can start another re-login.
        reLoginObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        newUserInfo -> redirectToHomeAfterReLogin(context, newUserInfo),
                        throwable -> reportReLoginError(userInfoApiClient, context, throwable)
                );
    }

    private void finishPointTownOnly(Context context) {
        finishPointTownActivity(context);
    }

    private void gotoWebVersionOnly(Context context) {
        gotoWebVersion(context);
    }

    private void finishActivityOnErrorOnly(Context context) {
        finishActivity(context);
    }

    private void showCommonErrorOnly(Context context) {
        showCommonError(context);
    }

    private void finishActivityFromBounce(Context context) {
        finishActivity(context);
    }

    void gotoWebLogin(Context context) {
        // Opens the web version at a fixed login page.
        gotoWebVersion(context, "https://www.rewards.example/ptu/sma/show_login.do");
    }

    private void finishForMaintenanceOnly(Context context) {
        finishActivity(context);
    }

    void finishAndOpenLogin(Context context) {
        // The current activity is finished first. The login screen still opens only if this
        // context is a BaseActivity.
        finishActivity(context);
        openActivity(context, IdLoginActivity.class);
    }

    private void handleHttpError(
            Context context,
            Throwable e,
            UserInfoApiClient userInfoApiClient,
            HttpException httpException) {

        Response<?> response = httpException.response();
        int statusCode = response.code();
        // 400 responses carry ErrorData and 503 responses may be maintenance. Every other code is
        // reported with its code and message, then shown as the common error.
        switch (statusCode) {
            default:
                sendException(e, String.format(
                        Locale.JAPANESE,
                        "status_code=%d, message=%s",
                        httpException.code(),
                        httpException.message()
                ));
                showCommonErrorOnly(context);
                break;
            // runMaintenanceCheck ignores the isMaintenance result, so a readable 503 body without
            // the markers still starts AsyncMaintenanceCheck. Function.Util.safe turns a read
            // failure into an empty Optional, which leads to logHttpError.
            case 503:
                // A readable error body triggers the maintenance check; otherwise it is reported as a server error
                Optional.ofNullable(response.errorBody())
                        .map(Function.Util.safe(this::responseBodyToString))
                        .map(this::isMaintenance)
                        .ifPresentOrElse(
                                aBoolean -> runMaintenanceCheck(context, aBoolean),
                                () -> logHttpError(e, httpException, context)
                        );
                break;
            case 400:
                // 400 responses go through the public handleErrorData, which extracts ErrorData
                // from the exception.
                handleErrorData(context, httpException, userInfoApiClient);
                break;
        }
    }

    /**
     * The lambdas in handleError, handleErrorData and doReLogin call these static forwarders,
     * which receive the helper or client explicitly and pass through to instance methods.
     */
    private static void showCommonErrorAction(UserInfoApiHelperImpl userInfoApiHelper, Context context) {
        userInfoApiHelper.showCommonErrorOnly(context);
    }

    private static void handleErrorData(
            UserInfoApiHelperImpl userInfoApiHelper,
            HttpException httpException,
            Context context,
            UserInfoApiClient userInfoApiClient,
            ErrorData errorData
    ) {
        userInfoApiHelper.handleErrorDataInternal(httpException, context, userInfoApiClient, errorData);
    }

    private static void handleHttpError(
            UserInfoApiHelperImpl userInfoApiHelper,
            Context context,
            Throwable e,
            UserInfoApiClient userInfoApiClient,
            HttpException httpException) {

        userInfoApiHelper.handleHttpError(context, e, userInfoApiClient, httpException);
    }

    private static void handleInternalError(
            UserInfoApiHelperImpl userInfoApiHelper,
            Throwable e,
            Context context) {

        userInfoApiHelper.logInternalError(e, context);
    }

    private static void reportReLoginError(
            UserInfoApiClient apiClient,
            Context context,
            Throwable throwable
    ) {
        // Errors are routed through the client's own helper rather than this instance, so
        // whichever helper the client holds handles the re-login failure.
        apiClient.getApiHelper().handleError(context, throwable, apiClient);
    }

    private static void runMaintenanceCheck(Context context, Boolean ignored) {
        // A new AsyncMaintenanceCheck is created for each 503 that has a readable body; the
        // Boolean argument is unused.
        AsyncMaintenanceCheck maintenanceCheck = new AsyncMaintenanceCheck(context);
        maintenanceCheck.execute();
    }

    private void logInternalError(Throwable throwable, Context context) {
        sendException(throwable, "内部エラーが発生しました。");
        showCommonErrorOnly(context);
    }

    private void redirectToHomeAfterReLogin(Context context, UserInfo userInfo) {
        // When already on HomeActivity nothing is opened. reLogin has already stored the refreshed
        // user in LoginUser, and the userInfo parameter is unused here.
        if (!(context instanceof HomeActivity)) {
            openActivity(context, HomeActivity.class);
        }
    }

    private void logHttpError(Throwable e, HttpException httpException, Context context) {
        sendException(e, String.format(
                Locale.JAPANESE,
                "status_code=%d, message=何らかのサーバーエラーが発生しました。",
                httpException.code()
        ));
        showCommonErrorOnly(context);
    }

    private void handleErrorDataInternal(HttpException httpException, Context context, UserInfoApiClient userInfoApiClient, ErrorData errorData) {
        // Every ErrorData is reported before dispatch, including codes that only show a dialog.
        sendException(httpException, String.format(
                Locale.JAPANESE,
                "error_code=%s, message=%s",
                errorData.error_code,
                errorData.message
        ));
        // For example, code 5004 goes to handleInvalidAppToken, while an unlisted code such as
        // 9999 falls to the default dialog, which offers the web version or closes the activity.
        int errorCode = errorData.getErrorCode();
        switch (errorCode) {
            case 5004:
                handleInvalidAppToken(context, userInfoApiClient);
                break;
            case 5002:
                startTutorialActivity(context);
                break;
            case 7001:
                // 7001 clears the stored user before opening the tutorial, whereas 5002 opens the
                // tutorial and keeps the user.
                loginUser.resetData();
                startTutorialActivity(context);
                break;
            case 6008:
                loginUser.resetData();
                // Both flags are set before the login screen is opened. They stay set even when
                // openActivity does nothing because the context is not a BaseActivity.
                Preference.putBoolean("firstRun", true);
                Preference.putBoolean("keyIsSettledLogin", true);
                openActivity(context, IdLoginActivity.class);
                break;
            case 2006:
                showInvalidRegistrationCode(context);
                break;
            case 6000:
                // 6000 shows the server message with a plain OK button. The default case shows the
                // same message with web-version and close actions instead.
                showErrorData(context, errorData);
                break;
            case 6001:
                showLoginError(context);
                break;
            case 6002:
                showBounceError(context);
                break;
            default:
                showErrorDataForFinishActivity(context, errorData);
                break;
        }
    }
}
