/*
 * Dialog button handler that sends the SMS auth activity back to the phone number step, which
 * clears that input, and then dismisses the dialog. Which button was pressed is ignored.
 */
package jp.co.valvilio.rennevia.sms_auth;

import android.content.DialogInterface;

class FirstStepClickListener implements DialogInterface.OnClickListener {

    final SmsAuthActivity activity;

    public FirstStepClickListener(SmsAuthActivity smsAuthActivity) {
        activity = smsAuthActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        activity.showFirstStep();
        dialogInterface.dismiss();

    }
}
