/*
 * Dialog button handler that sends the SMS auth activity to the PIN step, which clears the PIN
 * input, and then dismisses the dialog. Which button was pressed is ignored.
 */
package jp.co.valvilio.rennevia.sms_auth;

import android.content.DialogInterface;

class SecondStepClickListener implements DialogInterface.OnClickListener {

    final SmsAuthActivity activity;

    public SecondStepClickListener(SmsAuthActivity smsAuthActivity) {
        activity = smsAuthActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        activity.showSecondStep();
        dialogInterface.dismiss();

    }
}
