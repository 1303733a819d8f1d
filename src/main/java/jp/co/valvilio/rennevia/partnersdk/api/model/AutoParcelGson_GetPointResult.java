/*
 * Holds a point balance made of six int values, mapped through SerializedName from JSON keys such
 * as fixedPoint and temporaryPoint to fields with different names. Values reach the private
 * six-int constructor either from the Builder, which requires all six setters to have been called,
 * or from a Parcel. The Parcel constructor reads boxed Integers in the order writeToParcel wrote
 * them. equals, hashCode and toString cover all six values in one fixed order, and the deprecated
 * pendingPoints is still part of each of them.
 */
package jp.co.valvilio.rennevia.partnersdk.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_GetPointResult extends GetPointResult {

    /**
     * Gson reads the JSON key fixedPoint into fixedPoints. Every field in this class takes its
     * JSON key from its annotation, so renaming a field leaves the JSON mapping unchanged, while
     * editing an annotation value changes which key is read.
     */
    @SerializedName("fixedPoint")
    private final int fixedPoints;

    @SerializedName("temporaryPoint")
    private final int pendingPoints;

    @SerializedName("futurePoint")
    private final int futurePoints;

    @SerializedName("limitedPoint")
    private final int limitedTimePoints;

    @SerializedName("rank")
    private final int rank;

    @SerializedName("cash")
    private final int rakutenCash;

    private AutoParcelGson_GetPointResult(
            int fixedPoints,
            int pendingPoints,
            int futurePoints,
            int limitedTimePoints,
            int rank,
            int rakutenCash) {
        this.fixedPoints = fixedPoints;
        this.pendingPoints = pendingPoints;
        this.futurePoints = futurePoints;
        this.limitedTimePoints = limitedTimePoints;
        this.rank = rank;
        this.rakutenCash = rakutenCash;
    }

    @Override
    public int getFixedPoints() {
        return fixedPoints;
    }

    @Deprecated
    @Override
    public int getPendingPoints() {
        return pendingPoints;
    }

    @Override
    public int getFuturePoints() {
        return futurePoints;
    }

    @Override
    public int getLimitedTimePoints() {
        return limitedTimePoints;
    }

    @Override
    public int getRank() {
        return rank;
    }

    @Override
    public int getRakutenCash() {
        return rakutenCash;
    }

    @Override
    public String toString() {
        return "GetPointResult{"
                + "fixedPoints=" + fixedPoints
                + ", pendingPoints=" + pendingPoints
                + ", futurePoints=" + futurePoints
                + ", limitedTimePoints=" + limitedTimePoints
                + ", rank=" + rank
                + ", rakutenCash=" + rakutenCash
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GetPointResult) {
            GetPointResult that = (GetPointResult) o;
            // Compares the six ints with == through the other object's getters, so any
            // GetPointResult with the same six values is equal. The deprecated pending getter
            // takes part in this comparison.
            return (this.fixedPoints == that.getFixedPoints())
                    && (this.pendingPoints == that.getPendingPoints())
                    && (this.futurePoints == that.getFuturePoints())
                    && (this.limitedTimePoints == that.getLimitedTimePoints())
                    && (this.rank == that.getRank())
                    && (this.rakutenCash == that.getRakutenCash());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 with int wraparound and XORs in the raw int. For
        // example, with fixedPoints 0, h is 1000003 after the first field, and the next multiply
        // already wraps it to -721379959 before pendingPoints is mixed in.
        int h = 1;
        h *= 1000003;
        h ^= this.fixedPoints;
        h *= 1000003;
        h ^= this.pendingPoints;
        h *= 1000003;
        h ^= this.futurePoints;
        h *= 1000003;
        h ^= this.limitedTimePoints;
        h *= 1000003;
        h ^= this.rank;
        h *= 1000003;
        h ^= this.rakutenCash;
        return h;
    }

    public static final Parcelable.Creator<AutoParcelGson_GetPointResult> CREATOR = new Parcelable.Creator<AutoParcelGson_GetPointResult>() {
        @Override
        public AutoParcelGson_GetPointResult createFromParcel(Parcel in) {
            return new AutoParcelGson_GetPointResult(in);
        }

        @Override
        public AutoParcelGson_GetPointResult[] newArray(int size) {
            return new AutoParcelGson_GetPointResult[size];
        }
    };

    private static final ClassLoader CL = AutoParcelGson_GetPointResult.class.getClassLoader();

    /**
     * Each readValue returns an Integer that is unboxed into the int parameter. writeToParcel
     * boxes each int in the same six-value order, so reading them in another order would swap
     * fields without any error.
     */
    private AutoParcelGson_GetPointResult(Parcel in) {
        this(
            (Integer) in.readValue(CL),
            (Integer) in.readValue(CL),
            (Integer) in.readValue(CL),
            (Integer) in.readValue(CL),
            (Integer) in.readValue(CL),
            (Integer) in.readValue(CL));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(fixedPoints);
        dest.writeValue(pendingPoints);
        dest.writeValue(futurePoints);
        dest.writeValue(limitedTimePoints);
        dest.writeValue(rank);
        dest.writeValue(rakutenCash);
    }

    public static final class Builder extends GetPointResult.Builder {
        private int fixedPoints;

        private int pendingPoints;

        private int futurePoints;

        private int limitedTimePoints;

        private int rank;

        private int rakutenCash;

        /**
         * The int fields default to 0, so this BitSet is what tells a value deliberately set to 0
         * apart from one never set. Bits 0 to 5 follow the setter order below.
         */
        private final BitSet set$ = new BitSet();

        @Override
        public GetPointResult.Builder fixedPoints(
                int fixedPoints) {
            this.fixedPoints = fixedPoints;
            set$.set(0);
            return this;
        }

        @Override
        public GetPointResult.Builder pendingPoints(
                int pendingPoints) {
            this.pendingPoints = pendingPoints;
            set$.set(1);
            return this;
        }

        @Override
        public GetPointResult.Builder futurePoints(
                int futurePoints) {
            this.futurePoints = futurePoints;
            set$.set(2);
            return this;
        }

        @Override
        public GetPointResult.Builder limitedTimePoints(
                int limitedTimePoints) {
            this.limitedTimePoints = limitedTimePoints;
            set$.set(3);
            return this;
        }

        @Override
        public GetPointResult.Builder rank(
                int rank) {
            this.rank = rank;
            set$.set(4);
            return this;
        }

        @Override
        public GetPointResult.Builder rakutenCash(
                int rakutenCash) {
            this.rakutenCash = rakutenCash;
            set$.set(5);
            return this;
        }

        public Builder() {
        }

        /**
         * Calls every setter, which sets all six bits, so build on this copy never fails for
         * missing properties.
         */
        public Builder(GetPointResult source) {
                fixedPoints(source.getFixedPoints());
                pendingPoints(source.getPendingPoints());
                futurePoints(source.getFuturePoints());
                limitedTimePoints(source.getLimitedTimePoints());
                rank(source.getRank());
                rakutenCash(source.getRakutenCash());
        }

        @Override
        public GetPointResult build() {
            // The loop walks indexes 0 to 5 in the same order as mandatoryFields. For example,
            // with every setter called except rank and the cash setter, bits 4 and 5 are clear,
            // cardinality is 4, and the exception reads "Missing required properties: rank
            // rakutenCash".
            if (set$.cardinality() < 6) {
                String[] mandatoryFields = {
                        "fixedPoints",
                        "pendingPoints",
                        "futurePoints",
                        "limitedTimePoints",
                        "rank",
                        "rakutenCash"
                        };
                StringBuilder args = new StringBuilder();
                for(int fieldIndex = 0; fieldIndex < 6; fieldIndex++) {
                    if (!set$.get(fieldIndex)) {
                        args.append(' ').append(mandatoryFields[fieldIndex]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + args);
            }
            return new AutoParcelGson_GetPointResult(
                fixedPoints,
                pendingPoints,
                futurePoints,
                limitedTimePoints,
                rank,
                rakutenCash);
        }
    }
}
