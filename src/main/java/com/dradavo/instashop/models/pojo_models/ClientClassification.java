/*
 * Holds one classification title for a Client, set from the JSON key "title" and carried through a
 * Parcel as a single string. Client reads these through its CREATOR and joins their titles for
 * display.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientClassification implements Parcelable {

    public static final Parcelable.Creator<ClientClassification> CREATOR;

    @Expose
    @SerializedName("title")
    private final String title;

    /**
     * The title is final and is set only here, so a classification cannot change after it is read.
     */
    protected ClientClassification(Parcel in) {
        this.title = in.readString();
    }

    public String getTitle() {
        return this.title;
    }

    public String toString() {
        return "ClientClassification{title=" + this.title + '}';
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes just the one string that the Parcel constructor reads back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
    }

    static {
        CREATOR = new Creator<ClientClassification>() {
            public ClientClassification createFromParcel(Parcel in) {
                return new ClientClassification(in);
            }

            public ClientClassification[] newArray(int size) {
                return new ClientClassification[size];
            }
        };
    }
}
