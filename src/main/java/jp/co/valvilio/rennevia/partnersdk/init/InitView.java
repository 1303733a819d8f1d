package jp.co.valvilio.rennevia.partnersdk.init;

/**
 * The screen the first-run flow runs in (RPCInitActivity).
 */
public interface InitView {
}
