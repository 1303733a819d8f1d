/*
 * Abstract parcelable model of a banner response: a map of banner entries, a maintenance entry and
 * a map from keys to string lists, each getter nullable. builder() returns the AutoParcelGson
 * builder, whose abstract setters are filled before build().
 */
package jp.co.valvilio.rennevia.partnersdk.api.model;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import auto.parcelgson.AutoParcelGson;

import java.util.List;
import java.util.Map;

@AutoParcelGson
public abstract class BannerResponse implements Parcelable {

    public static Builder builder() {
        return new AutoParcelGson_BannerResponse.Builder();
    }

    @Nullable
    public abstract Map<String, AdBannerEntry> getBanners();

    @Nullable
    public abstract MaintenanceEntry getMaintenance();

    @Nullable
    public abstract Map<String, List<String>> getPartners();

    public static abstract class Builder {
        public abstract Builder banners(Map<String, AdBannerEntry> map);

        public abstract BannerResponse build();

        public abstract Builder maintenance(MaintenanceEntry maintenanceEntry);

        public abstract Builder partners(Map<String, List<String>> map);
    }
}
