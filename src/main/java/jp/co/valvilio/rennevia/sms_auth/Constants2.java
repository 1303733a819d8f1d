package jp.co.valvilio.rennevia.sms_auth;

/**
 * Host of the pager steps: told when a step is done.
 */
public interface Constants2 {
    void onCodeSent();

    void onCodeVerified();

    void onCheckStatusClicked();
}
