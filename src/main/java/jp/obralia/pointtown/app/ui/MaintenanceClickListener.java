/*
 * Routes a view click to one of three MaintenanceActivity actions chosen by the index fixed at
 * construction: 0 opens the website, 1 opens Twitter, and any other value exits the activity.
 */
package jp.obralia.pointtown.app.ui;

import android.view.View;

public final class MaintenanceClickListener implements View.OnClickListener {
    public final int index;
    public final MaintenanceActivity activity;

    public MaintenanceClickListener(final MaintenanceActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.activity.openWebsite(view);
                break;
            case 1:
                this.activity.openTwitter(view);
                break;
            default:
                this.activity.exitActivity(view);
        }
    }
}
