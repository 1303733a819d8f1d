/*
 * Shared WebViewClient that moves focus downward after each page load, reports load errors and SSL
 * errors to Firebase Analytics, and answers HTTP authentication challenges with a modal user-name
 * and password dialog. SSL errors are always cancelled after the event is sent.
 * KgbWebViewActivity's client extends these handlers and calls through to them.
 */
package jp.obralia.pointtown.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.util.FirebaseAnalyticsUtils;
import jp.obralia.pointtown.app.util.PtLogger;

@SuppressLint("DefaultLocale")
public class BaseWebViewClient extends WebViewClient {

    /**
     * Used to build the dialog and its input fields.
     */
    private final Context ctx;

    public BaseWebViewClient(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * The dialog is not cancelable, so the user must tap a button, and the handler then receives
     * exactly one call, either proceed or cancel.
     */
    private void showHttpAuthDialog(HttpAuthHandler handler) {
        EditText editUserName = new EditText(ctx);
        editUserName.setHint(R.string.basic_auth_dialog_user_name);
        EditText editPassword = new EditText(ctx);
        // Combining the text class with the password variation masks the typed characters.
        editPassword.setInputType(InputType.TYPE_CLASS_TEXT |  InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editPassword.setHint(R.string.basic_auth_dialog_password);
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(editUserName);
        layout.addView(editPassword);
        MaterialDialog dialog = new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR());
        DialogCustomViewExtKt.customView(dialog, null, layout, false,
                                         false, true, false);
        dialog.cancelable(false);
        dialog.title(R.string.basic_auth_dialog_title, null);
        dialog.positiveButton(R.string.basic_auth_dialog_login, null, (d) -> {
            String username = editUserName.getText().toString();
            String password = editPassword.getText().toString();
            // Empty fields are passed on as empty strings.
            handler.proceed(username, password);
            return null;
        });
        dialog.negativeButton(R.string.basic_auth_dialog_cancel, null, (d) -> {
            handler.cancel();
            return null;
        });
        dialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // フォーカスを下方向に移動させる
        view.requestFocus(View.FOCUS_DOWN);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        PtLogger.w("", "Web view load error. RequestURL:" + request.getUrl().toString()
                + " ErrorCode:" + error.getErrorCode()
                + " ErrorDescription:" + error.getDescription());
        Bundle params = new Bundle();
        // The numeric error code is sent as a string, next to the failing URL.
        params.putString("errorCode", Integer.toString(error.getErrorCode()));
        params.putString("URL", request.getUrl().toString());
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.WEB_VIEW_RECEIVED_ERROR,
                                         params);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        showHttpAuthDialog(handler);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Bundle params = new Bundle();
        // Only the URL is reported; the error type is not included.
        params.putString("URL", error.getUrl());
        FirebaseAnalyticsUtils.sendEvent(FirebaseAnalyticsUtils.Event.WEB_VIEW_RECEIVED_SSL_ERROR,
                                         params);
        // Cancelling stops the load of the resource whose certificate failed.
        handler.cancel();
    }
}
