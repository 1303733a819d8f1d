/*
 * Shows the maintenance screen and wires its three controls: two open external pages in a browser
 * through ACTION_VIEW intents, and the third closes the app's task. All launches go through
 * startActivityWithLog, which logs before starting and ignores a null intent.
 */
package jp.obralia.pointtown.app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.safedk.android.utils.Logger;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.databinding.ActivityMaintenanceBinding;

public class MaintenanceActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActivityMaintenanceBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_maintenance);
        binding.browserButton.setOnClickListener(unused -> openWebsite(binding.browserButton));
        binding.officialTwitterButton.setOnClickListener(unused -> openTwitter(binding.officialTwitterButton));
        // finishAndRemoveTask also removes the task from the recent-apps list, so the user cannot
        // switch back to this maintenance screen.
        binding.appFinishLink.setOnClickListener(unused -> exitActivity(binding.appFinishLink));
    }

    void openWebsite(final View view) {
        // ウェブサイトを表示します。
        openBrowser("https://www.rewards-portal.example");
    }

    void openTwitter(final View view) {
        // 公式Twitterページを表示します。
        openBrowser("https://twitter.com/rewards_portal");
    }

    void exitActivity(final View view) {
        finishAndRemoveTask();
    }

    /**
     * The string is parsed into a Uri with no scheme check. A device with no app to handle the
     * link makes startActivity throw.
     */
    private void openBrowser(String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivityWithLog(this, intent);
    }

    // startActivity をログ出力付きで呼び出す（intent が null なら何もしない）
    public static void startActivityWithLog(Context context, Intent intent) {
        // The log line is written before the null check, so a null intent is still logged.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
