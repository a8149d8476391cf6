/*
 * Carries a title, a subtitle and a list of bullet strings that Gson fills from JSON through the
 * serialized names, and that Android passes between components as a Parcelable. The constructor
 * that takes a Parcel reads subtitle, then title, then the list, in the same order writeToParcel
 * writes them. CREATOR is the hook Android calls to rebuild instances from a parcel.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BottomDrawerInfo implements Parcelable {
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("bullets")
    @Expose
    private ArrayList<String> bulletsArray;

    /**
     * Must read the fields in exactly the order writeToParcel writes them. A null list written by
     * writeStringList comes back as null here, not as an empty list.
     */
    protected BottomDrawerInfo(Parcel in) {
        subtitle = in.readString();
        title = in.readString();
        bulletsArray = in.createStringArrayList();
    }

    public static final Creator<BottomDrawerInfo> CREATOR = new Creator<BottomDrawerInfo>() {
        @Override
        public BottomDrawerInfo createFromParcel(Parcel in) {
            return new BottomDrawerInfo(in);
        }

        @Override
        public BottomDrawerInfo[] newArray(int size) {
            return new BottomDrawerInfo[size];
        }
    };

    public ArrayList<String> getBulletsArray() {
        return bulletsArray;
    }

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
        parcel.writeStringList(bulletsArray);
    }
}
