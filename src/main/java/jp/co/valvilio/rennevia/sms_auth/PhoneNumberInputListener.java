/*
 * One-call callback that hands the entered phone number to the host.
 */
package jp.co.valvilio.rennevia.sms_auth;

/**
 * Host of PhoneNumberInputFragment.
 */
public interface PhoneNumberInputListener {
    void onPhoneEntered(String phoneNumber);
}
