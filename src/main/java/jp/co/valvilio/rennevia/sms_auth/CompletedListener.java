package jp.co.valvilio.rennevia.sms_auth;

/**
 * Host of the pager steps: told when a step is done.
 */
public interface CompletedListener {
    void onCompleteClicked();

    void onCodeVerified();

    void onCheckStatusClicked();
}
