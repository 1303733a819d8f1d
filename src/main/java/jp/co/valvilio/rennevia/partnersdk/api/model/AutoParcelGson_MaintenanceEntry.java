/*
 * Immutable, parcelable MaintenanceEntry holding four required strings: text, start and end
 * datetimes, and a link. Instances come from the nested Builder or from CREATOR reading a parcel.
 * Both paths end in the private four-argument constructor, which rejects nulls. Gson maps the JSON
 * keys start_datetime and end_datetime onto startTime and endTime. writeToParcel and the parcel
 * constructor must keep the same field order, and equals and hashCode use all four fields.
 */
package jp.co.valvilio.rennevia.partnersdk.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.BitSet;

final class AutoParcelGson_MaintenanceEntry extends MaintenanceEntry {
    public static final Parcelable.Creator<AutoParcelGson_MaintenanceEntry> CREATOR = new Parcelable.Creator<AutoParcelGson_MaintenanceEntry>() {
        @Override
        public AutoParcelGson_MaintenanceEntry[] newArray(int i) {
            return new AutoParcelGson_MaintenanceEntry[i];
        }

        @Override
        public AutoParcelGson_MaintenanceEntry createFromParcel(Parcel parcel) {
            return new AutoParcelGson_MaintenanceEntry(parcel);
        }
    };
    /**
     * Class loader handed to Parcel.readValue so that values read back resolve against this
     * class's loader.
     */
    private static final ClassLoader CL = AutoParcelGson_MaintenanceEntry.class.getClassLoader();

    private final String text;
    @SerializedName("start_datetime")
    private final String startTime;
    @SerializedName("end_datetime")
    private final String endTime;
    private final String link;

    private AutoParcelGson_MaintenanceEntry(Parcel parcel) {
        // Java evaluates arguments left to right, so the reads run in the order text, startTime,
        // endTime, link, matching writeToParcel; reordering either side would swap fields.
        this((String) parcel.readValue(CL), (String) parcel.readValue(CL), (String) parcel.readValue(CL), (String) parcel.readValue(CL));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Checks run in the order text, startTime, endTime, link, so the exception names the first
     * null in that order; with both text and link null it throws "Null text".
     */
    private AutoParcelGson_MaintenanceEntry(String text, String startTime, String endTime, String link) {
        if (text != null) {
            this.text = text;
            if (startTime != null) {
                this.startTime = startTime;
                if (endTime != null) {
                    this.endTime = endTime;
                    if (link != null) {
                        this.link = link;
                        return;
                    }
                    throw new NullPointerException("Null link");
                }
                throw new NullPointerException("Null endTime");
            }
            throw new NullPointerException("Null startTime");
        }
        throw new NullPointerException("Null text");
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public String getStartTime() {
        return this.startTime;
    }

    @Override
    public String getEndTime() {
        return this.endTime;
    }

    @Override
    public String getLink() {
        return this.link;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(this.text);
        parcel.writeValue(this.startTime);
        parcel.writeValue(this.endTime);
        parcel.writeValue(this.link);
    }

    @Override
    public String toString() {
        return "MaintenanceEntry{text=" + this.text + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", link=" + this.link + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any MaintenanceEntry and compares through its getters, so another implementation
        // holding the same four strings counts as equal.
        if (!(obj instanceof MaintenanceEntry)) {
            return false;
        }
        MaintenanceEntry maintenanceEntry = (MaintenanceEntry) obj;
        // The constructor keeps these fields non-null, so these calls cannot throw; a null getter
        // result on the other side just gives false.
        if (!this.text.equals(maintenanceEntry.getText()) || !this.startTime.equals(maintenanceEntry.getStartTime()) || !this.endTime.equals(maintenanceEntry.getEndTime()) || !this.link.equals(maintenanceEntry.getLink())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the text hash XOR 1000003, then for each later field multiplies by 1000003
        // and XORs in that field's hash, so equal entries hash alike.
        return ((((((this.text.hashCode() ^ 1000003) * 1000003) ^ this.startTime.hashCode()) * 1000003) ^ this.endTime.hashCode()) * 1000003) ^ this.link.hashCode();
    }

    public static final class Builder extends MaintenanceEntry.Builder {
        private String endTime;
        private String link;
        /**
         * Bits 0 to 3 record whether text, startTime, endTime and link have been set; a setter
         * sets its bit even when passed null.
         */
        private final BitSet set$ = new BitSet();
        private String startTime;
        private String text;

        public Builder() {
        }

        public Builder(MaintenanceEntry maintenanceEntry) {
            text(maintenanceEntry.getText());
            startTime(maintenanceEntry.getStartTime());
            endTime(maintenanceEntry.getEndTime());
            link(maintenanceEntry.getLink());
        }

        @Override
        public MaintenanceEntry.Builder text(String str) {
            this.text = str;
            this.set$.set(0);
            return this;
        }

        @Override
        public MaintenanceEntry.Builder startTime(String str) {
            this.startTime = str;
            this.set$.set(1);
            return this;
        }

        @Override
        public MaintenanceEntry.Builder endTime(String str) {
            this.endTime = str;
            this.set$.set(2);
            return this;
        }

        @Override
        public MaintenanceEntry.Builder link(String str) {
            this.link = str;
            this.set$.set(3);
            return this;
        }

        @Override
        public MaintenanceEntry build() {
            // Four set bits only prove every setter ran; a null passed to a setter still reaches
            // the constructor, which throws NullPointerException.
            if (this.set$.cardinality() >= 4) {
                return new AutoParcelGson_MaintenanceEntry(this.text, this.startTime, this.endTime, this.link);
            }
            // Names are indexed like the bits, so with only text and link set the message reads
            // "Missing required properties: startTime endTime".
            String[] strArr = {"text", "startTime", "endTime", "link"};
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                if (!this.set$.get(i)) {
                    sb.append(' ').append(strArr[i]);
                }
            }
            throw new IllegalStateException("Missing required properties:" + sb);
        }
    }
}
