/*
 * Tip settings parsed by Gson and passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must keep the same order: a presence byte, the option list if
 * present, then the custom range. Changing one side without the other breaks reading.
 */
package com.dradavo.instashop.models.pojo_models.tabBarHelpers;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradavo.instashop.models.pojo_models.CustomRange;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Tip settings of a country or an order: the preset amounts and the range for a custom amount.
 */
public class CountryTips implements Parcelable {

    @SerializedName("options")
    @Expose
    private List<Double> options;

    @SerializedName("customRange")
    @Expose
    private CustomRange customRange;

    /**
     * Reads in the order writeToParcel writes: a presence byte and the options, then the range.
     */
    protected CountryTips(Parcel in) {
        // A zero byte means writeToParcel saw a null list, which keeps null apart from an empty
        // list.
        if (in.readByte() == 0) {
            options = null;
        } else {
            options = new ArrayList<>();
            // readList fills this fresh list in place with the boxed doubles that writeList wrote.
            in.readList(options, Double.class.getClassLoader());
        }
        // CustomRange must itself be Parcelable, and a null range written here reads back as null.
        customRange = in.readParcelable(CustomRange.class.getClassLoader());
    }

    public static final Creator<CountryTips> CREATOR = new Creator<CountryTips>() {
        @Override
        public CountryTips createFromParcel(Parcel in) {
            return new CountryTips(in);
        }

        @Override
        public CountryTips[] newArray(int size) {
            return new CountryTips[size];
        }
    };

    public List<Double> getOptions() {
        return options;
    }

    public CustomRange getCustomRange() {
        return customRange;
    }

    @Override
    public String toString() {
        return "CountryTips{" +
                "options=" + options +
                ", customRange=" + customRange +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (options == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(options);
        }
        dest.writeParcelable(customRange, flags);
    }
}
