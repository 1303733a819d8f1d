package jp.co.valvilio.rennevia.partnersdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * A click on the maintenance notice opens its link, if it has one, in the browser.
 */
class MaintenanceLinkClickListener implements View.OnClickListener {
    final BannerFragment fragment;

    public MaintenanceLinkClickListener(BannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String link = BannerFragment.getMaintenanceLink(fragment);
        if (TextUtils.isEmpty(link)) {
            return;
        }
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
