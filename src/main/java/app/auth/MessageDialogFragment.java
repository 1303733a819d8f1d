/*
 * Shows a themed one-button alert built from the fragment's "title", "message" and "action"
 * arguments, which onCreate copies into fields before the lifecycle calls onCreateDialog.
 */
package app.auth;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.co.valvilio.rennevia.partnersdk.R;

public class MessageDialogFragment extends DialogFragment {

    private String title;
    private String message;
    private String action;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field stays null.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            message = getArguments().getString("message");
            action = getArguments().getString("action");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.RPCSDKSMSAuthTheme_Dialog_Alert);
        builder.setTitle(title)
            .setMessage(message)
            .setPositiveButton(action, null);

        return builder.create();
    }
}
