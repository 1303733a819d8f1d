/*
 * Dialog button handler that ends the SMS auth activity through finishWithResult and then
 * dismisses the clicked dialog. Which button was pressed is ignored.
 */
package jp.co.valvilio.rennevia.sms_auth;

import android.content.DialogInterface;

class CompleteClickListener implements DialogInterface.OnClickListener {


    final SmsAuthActivity activity;

    public CompleteClickListener(SmsAuthActivity smsAuthActivity) {
        activity = smsAuthActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        activity.finishWithResult();
        dialogInterface.dismiss();
    }
}
