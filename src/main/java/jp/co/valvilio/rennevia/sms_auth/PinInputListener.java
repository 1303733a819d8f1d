package jp.co.valvilio.rennevia.sms_auth;

/**
 * Host of PinInputFragment: the entered code, the help link and the resend link.
 */
public interface PinInputListener {
    void onCodeEntered(String code);

    void openHelpPage();

    void onCodeResend();
}
