package jp.co.valvilio.rennevia.partnersdk.web;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;

import app.auth.NetworkErrorDialogs;
import app.auth.UserAuthState;

import jp.co.valvilio.rennevia.partnersdk.R;
import jp.co.valvilio.rennevia.partnersdk.RPCManager;
import jp.co.valvilio.rennevia.sms_auth.AuthService;
import jp.co.valvilio.rennevia.sms_auth.SmsAuthActivity;
import jp.co.valvilio.rennevia.sms_auth.SmsAuthManager;
import rpc.prefs.RpcPreferences;

/**
 * This WebViewActivity extends the RPCWebViewActivity to handle special processing for the Terms of Service page. <br>
 * It detects when the user has accepted the terms of service and then starts the SMS authentication.
 */

public class RPCTermsAndConditionsRPCWebViewActivity extends RPCWebViewActivity implements AuthService.AuthCallback{

  private ProgressDialog progressDialog;
  private boolean completing;
  private AuthCompleteReceiver authCompleteReceiver;

  /**
   * Overrides getUrl to return the initial URL for the SDK Terms of Service page.
   * @return  The initial URL for the terms of service page.
   */
  @Override
  public String getUrl() {
    return RPCManager.INSTANCE.isSignupRequired()
        ? "https://pointcard.example/sp/css/script/campaign/data/RPPSDK/rpoint3b.html"
        : "https://pointcard.example/sp/inc/app_sdk/tnc3_mail/";
  }

  private void showProgress(boolean show) {
    if(progressDialog != null)
      progressDialog.dismiss();
    if(show)
      progressDialog = ProgressDialog.show(this, null, getString(R.string.rpcsdk_loading), true);
  }

  /**
   * Overrides the parent method shouldOverrideUrl to detect when a user has accepted the terms and conditions. <br>
   * A leading-portion comparison of the URL is used to detect the acceptance page.
   * Any other URL is opened in a separate RPCWebViewActivity.
   * @param webView The WebView of the current page.
   * @param url The URL for the web address
   * @return  Always true, so the current WebView never loads the URL itself.
   */
  @Override
  public boolean shouldOverrideUrl(@NonNull WebView webView, @NonNull String url) {
    if(!completing){
      if(url.startsWith("https://point.example/rpointcard/sp/inc/app_sdk/tnc/comple")
          || url.contains("https://pointcard.example/sp/inc/app_sdk/tnc/comple")) {
        completing = true;
        showProgress(true);
        boolean mailMagRegister = url.contains("mail_maga=1");
        RpcPreferences rpcPreferences = new RpcPreferences(this);
        rpcPreferences.setRegisterPermission(mailMagRegister);

        SmsAuthManager.instance.checkStatus(this);
      } else {
          Intent intent = new Intent(this, RPCWebViewActivity.class);
          intent.setData(Uri.parse(url));
          intent.putExtra(RPCWebViewActivity.EXTRA_TITLE, getString(R.string.rpcsdk_r_point_card_title));
          startActivity(intent);
      }
    }
    return true;
  }

  @Override
  public void onAuthError(VolleyError volleyError) {
    showProgress(false);
    completing = false;
    if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 503 &&
        !getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("user_audit_locked", false)) {
      LocalBroadcastManager.getInstance(this)
          .unregisterReceiver(authCompleteReceiver);
      // A 503 without an audit lock is treated as maintenance: no dialog, just continue.
      this.setResult(RESULT_OK);
      this.finish();
    } else {
      NetworkErrorDialogs.showError(this, volleyError);
    }
  }

  @Override
  public void onAuthResponse(UserAuthState response) {
    showProgress(false);
    boolean successful = response != null && response.getResultStatus() != null && "SUCCESS".equals(response.getResultStatus());
    if(successful){
      LocalBroadcastManager.getInstance(this)
          .registerReceiver(authCompleteReceiver,
              new IntentFilter("rakuten.intent.action.AUTHENTICATION_COMPLETE"));
      Intent smsAuthActivityIntent = new Intent(this, SmsAuthActivity.class);
      smsAuthActivityIntent.putExtra("checkSmsAuthExtra", response);
      startActivityForResult(smsAuthActivityIntent, /*requestCode=*/12);
    } else {
      completing = false;
      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,  R.style.RPCSDKSMSAuthTheme_Dialog_Alert);
      int messageId = R.string.rpcsdk_sms_auth_error_api_other_errors;
      if(response != null && response.getResultStatus() != null) {
        switch (response.getResultStatus()) {
          case "MAINTENANCE":
            dialogBuilder.setTitle(R.string.rpcsdk_sms_auth_error_maintenance_title);
            messageId = R.string.rpcsdk_sms_auth_error_maintenance_message;
            break;
          default:
            break;
        }
      }
      dialogBuilder.setMessage(messageId)
          .setPositiveButton(R.string.rpcsdk_sms_auth_option_ok, null).show();
    }
  }

  public static class AuthCompleteReceiver extends BroadcastReceiver {

    private AuthCompleteReceiver() {}

    @Override
    public void onReceive(Context context, Intent intent) {
      RpcPreferences rpcPreferences = new RpcPreferences(context);
      rpcPreferences.setTermsConditionsAccepted(true);
      rpcPreferences.setUserGuideShown(true);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if(requestCode == 12){
      LocalBroadcastManager.getInstance(this)
          .unregisterReceiver(authCompleteReceiver);
      if(resultCode == RESULT_OK) {
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(0, 0);
      } else {
        completing = false;
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    authCompleteReceiver = new AuthCompleteReceiver();
  }
}
