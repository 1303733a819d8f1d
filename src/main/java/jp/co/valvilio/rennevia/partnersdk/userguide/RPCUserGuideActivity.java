package jp.co.valvilio.rennevia.partnersdk.userguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import jp.co.valvilio.rennevia.partnersdk.R;

/**
 * First-run guide to the point card. It ends with RESULT_OK and the button pressed: 1 to log in
 * with an existing account, 2 to sign up first. Back cancels.
 */
public class RPCUserGuideActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String EXTRA_BUTTON = "rakuten.pointcard.intent.extra.BUTTON";
    public static final int BUTTON_LOGIN = 1;
    public static final int BUTTON_SIGNUP = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rpcsdk_activity_user_guide);
        findViewById(R.id.rpcsdk_user_guide_login).setOnClickListener(this);
        findViewById(R.id.rpcsdk_user_guide_signup).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int button = view.getId() == R.id.rpcsdk_user_guide_login ? BUTTON_LOGIN : BUTTON_SIGNUP;
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_BUTTON, button));
        finish();
    }
}
