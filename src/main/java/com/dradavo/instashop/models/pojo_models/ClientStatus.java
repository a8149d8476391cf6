/*
 * Groups a client's Info and OperationalStatus objects, filled by Gson from "info" and
 * "operationalStatus" and passed through a Parcel as two nested Parcelables. Client writes this
 * object with writeParcelable and reads it back with this class's loader. The constructor and
 * writeToParcel must keep info first and operationalStatus second, or each value would be rebuilt
 * from the other's bytes.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientStatus implements Parcelable {

    public static final Parcelable.Creator<ClientStatus> CREATOR;

    @Expose
    @SerializedName("info")
    private Info info;

    @Expose
    @SerializedName("operationalStatus")
    private OperationalStatus operationalStatus;

    protected ClientStatus(Parcel in) {
        // A null written for either part reads back as null.
        this.info = (Info) in.readParcelable(Info.class.getClassLoader());
        this.operationalStatus = (OperationalStatus) in.readParcelable(OperationalStatus.class.getClassLoader());
    }

    public Info getInfo() {
        return this.info;
    }

    public OperationalStatus getOperationalStatus() {
        return this.operationalStatus;
    }

    public String toString() {
        return "ClientStatus{info=" + this.info + ", operationalStatus=" + this.operationalStatus + '}';
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads: info, then operationalStatus.
        dest.writeParcelable(this.info, flags);
        dest.writeParcelable(this.operationalStatus, flags);
    }

    static {
        CREATOR = new Creator<ClientStatus>() {
            public ClientStatus createFromParcel(Parcel in) {
                return new ClientStatus(in);
            }

            public ClientStatus[] newArray(int size) {
                return new ClientStatus[size];
            }
        };
    }
}
