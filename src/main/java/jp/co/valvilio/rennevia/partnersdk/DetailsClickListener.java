package jp.co.valvilio.rennevia.partnersdk;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The "details" button of the barcode error dialog: opens the help page in the browser.
 */
class DetailsClickListener implements DialogInterface.OnClickListener {
    final BarcodeFragment fragment;

    public DetailsClickListener(BarcodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example/help/detail/000012345")));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
