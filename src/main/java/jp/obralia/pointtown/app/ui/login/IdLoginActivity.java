/*
 * Hosts the ID login screen. On creation it records the tutorial stage, hides the soft keyboard
 * and places an InputFormFragment in main_fragment, which does the sign-in work. Going back ends
 * the tutorial stage and reports a result that asks the caller to finish. It then starts
 * PointTownActivity with an end_tutorial flag before the default back handling closes this screen.
 */
package jp.obralia.pointtown.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.safedk.android.utils.Logger;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.common.enums.TutorialStatus;
import jp.obralia.pointtown.app.ui.BaseActivity;
import jp.obralia.pointtown.app.ui.PointTownActivity;
import jp.obralia.pointtown.app.util.Preference;

/**
 * ログイン
 */
public class IdLoginActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Set on every creation, including after recreation; backAction resets it to NONE.
        Preference.putInt("tutorial_status", TutorialStatus.ID_LOGIN.toInt());

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_id_login);

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and replacing again would build a second instance.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.main_fragment, new InputFormFragment());
            transaction.commit();
        }

        initActionBar();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Storing the new intent makes later getIntent() calls return the latest one, such as when
        // the fragment copies launch extras.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * アクションバー設定
     */
    private void initActionBar() {
        Toolbar toolbar = findViewById(R.id.login_tool_bar);
        toolbar.addView(View.inflate(this,R.layout.actionbar_login, null));
        // The title is emptied because the inflated actionbar_login layout supplies the toolbar's
        // content.
        getActionBarManager(toolbar).setTitle("").commit();
    }

    @Override
    public void onBackPressed() {
        // Runs before super so the result code and the next activity are set before the default
        // handling finishes this activity.
        backAction();
        super.onBackPressed();
    }

    @Override
    public boolean isFeatureNoTitle() {
        return true;
    }

    private void backAction() {
        //チュートリアル終了
        Preference.putInt("tutorial_status", TutorialStatus.NONE.toInt());
        // InputFormFragment reacts to this same result code from its own child activities by
        // finishing its activity.
        setResult(ResultCode.FINISH_PREVIOUS_ACTIVITY.code);

        Intent intent = new Intent(this, PointTownActivity.class);
        intent.putExtra("end_tutorial", true);
        startActivityWithLog(this, intent);
    }

    // Logs the call, then starts the activity unless the intent is null.
    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
