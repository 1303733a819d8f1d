/*
 * Holds one ad banner as four required strings (image, start time, end time and link). An entry
 * can be read from JSON through the SerializedName keys, passed through an Android Parcel, or
 * assembled with the Builder. Both the Builder and the Parcel constructor end in the private
 * four-string constructor, which rejects null for each field. The Parcel constructor reads the
 * values back in the order writeToParcel writes them, and equals and hashCode use all four values.
 */
package jp.co.valvilio.rennevia.partnersdk.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_AdBannerEntry extends AdBannerEntry {

    private final String image;

    /**
     * Gson fills startTime from the JSON key start_datetime rather than from a key matching the
     * field name, and endTime below uses end_datetime in the same way.
     */
    @SerializedName("start_datetime")
    private final String startTime;

    @SerializedName("end_datetime")
    private final String endTime;

    private final String link;

    private AutoParcelGson_AdBannerEntry(
            String image,
            String startTime,
            String endTime,
            String link) {
        // Each null check runs before its own assignment, so the first null in argument order
        // decides the message. For example, a null startTime together with a null link throws
        // "Null startTime".
        if (image == null) {
            throw new NullPointerException("Null image");
        }
        this.image = image;
        if (startTime == null) {
            throw new NullPointerException("Null startTime");
        }
        this.startTime = startTime;
        if (endTime == null) {
            throw new NullPointerException("Null endTime");
        }
        this.endTime = endTime;
        if (link == null) {
            throw new NullPointerException("Null link");
        }
        this.link = link;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public String getStartTime() {
        return startTime;
    }

    @Override
    public String getEndTime() {
        return endTime;
    }

    @Override
    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        return "AdBannerEntry{"
                + "image=" + image
                + ", startTime=" + startTime
                + ", endTime=" + endTime
                + ", link=" + link
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the getters of any AdBannerEntry, not just this class, so another
        // implementation holding the same four strings counts as equal. The constructor rejects
        // nulls, so equals is called on the fields without a null guard.
        if (o instanceof AdBannerEntry) {
            AdBannerEntry that = (AdBannerEntry) o;
            return (this.image.equals(that.getImage()))
                    && (this.startTime.equals(that.getStartTime()))
                    && (this.endTime.equals(that.getEndTime()))
                    && (this.link.equals(that.getLink()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash,
        // letting int overflow wrap. Field order therefore matters, and equal entries give equal
        // hashes.
        int h = 1;
        h *= 1000003;
        h ^= image.hashCode();
        h *= 1000003;
        h ^= startTime.hashCode();
        h *= 1000003;
        h ^= endTime.hashCode();
        h *= 1000003;
        h ^= link.hashCode();
        return h;
    }

    public static final Parcelable.Creator<AutoParcelGson_AdBannerEntry> CREATOR = new Parcelable.Creator<AutoParcelGson_AdBannerEntry>() {
        @Override
        public AutoParcelGson_AdBannerEntry createFromParcel(Parcel in) {
            return new AutoParcelGson_AdBannerEntry(in);
        }

        @Override
        public AutoParcelGson_AdBannerEntry[] newArray(int size) {
            return new AutoParcelGson_AdBannerEntry[size];
        }
    };

    private static final ClassLoader CL = AutoParcelGson_AdBannerEntry.class.getClassLoader();

    /**
     * Reads the four values in image, startTime, endTime, link order, which must match
     * writeToParcel. A null read back fails the null checks in the delegated constructor.
     */
    private AutoParcelGson_AdBannerEntry(Parcel in) {
        this(
            (String) in.readValue(CL),
            (String) in.readValue(CL),
            (String) in.readValue(CL),
            (String) in.readValue(CL));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(image);
        dest.writeValue(startTime);
        dest.writeValue(endTime);
        dest.writeValue(link);
    }

    public static final class Builder extends AdBannerEntry.Builder {
        private String image;

        private String startTime;

        private String endTime;

        private String link;

        /**
         * Bits 0 to 3 record which of image, startTime, endTime and link have had their setter
         * called, whatever value was passed.
         */
        private final BitSet set$ = new BitSet();

        @Override
        public AdBannerEntry.Builder image(
                String image) {
            this.image = image;
            set$.set(0);
            return this;
        }

        @Override
        public AdBannerEntry.Builder startTime(
                String startTime) {
            this.startTime = startTime;
            set$.set(1);
            return this;
        }

        @Override
        public AdBannerEntry.Builder endTime(
                String endTime) {
            this.endTime = endTime;
            set$.set(2);
            return this;
        }

        @Override
        public AdBannerEntry.Builder link(
                String link) {
            this.link = link;
            set$.set(3);
            return this;
        }

        public Builder() {
        }

        public Builder(AdBannerEntry source) {
                image(source.getImage());
                startTime(source.getStartTime());
                endTime(source.getEndTime());
                link(source.getLink());
        }

        @Override
        public AdBannerEntry build() {
            // Fewer than four bits means a setter was skipped. For example, with only image and
            // link set, bits 1 and 2 are clear and the message is "Missing required properties:
            // startTime endTime". A setter called with null still sets its bit, so that case
            // passes this check and then fails in the constructor with a NullPointerException.
            if (set$.cardinality() < 4) {
                String[] mandatoryFields = {
                        "image",
                        "startTime",
                        "endTime",
                        "link"
                        };
                StringBuilder args = new StringBuilder();
                for(int fieldIndex = 0; fieldIndex < 4; fieldIndex++) {
                    if (!set$.get(fieldIndex)) {
                        args.append(' ').append(mandatoryFields[fieldIndex]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + args);
            }
            return new AutoParcelGson_AdBannerEntry(
                image,
                startTime,
                endTime,
                link);
        }
    }
}
