package jp.co.valvilio.rennevia.partnersdk;

/**
 * Receives the barcode number fetched by {@link RPCManager#getCurrentBarcodeNumberWithoutCache}.
 */
public interface RPCBarcodeListener {
    void onSuccess(String barcodeNumber);

    void onError(Exception e);
}
