/*
 * Holds two int settings, read from the JSON keys barcodeDelayTimePSDK and barcodeDelayPointsPSDK.
 * Instances are made by the Builder, which requires both setters to have been called, or from a
 * Parcel in the same two-value order that writeToParcel uses. equals and hashCode compare and mix
 * both ints.
 */
package jp.co.valvilio.rennevia.partnersdk.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_MOSConfigResult extends MOSConfigResult {

    /**
     * Gson matches the annotation value, not the field name, as the JSON key, so the two differ
     * here and must be edited separately.
     */
    @SerializedName("barcodeDelayTimePSDK")
    private final int barcodeDelayTimeSDK;

    @SerializedName("barcodeDelayPointsPSDK")
    private final int barcodeDelayPointsSDK;

    private AutoParcelGson_MOSConfigResult(
            int barcodeDelayTimeSDK,
            int barcodeDelayPointsSDK) {
        this.barcodeDelayTimeSDK = barcodeDelayTimeSDK;
        this.barcodeDelayPointsSDK = barcodeDelayPointsSDK;
    }

    @Override
    public int getBarcodeDelayTimeSDK() {
        return barcodeDelayTimeSDK;
    }

    @Override
    public int getBarcodeDelayPointsSDK() {
        return barcodeDelayPointsSDK;
    }

    @Override
    public String toString() {
        return "MOSConfigResult{"
                + "barcodeDelayTimeSDK=" + barcodeDelayTimeSDK
                + ", barcodeDelayPointsSDK=" + barcodeDelayPointsSDK
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof MOSConfigResult) {
            MOSConfigResult that = (MOSConfigResult) o;
            // Matches any MOSConfigResult whose two getters return the same ints, not only
            // instances of this class.
            return (this.barcodeDelayTimeSDK == that.getBarcodeDelayTimeSDK())
                    && (this.barcodeDelayPointsSDK == that.getBarcodeDelayPointsSDK());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With both values 0 the result is -721379959. 1 times 1000003 is 1000003, and XOR 0
        // leaves it unchanged. The second multiply gives 1000006000009, which wraps the int to
        // -721379959, and the final XOR 0 leaves that value.
        int h = 1;
        h *= 1000003;
        h ^= this.barcodeDelayTimeSDK;
        h *= 1000003;
        h ^= this.barcodeDelayPointsSDK;
        return h;
    }

    public static final Parcelable.Creator<AutoParcelGson_MOSConfigResult> CREATOR = new Parcelable.Creator<AutoParcelGson_MOSConfigResult>() {
        @Override
        public AutoParcelGson_MOSConfigResult createFromParcel(Parcel in) {
            return new AutoParcelGson_MOSConfigResult(in);
        }

        @Override
        public AutoParcelGson_MOSConfigResult[] newArray(int size) {
            return new AutoParcelGson_MOSConfigResult[size];
        }
    };

    private static final ClassLoader CL = AutoParcelGson_MOSConfigResult.class.getClassLoader();

    /**
     * Unboxes two Integers read in time-then-points order, matching writeToParcel.
     */
    private AutoParcelGson_MOSConfigResult(Parcel in) {
        this(
            (Integer) in.readValue(CL),
            (Integer) in.readValue(CL));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(barcodeDelayTimeSDK);
        dest.writeValue(barcodeDelayPointsSDK);
    }

    public static final class Builder extends MOSConfigResult.Builder {
        private int barcodeDelayTimeSDK;

        private int barcodeDelayPointsSDK;

        /**
         * Bit 0 marks barcodeDelayTimeSDK as set and bit 1 marks barcodeDelayPointsSDK, so a value
         * explicitly set to 0 still counts as set.
         */
        private final BitSet set$ = new BitSet();

        @Override
        public MOSConfigResult.Builder barcodeDelayTimeSDK(
                int barcodeDelayTimeSDK) {
            this.barcodeDelayTimeSDK = barcodeDelayTimeSDK;
            set$.set(0);
            return this;
        }

        @Override
        public MOSConfigResult.Builder barcodeDelayPointsSDK(
                int barcodeDelayPointsSDK) {
            this.barcodeDelayPointsSDK = barcodeDelayPointsSDK;
            set$.set(1);
            return this;
        }

        public Builder() {
        }

        /**
         * Copies both values through the setters, which also sets both bits.
         */
        public Builder(MOSConfigResult source) {
            barcodeDelayTimeSDK(source.getBarcodeDelayTimeSDK());
            barcodeDelayPointsSDK(source.getBarcodeDelayPointsSDK());
        }

        @Override
        public MOSConfigResult build() {
            // If only the time setter ran, bit 1 is clear and the message is "Missing required
            // properties: barcodeDelayPointsSDK". If neither setter ran, both names follow in
            // field order.
            if (set$.cardinality() < 2) {
                String[] mandatoryFields = {
                        "barcodeDelayTimeSDK",
                        "barcodeDelayPointsSDK"
                        };
                StringBuilder args = new StringBuilder();
                for(int fieldIndex = 0; fieldIndex < 2; fieldIndex++) {
                    if (!set$.get(fieldIndex)) {
                        args.append(' ').append(mandatoryFields[fieldIndex]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + args);
            }
            return new AutoParcelGson_MOSConfigResult(
                barcodeDelayTimeSDK,
                barcodeDelayPointsSDK);
        }
    }
}
