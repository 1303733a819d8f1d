/*
 * Abstract parcelable model of a point balance: fixed, future, limited-time and pending point
 * counts, a cash amount and a rank. Instances are made through the AutoParcelGson builder.
 * getTotalPoints and the deprecated getUseablePoints return the same sum, fixed plus limited-time
 * plus cash, leaving future and pending points out.
 */
package jp.co.valvilio.rennevia.partnersdk.api.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AutoParcelGson
public abstract class GetPointResult implements Parcelable {
    /**
     * Rank values run from RANK_NONE at 0 through regular, silver, gold and platinum up to
     * RANK_DIAMOND at 5.
     */
    public static final int RANK_DIAMOND = 5;
    public static final int RANK_GOLD = 3;
    public static final int RANK_NONE = 0;
    public static final int RANK_PLATINUM = 4;
    public static final int RANK_REGULAR = 1;
    public static final int RANK_SILVER = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RankType {
    }

    public abstract int getFixedPoints();

    public abstract int getFuturePoints();

    public abstract int getLimitedTimePoints();

    @Deprecated
    public abstract int getPendingPoints();

    public abstract int getRakutenCash();

    public abstract int getRank();

    @Deprecated
    public int getUseablePoints() {
        return getFixedPoints() + getLimitedTimePoints() + getRakutenCash();
    }

    /**
     * For example 100 fixed, 20 limited-time and 5 cash give 125, whatever the future points are.
     */
    public int getTotalPoints() {
        return getFixedPoints() + getLimitedTimePoints() + getRakutenCash();
    }

    public static Builder builder() {
        // Presets the deprecated pendingPoints to 0 so callers need not set it.
        return new AutoParcelGson_GetPointResult.Builder().pendingPoints(0);
    }

    public Builder edit() {
        return new AutoParcelGson_GetPointResult.Builder(this);
    }

    public static abstract class Builder {
        public abstract GetPointResult build();

        public abstract Builder fixedPoints(int i);

        public abstract Builder futurePoints(int i);

        public abstract Builder limitedTimePoints(int i);

        @Deprecated
        public abstract Builder pendingPoints(int i);

        public abstract Builder rakutenCash(int i);

        public abstract Builder rank(int i);
    }
}
