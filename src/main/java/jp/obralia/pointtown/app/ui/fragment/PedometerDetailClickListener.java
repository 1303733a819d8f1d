/*
 * Routes view clicks to PedometerDetailFragment by a type code fixed at construction: 0 calls
 * openPushSettingUrl and every other code calls onClickHelp.
 */
package jp.obralia.pointtown.app.ui.fragment;

import android.view.View;

public final class PedometerDetailClickListener implements View.OnClickListener {
    public final int listenerType;
    public final PedometerDetailFragment fragment;

    public PedometerDetailClickListener(PedometerDetailFragment pedometerDetailFragment, int i) {
        this.listenerType = i;
        this.fragment = pedometerDetailFragment;
    }

    public final void onClick(View view) {
        int type = this.listenerType;
        PedometerDetailFragment pedometerDetailFragment = this.fragment;
        switch (type) {
            case 0:
                pedometerDetailFragment.openPushSettingUrl();
                return;
            // Any code other than 0, not only 1, lands here.
            default:
                pedometerDetailFragment.onClickHelp();
                return;
        }
    }
}
