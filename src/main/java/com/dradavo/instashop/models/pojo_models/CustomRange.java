/*
 * Holds a numeric min, max and step parsed from JSON by Gson, and lets them cross Android parcel
 * boundaries. Each of the three nullable Double fields is parcelled as a presence byte, followed
 * by the value only when present. The parcel constructor must therefore read them in the same min,
 * max, step order that writeToParcel writes them. There are no setters, so the values are fixed
 * once parsed or unparcelled.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a numeric range with an optional step.
 */
public class CustomRange implements Parcelable {
    @SerializedName("min")
    @Expose
    private Double min;

    @SerializedName("max")
    @Expose
    private Double max;

    @SerializedName("step")
    @Expose
    private Double step;

    /**
     * Mirrors writeToParcel: a zero byte means the field was null and no double follows it.
     */
    protected CustomRange(Parcel in) {
        if (in.readByte() == 0) {
            min = null;
        } else {
            min = in.readDouble();
        }
        if (in.readByte() == 0) {
            max = null;
        } else {
            max = in.readDouble();
        }
        if (in.readByte() == 0) {
            step = null;
        } else {
            step = in.readDouble();
        }
    }

    /**
     * Hook that Android's Parcelable machinery calls to rebuild single instances and typed arrays.
     */
    public static final Creator<CustomRange> CREATOR = new Creator<CustomRange>() {
        @Override
        public CustomRange createFromParcel(Parcel in) {
            return new CustomRange(in);
        }

        @Override
        public CustomRange[] newArray(int size) {
            return new CustomRange[size];
        }
    };

    public Double getMax() {
        return max;
    }

    public Double getMin() {
        return min;
    }

    public Double getStep() {
        return step;
    }

    @Override
    public String toString() {
        return "CustomRange{" +
                "min=" + min +
                ", max=" + max +
                ", step=" + step +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: min 2.5, max null and step 0.5 write 1, 2.5, 0, 1, 0.5, so a null survives the
        // round trip instead of turning into 0.
        if (min == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(min);
        }
        if (max == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(max);
        }
        if (step == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(step);
        }
    }
}
