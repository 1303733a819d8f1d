/*
 * Holds an id, a name and a category, and can be passed between Android components as a
 * Parcelable.
 */
package jp.obralia.pointtown.app.model.api.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ExType implements Parcelable {
    private int ex_id;
    private String name;
    /**
     * No setter exists for category, so in this class only the Parcel constructor assigns it.
     */
    private int category;

    public int getCategory() {return category;}
    public int getEx_id() {
        return ex_id;
    }

    public String getName() {
        return name;
    }

    public void setEx_id(int ex_id) {
        this.ex_id = ex_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order ex_id, name, category must match the read order in ExType(Parcel);
        // changing one without the other shifts every field that follows.
        dest.writeInt(ex_id);
        dest.writeString(name);
        dest.writeInt(category);
    }

    public ExType(){}

    public ExType(Parcel in) {
        ex_id = in.readInt();
        name  = in.readString();
        category = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild ExType objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ExType> CREATOR
            = new Parcelable.Creator<ExType> (){

        @Override
        public ExType createFromParcel(Parcel source) {
            return new ExType(source);
        }

        @Override
        public ExType[] newArray(int size) {
            return new ExType[size];
        }

    };
}
