/*
 * Holds a banner response made of three optional parts: a map of banner entries by key, a
 * maintenance entry, and a map of string lists by key. Any part may be null, so equals and
 * hashCode treat null as a value of its own, and the getters carry Nullable. Instances come from
 * the Builder or from a Parcel, whose constructor reads the values in the order writeToParcel
 * writes them.
 */
package jp.co.valvilio.rennevia.partnersdk.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.BitSet;
import java.util.List;
import java.util.Map;

final class AutoParcelGson_BannerResponse extends BannerResponse {

    private final Map<String, AdBannerEntry> banners;

    private final MaintenanceEntry maintenance;

    private final Map<String, List<String>> partners;

    private AutoParcelGson_BannerResponse(
            Map<String, AdBannerEntry> banners,
            MaintenanceEntry maintenance,
            Map<String, List<String>> partners) {
        // The maps are stored as passed in, not copied, so later changes a caller makes to them
        // show through the getters, equals and hashCode.
        this.banners = banners;
        this.maintenance = maintenance;
        this.partners = partners;
    }

    @Nullable
    @Override
    public Map<String, AdBannerEntry> getBanners() {
        return banners;
    }

    @Nullable
    @Override
    public MaintenanceEntry getMaintenance() {
        return maintenance;
    }

    @Nullable
    @Override
    public Map<String, List<String>> getPartners() {
        return partners;
    }

    @Override
    public String toString() {
        return "BannerResponse{"
                + "banners=" + banners
                + ", maintenance=" + maintenance
                + ", partners=" + partners
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BannerResponse) {
            BannerResponse that = (BannerResponse) o;
            // Each field is compared null-safely. Two nulls match, and a null never matches a
            // non-null. Otherwise the Map or entry equals decides, which for maps compares
            // contents rather than identity.
            return (this.banners == null ? that.getBanners() == null : this.banners.equals(that.getBanners()))
                    && (this.maintenance == null ? that.getMaintenance() == null : this.maintenance.equals(that.getMaintenance()))
                    && (this.partners == null ? that.getPartners() == null : this.partners.equals(that.getPartners()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // A null field contributes 0 to the XOR, so a null part and a part whose hash is 0 mix in
        // the same way.
        h ^= (banners == null) ? 0 : this.banners.hashCode();
        h *= 1000003;
        h ^= (maintenance == null) ? 0 : this.maintenance.hashCode();
        h *= 1000003;
        h ^= (partners == null) ? 0 : this.partners.hashCode();
        return h;
    }

    public static final Parcelable.Creator<AutoParcelGson_BannerResponse> CREATOR = new Parcelable.Creator<AutoParcelGson_BannerResponse>() {
        @Override
        public AutoParcelGson_BannerResponse createFromParcel(Parcel in) {
            return new AutoParcelGson_BannerResponse(in);
        }

        @Override
        public AutoParcelGson_BannerResponse[] newArray(int size) {
            return new AutoParcelGson_BannerResponse[size];
        }
    };

    private static final ClassLoader CL = AutoParcelGson_BannerResponse.class.getClassLoader();

    /**
     * The casts on readValue are unchecked. The order banners, maintenance, partners must match
     * writeToParcel, and a null written there is read back as null.
     */
    private AutoParcelGson_BannerResponse(Parcel in) {
        this(
            (Map<String, AdBannerEntry>) in.readValue(CL),
            (MaintenanceEntry) in.readValue(CL),
            (Map<String, List<String>>) in.readValue(CL));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(banners);
        dest.writeValue(maintenance);
        dest.writeValue(partners);
    }

    public static final class Builder extends BannerResponse.Builder {
        private Map<String, AdBannerEntry> banners;

        private MaintenanceEntry maintenance;

        private Map<String, List<String>> partners;

        private final BitSet set$ = new BitSet();

        @Override
        public BannerResponse.Builder banners(
                Map<String, AdBannerEntry> banners) {
            this.banners = banners;
            return this;
        }

        @Override
        public BannerResponse.Builder maintenance(
                MaintenanceEntry maintenance) {
            this.maintenance = maintenance;
            return this;
        }

        @Override
        public BannerResponse.Builder partners(
                Map<String, List<String>> partners) {
            this.partners = partners;
            return this;
        }

        public Builder() {
        }

        /**
         * Copies all three values from source, nulls included, so calling build on a fresh copy
         * yields an equal response.
         */
        public Builder(BannerResponse source) {
            banners(source.getBanners());
            maintenance(source.getMaintenance());
            partners(source.getPartners());
        }

        @Override
        public BannerResponse build() {
            // No property is required here. The setters leave set$ untouched, and build passes the
            // held values, null or not, straight to the constructor.
            if (set$.cardinality() < 0) {
                throw new IllegalStateException("Missing required properties:");
            }
            return new AutoParcelGson_BannerResponse(
                banners,
                maintenance,
                partners);
        }
    }
}
