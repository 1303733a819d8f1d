/*
 * Hosts the sign-up fragment below a toolbar with a custom back arrow, and records the tutorial
 * status as sign-up while this screen is open. Leaving by the back key or the arrow resets the
 * status to NONE and starts PointTownActivity with end_tutorial set. A FINISH_PREVIOUS_ACTIVITY
 * result from a launched activity is passed back to the caller, and this screen then closes.
 */
package jp.obralia.pointtown.app.ui.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.safedk.android.utils.Logger;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.common.enums.TutorialStatus;
import jp.obralia.pointtown.app.ui.BaseActivity;
import jp.obralia.pointtown.app.ui.PointTownActivity;
import jp.obralia.pointtown.app.util.Preference;

/**
 * サインアップアクティビティクラス
 */
public class SignupActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * onCreateイベントに呼び出し
     *
     * @param savedInstanceState Bundleオブジェクト
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status is written on every creation, including recreation after a configuration
        // change.
        Preference.putInt("tutorial_status", TutorialStatus.SIGN_UP.toInt());
        // ソフトキーボードを常に非表示にする
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Android requires window features to be requested before setContentView; requesting them
        // afterwards throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_signup);
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and adding it again would create a duplicate.
        if (savedInstanceState == null) {
            AppliUserRegistFragment appliUserRegistFragment = new AppliUserRegistFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment, appliUserRegistFragment)
                    .commit();
        }

        initActionBar();
    }

    /**
     * 保存されているonActivityResultイベントに呼び出し
     *
     * @param requestCode int型
     * @param resultCode  int型
     * @param data        Intentオブジェクト
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The same result code is passed back up, so the caller can finish in turn, closing the
        // chain of screens.
        if (ResultCode.FINISH_PREVIOUS_ACTIVITY.code == resultCode) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * ウィンドウが新しいインテントでアクティビティを再起動しようとする場合に呼び出し
     *
     * @param intent Intentオブジェクト
     */
    @Override
    public void onNewIntent(Intent intent) {
        // 引数のintentに上書きする
        setIntent(intent);
        // setIntent is called before the superclass, so from here on getIntent returns the new
        // intent, including for the extras the fragment forwards.
        super.onNewIntent(intent);
    }

    /**
     * 押された戻るボタンに呼び出し
     */
    @Override
    public void onBackPressed() {
        // The back key starts the tutorial exit and also closes this screen through super, while
        // the arrow's onClick only starts the exit.
        backAction();
        super.onBackPressed();
    }

    /**
     * アクションボタンの設定
     */
    private void initActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.signup_tool_bar);
        View view = View.inflate(this, R.layout.actionbar_signup, null);
        view.findViewById(R.id.signup_arrow_back).setOnClickListener(this);
        // The custom view holding the back arrow goes into the toolbar, and the empty title leaves
        // only that view visible.
        toolbar.addView(view);

        getActionBarManager(toolbar)
                .setTitle("")
                .commit();
    }

    /**
     * クリックイベントに呼び出し
     *
     * @param v ビューオブジェクト
     */
    @Override
    public void onClick(View v) {
        backAction();
    }

    private void backAction() {
        // The status returns to NONE on both exit paths before PointTownActivity is started with
        // end_tutorial.
        Preference.putInt("tutorial_status", TutorialStatus.NONE.toInt());
        Intent intent = new Intent(this, PointTownActivity.class);
        intent.putExtra("end_tutorial", true);
        startContextActivity(this, intent);
    }

    /**
     * ログを出力してからアクティビティを起動する（intentがnullなら何もしない）
     */
    public static void startContextActivity(Context context, Intent intent) {
        // The log line is written before the null check, so it appears even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
