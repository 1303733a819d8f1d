/*
 * Shows a simple alert dialog whose title and message come from the fragment's arguments and whose
 * single localized close button dismisses it. The text labels are looked up through
 * LocalizedStrings when the dialog is built.
 */
package jp.co.valvilio.reward.rewardsdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import jp.co.valvilio.reward.rewardsdk.data.config.LocalizedStrings;

public class MessageDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Bundle args = getArguments();

        // The argument keys are the localized strings themselves, so whoever fills the arguments
        // Bundle must use those same localized values as keys, or the title and message come out
        // null.
        builder.setTitle(args.getString(LocalizedStrings.getInstance().getString("rewarddialogtitle")));
        builder.setMessage(args.getString(LocalizedStrings.getInstance().getString("rewarddialogmessage")));
        builder.setPositiveButton(LocalizedStrings.getInstance().getString("rewarduiclose"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismiss();
            }
        });

        return builder.create();
    }
}
