/*
 * An immutable value class whose implementation, Gson reading and parcelling are generated from
 * the two abstract getters and the abstract Builder.
 */
package jp.co.valvilio.rennevia.partnersdk.api.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * Barcode delay settings, read by Gson through AutoParcelGson_MOSConfigResult.
 */
@AutoParcelGson
public abstract class MOSConfigResult implements Parcelable {

    public abstract int getBarcodeDelayTimeSDK();

    public abstract int getBarcodeDelayPointsSDK();

    public static abstract class Builder {
        public abstract Builder barcodeDelayTimeSDK(int barcodeDelayTimeSDK);

        public abstract Builder barcodeDelayPointsSDK(int barcodeDelayPointsSDK);

        public abstract MOSConfigResult build();
    }
}
