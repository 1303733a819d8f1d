/*
 * Hosts the init flow: shows a progress view and builds an InitPresenterImpl from the preferences
 * store and the login and barcode singletons. Every activity result is forwarded to that
 * presenter. The presenter moves the flow along by calling openLogin, showProgress and finish, and
 * the callback classes reach it through getPresenter.
 */
package jp.co.valvilio.rennevia.partnersdk.init;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.safedk.android.utils.Logger;

import barcode.BarcodeManager;
import login.LoginManager;
import rpc.prefs.RpcPreferences;
import jp.co.valvilio.rennevia.partnersdk.R;
import jp.co.valvilio.sdtd.user.ui.LoginWebViewActivity;

public class RPCInitActivity extends FragmentActivity implements InitView {
    private InitPresenter presenter;
    private View progressBar;

    public static InitPresenter getPresenter(RPCInitActivity activity) {
        return activity.presenter;
    }

    public void openLogin() {
        // Opens the login web view with the "jid_web" auth alias; its result comes back as request
        // 1004 through onActivityResult.
        safedkStartActivityForResult(this, new LoginWebViewActivity.IntentBuilder(this).setAuthAlias("jid_web").setTitle(getString(R.string.rpcsdk_r_point_card_title)).build(), 1004);
    }

    // Logs the call and skips a null intent.
    public static void safedkStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public void showProgress() {
        // progressBar is assigned in onCreate, so this must not run before it.
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ((InitPresenterImpl) this.presenter).onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpcsdk_activity_init);
        this.progressBar = findViewById(R.id.rpcsdk_init_progress);
        InitPresenterImpl initPresenter = new InitPresenterImpl(new RpcPreferences(getApplicationContext()), LoginManager.INSTANCE, BarcodeManager.INSTANCE, this);
        this.presenter = initPresenter;
        // A recreated activity gets a new presenter but does not restart the flow; results of
        // activities already launched still arrive through onActivityResult.
        if (savedInstanceState == null) {
            initPresenter.startInit();
        }
    }
}
