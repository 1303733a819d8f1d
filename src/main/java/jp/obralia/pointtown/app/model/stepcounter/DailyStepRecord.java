/*
 * Holds one day's step data: the date string, total count, pushed and logged flags, creation time
 * and a JSON array of per-hour counts. The hourly array is stored as text and converted with Gson
 * on each read or write. The record is Parcelable, so Android components can pass it between them.
 */
package jp.obralia.pointtown.app.model.stepcounter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

public class DailyStepRecord implements Parcelable {
    /**
     * id
     */
    public long id;

    /**
     * dateString
     */
    @Nullable
    public String stepDate;

    /**
     * step count
     */
    public int stepCount;

    /**
     * are we push this ?
     */
    public boolean pushed;

    /**
     * have we sync with server ?
     */
    public boolean logged;

    /**
     * created time
     */
    public long createTime;

    /**
     * step by hours
     */
    @Nullable
    public String stepByHours;

    public DailyStepRecord() {

    }

    /**
     * Parses a fresh array on each call, so changing the result does not change the record until
     * the array is passed to pushStepByHours. The length is whatever the stored JSON holds.
     */
    public int[] getArrayStep() {
        if (!TextUtils.isEmpty(stepByHours)) {
            return new Gson().fromJson(stepByHours, int[].class);
        }
        // When nothing is stored, builds 24 zero hours and also saves them, so even this read
        // leaves stepByHours set to a JSON array of 24 zeros.
        int[] ints = new int[24];
        pushStepByHours(ints);
        return ints;
    }

    public void pushStepByHours(int[] ints) {
        stepByHours = new Gson().toJson(ints, int[].class);
    }

    @Override
    public String toString() {
        return "DailyStepRecord{"
                + "stepDate='" + stepDate + '\''
                + ", stepCount=" + stepCount
                + ", pushed=" + pushed
                + ", createTime=" + createTime
                + ", stepByHours='" + stepByHours + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor field for field;
        // swapping two writes would shift every later value.
        dest.writeString(this.stepDate);
        dest.writeInt(this.stepCount);
        // Each boolean goes out as a single byte, 1 or 0, and is read back as true for any nonzero
        // byte.
        dest.writeByte(this.pushed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.logged ? (byte) 1 : (byte) 0);
        dest.writeLong(this.createTime);
        dest.writeString(this.stepByHours);
    }

    public DailyStepRecord(Parcel in) {
        this.stepDate = in.readString();
        this.stepCount = in.readInt();
        this.pushed = in.readByte() != 0;
        this.logged = in.readByte() != 0;
        this.createTime = in.readLong();
        this.stepByHours = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild records from a parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<DailyStepRecord> CREATOR = new Creator<DailyStepRecord>() {
        @Override
        public DailyStepRecord createFromParcel(Parcel source) {
            return new DailyStepRecord(source);
        }

        @Override
        public DailyStepRecord[] newArray(int size) {
            return new DailyStepRecord[size];
        }
    };
}
