/*
 * Implements the common API helper. It builds the form fields that requests start from, parses
 * Retrofit error bodies, and sends failures to logging, to dialogs, or to both. Both error
 * handlers check connectivity first, so an offline failure shows the network dialog and is not
 * logged. Logs are tagged with getClazz, which subclasses override.
 */
package jp.obralia.pointtown.app.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.annimon.stream.Optional;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.common.AppUidUtils;
import jp.obralia.pointtown.app.model.LoginUser;
import jp.obralia.pointtown.app.model.api.data.ErrorData;
import jp.obralia.pointtown.app.model.api.data.UserInfo;
import jp.obralia.pointtown.app.ui.dialog.PointTownDialog;
import jp.obralia.pointtown.app.util.Preference;
import jp.obralia.pointtown.app.util.PtLogger;
import jp.obralia.pointtown.app.util.WebUtils;

import retrofit2.HttpException;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * api共通のApiHelper
 */
public class BaseApiHelper implements ApiHelper {

    /**ログイン情報*/
    protected LoginUser loginUser;

    public BaseApiHelper(LoginUser loginUser){
        this.loginUser = loginUser;
    }

    @Override
    public Map<String, String> createParams(){
        // A new mutable map is returned on each call, so clients can add their own fields without
        // touching other requests. The version code becomes text through string concatenation, and
        // app_token is the stored preference under "userInfoKey".
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("ver_code", Application.getAppVersionCode() + "");
        hashMap.put("ver_name", Application.getAppVersionName());
        hashMap.put("ver_os", Build.VERSION.RELEASE);
        hashMap.put("app_token", Preference.getString("userInfoKey"));
        return hashMap;
    }

    /**
     * 引数のactivityを終了する
     * @param context
     */
    public void finishActivity(Context context){
        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).finish();
        }
    }

    /**
     * ログ出力に使うクラスを返す
     */
    @Override
    public Class<?> getClazz(){
        return BaseApiHelper.class;
    }

    /**
     * 暗号化された、ユーザー情報を取得する
     * @throws Exception
     */
    public String getEncryptoUserId() throws Exception {
        // Without user info the result is the empty string, which showCommonError treats as having
        // no error code. Otherwise user_id is turned into text and encrypted, and any exception
        // from that step propagates.
        Optional<UserInfo> optionalUserInfo = loginUser.getUserInfoOptional();
        if (!optionalUserInfo.isPresent()) {
            return "";
        }
        return AppUidUtils.encrypto(String.valueOf(optionalUserInfo.get().user_id));
    }

    /**
     * エラーデータパースした情報を返却
     * @param th ErrorDataにパースするthrowable情報
     */
    @Override
    public Optional<ErrorData> getErrorDataOptional(HttpException th) {
        if (th == null) return Optional.empty();
        // A present error body is converted to ErrorData with a fresh Gson converter. A missing
        // body or a failed conversion gives an empty Optional, because map turns the lambda's null
        // into empty; a failed conversion is also logged.
        return Optional.ofNullable(th.response().errorBody()).map(body -> {
            try {
                return (ErrorData) GsonConverterFactory.create()
                        .responseBodyConverter(ErrorData.class, new Annotation[0], null).convert(body);
            } catch (IOException | ClassCastException e) {
                sendException(e);
                return null;
            }
        });
    }

    /**
     * HttpException情報抽出
     * @param th
     */
    @Override
    public Optional<HttpException> getHttpExceptionOptional(Throwable th) {
        // Null and any throwable other than HttpException give an empty Optional.
        if (th instanceof HttpException) {
            return Optional.ofNullable(((HttpException) th));
        }

        return Optional.empty();
    }

    /**
     * webバージョンに移動する
     * @param context
     */
    public void gotoWebVersion(Context context){
        gotoWebVersion(context, "https://www.reward-portal.example/ptu/sma/home.do");
    }

    /**
     * 通信エラーチェック
     * @param context
     * @param th
     */
    @Override
    public void handleConnectionError(Context context, Throwable th) {
        if (!WebUtils.isOnline()) {
            showNetworkError(context);
        } else {
            // When online, an HTTP failure is logged as a communication error and shown with the
            // common dialog. Any other throwable is only logged as an internal error, and no
            // dialog appears.
            if (getHttpExceptionOptional(th).isPresent()) {
                String format = String.format(Locale.JAPANESE, "通信エラーが発生しました: %s", th.getMessage());
                sendException(th, format);
                showCommonError(context);
            } else {
                String format = String.format(Locale.JAPANESE, "内部エラーが発生しました: %s", th.getMessage());
                sendException(th, format);
            }
        }
    }

    /**
     * エラーを処理した場合はtrueを返す
     * @param context
     * @param th
     */
    @Override
    public boolean handleError(Context context, Throwable th) {
        if (!WebUtils.isOnline()) {
            showNetworkError(context);
            return true;
        } else {
            // Unlike handleConnectionError, an online HttpException is neither logged nor shown.
            // False is returned so the caller can inspect it, for example with
            // getErrorDataOptional. Non-HTTP failures are logged and shown, and true is returned.
            if (!getHttpExceptionOptional(th).isPresent()) {
                String format = String.format(Locale.JAPANESE, "内部エラーが発生しました: %s", th.getMessage());
                sendException(th, format);
                showCommonError(context);
                return true;
            }
        }
        return false;
    }

    @Override
    public void sendException(Throwable th) {
        // A null throwable is ignored; otherwise its message is logged with a "message: " prefix.
        Optional.ofNullable(th).ifPresent(e -> sendException(e, "message: " + e.getMessage()));
    }

    /**
     * 共通エラーダイアログ表示
     * @param context
     */
    @Override
    public void showCommonError(Context context) {
        String uid;
        try {
            uid = getEncryptoUserId();
            // For an encrypted id X the message gains a line break, a blank line and "エラーコード: X";
            // an empty id adds nothing.
            uid = !TextUtils.isEmpty(uid) ? "\n\nエラーコード: " + uid : "";

            // Both buttons finish the activity when the context is an AppCompatActivity, and the
            // positive button also opens the web site. An exception from encryption or from
            // building the dialog is logged here, so callers never see it.
            PointTownDialog.newInstance()
                    .title(R.string.title_maintenance_dialog)
                    .message(context.getString(R.string.content_maintenance_dialog) + uid)
                    .positiveText(R.string.to_web_version)
                    .negativeText(R.string.close)
                    .positive(() -> gotoWebVersion(context))
                    .negative(() -> finishActivity(context))
                    .show(context);
        } catch (Exception e) {
            PtLogger.e(getClazz(), e);
        }
    }

    /**
     * ネットワークエラーダイアログ表示
     * @param context
     */
    @Override
    public void showNetworkError(Context context) {
        try {
            // The dialog is made non-cancelable, and a failure to show it is logged rather than
            // thrown.
            PointTownDialog.newInstance()
                    .title(R.string.connection_error)
                    .message(R.string.failed_to_connect_network)
                    .positiveText(R.string.ok)
                    .cancelable(false)
                    .show(context);
        } catch (Exception e) {
            PtLogger.e(getClazz(), e);
        }
    }

    /**
     * webバージョンに移動する
     * @param context
     * @param url
     */
    public void gotoWebVersion(Context context, String url){
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivityChecked(context, intent);

        if (context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).finish();
        }
    }

    @Override
    public void sendException(Throwable th, String s) {
        // Both overloads end here, so every error report goes to PtLogger tagged with getClazz().
        PtLogger.e(getClazz(), s, th);
    }

    /**
     * 呼び出しをログに残し、intentがある場合のみactivityを起動する
     */
    public static void startActivityChecked(Context context, Intent intent) {
        // A fixed debug line is logged first. A null intent then returns without launching
        // anything, and any other intent goes straight to context.startActivity.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
