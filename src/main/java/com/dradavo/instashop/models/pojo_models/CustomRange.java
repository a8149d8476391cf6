package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a numeric range with an optional step. The field names are crossed with their
 * JSON keys: field max holds JSON "min" and field min holds JSON "max".
 */
public class CustomRange implements Parcelable {
    @SerializedName("min")
    @Expose
    private Double max;

    @SerializedName("max")
    @Expose
    private Double min;

    @SerializedName("step")
    @Expose
    private Double step;

    /**
     * Reads the fields in the same order writeToParcel writes them. Each value is preceded by a
     * presence byte, where 0 means null.
     */
    protected CustomRange(Parcel in) {
        if (in.readByte() == 0) {
            max = null;
        } else {
            max = in.readDouble();
        }
        if (in.readByte() == 0) {
            min = null;
        } else {
            min = in.readDouble();
        }
        if (in.readByte() == 0) {
            step = null;
        } else {
            step = in.readDouble();
        }
    }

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

    /**
     * Returns the field min, which holds the JSON "max" value.
     */
    public Double getMax() {
        return min;
    }

    /**
     * Returns the field max, which holds the JSON "min" value.
     */
    public Double getMin() {
        return max;
    }

    public Double getStep() {
        return step;
    }

    @Override
    public String toString() {
        return "CustomRange{" +
                "min=" + max +
                ", max=" + min +
                ", step=" + step +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a presence byte (0 = null, 1 = present) before each double. The order must stay in
     * step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (max == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(max);
        }
        if (min == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(min);
        }
        if (step == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(step);
        }
    }
}
