package jp.co.valvilio.rennevia.partnersdk.api.model;

import android.os.Parcelable;

import auto.parcelgson.AutoParcelGson;

/**
 * The maintenance notice of the banner JSON, read by Gson through AutoParcelGson_MaintenanceEntry.
 * The times are "yyyy-MM-dd'T'HH:mm:ssZ" strings; the link is opened on a click.
 */
@AutoParcelGson
public abstract class MaintenanceEntry implements Parcelable {

    public abstract String getText();

    public abstract String getStartTime();

    public abstract String getEndTime();

    public abstract String getLink();

    public static abstract class Builder {
        public abstract Builder text(String text);

        public abstract Builder startTime(String startTime);

        public abstract Builder endTime(String endTime);

        public abstract Builder link(String link);

        public abstract MaintenanceEntry build();
    }
}
