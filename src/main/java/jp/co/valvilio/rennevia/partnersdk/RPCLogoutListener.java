package jp.co.valvilio.rennevia.partnersdk;

/**
 * Told when {@link RPCManager#logout(RPCLogoutListener)} has ended.
 */
public interface RPCLogoutListener {
    void onSuccess();

    void onError(Exception e);
}
