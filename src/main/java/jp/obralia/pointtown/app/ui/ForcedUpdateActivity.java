/*
 * Blocking screen that takes its title and message from the latestVersion Remote Config model and
 * sends the user to an update URL. With no config or no model, the layout's own texts stay and the
 * button opens this package's market page. Back ends the task instead of returning to earlier
 * screens.
 */
package jp.obralia.pointtown.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.model.LatestVersion;
import jp.obralia.pointtown.app.util.RemoteConfig;
import jp.obralia.pointtown.databinding.ActivityForcedUpdateBinding;

/**
 * Shown instead of the app when Remote Config's latestVersion requires a newer version. The only
 * way on is the store page; Back leaves the app.
 */
public class ForcedUpdateActivity extends BaseActivity {

    private ActivityForcedUpdateBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppComponent().activityComponent().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forced_update);

        LatestVersion latestVersion = getRemoteConfig()
                .map(config -> config.getModel(RemoteConfig.ModelKey.latestVersion, LatestVersion.class))
                .orElse(null);
        if (latestVersion != null) {
            binding.forcedUpdateTitle.setText(latestVersion.getRequiredTitle());
            binding.forcedUpdateMessage.setText(latestVersion.getRequiredMessage());
        }
        final String url = latestVersion != null && latestVersion.getUrl() != null
                ? latestVersion.getUrl()
                : "market://details?id=" + getPackageName();
        // The URL is fixed when the screen is created, so a later config change does not reach the
        // button; if no app handles the URI, startActivity throws ActivityNotFoundException.
        binding.forcedUpdateButton.setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }

    @Override
    public void onBackPressed() {
        // finishAndRemoveTask closes this activity and the rest of its task, so the user cannot
        // step back past the update screen.
        finishAndRemoveTask();
    }
}
