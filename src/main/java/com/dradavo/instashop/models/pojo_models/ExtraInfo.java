/*
 * Holds a title and subtitle pair that Gson reads from JSON. Campaign keeps a list of these,
 * writes it with writeTypedList and rebuilds it through CREATOR.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtraInfo implements Parcelable {
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Reads subtitle before title, mirroring writeToParcel; if either side changed its order, the
     * two values would swap after a round trip.
     */
    protected ExtraInfo(Parcel in) {
        subtitle = in.readString();
        title = in.readString();
    }

    public static final Creator<ExtraInfo> CREATOR = new Creator<ExtraInfo>() {
        @Override
        public ExtraInfo createFromParcel(Parcel in) {
            return new ExtraInfo(in);
        }

        @Override
        public ExtraInfo[] newArray(int size) {
            return new ExtraInfo[size];
        }
    };

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(subtitle);
        parcel.writeString(title);
    }
}
