package jp.co.valvilio.rennevia.partnersdk.init;

/**
 * Drives the first-run flow of RPCInitActivity (InitPresenterImpl).
 */
public interface InitPresenter {
}
