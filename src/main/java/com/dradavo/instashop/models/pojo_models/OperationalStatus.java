/*
 * Describes whether a shop can take orders; Gson parses it from JSON, and it travels between
 * Android components as a Parcelable. It combines the shop's closed flag, whether scheduled orders
 * are accepted, and a nested InstantService. isOrdersBlocked and isOrdersAvailable derive order
 * availability from these three values, while the message strings carry the texts for closed or
 * unavailable states. Each boxed Boolean is parceled as one byte, so null survives the round trip.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OperationalStatus implements Parcelable {

    @SerializedName("instantService")
    @Expose
    private InstantService instantService;
    @SerializedName("closed")
    @Expose
    private Boolean closed;
    @SerializedName("closedDate")
    @Expose
    private Long closedDate = (long) 0;
    @SerializedName("acceptsScheduledOrders")
    @Expose
    private Boolean acceptsScheduledOrders;
    @SerializedName("closedMsgBasket")
    @Expose
    private String closedMsgBasket;
    @SerializedName("closedMsgMarketplace")
    @Expose
    private String closedMsgMarketplace;
    @SerializedName("no_service_message")
    @Expose
    private String noServiceMessage;
    @SerializedName("nonScheduledOrdersIsDisabled")
    @Expose
    private boolean nonScheduledOrdersIsDisabled;
    @SerializedName("alternativeMessage")
    @Expose
    private String alternativeMessage;

    /**
     * Reads in exactly the order writeToParcel writes: instantService, closed, the closedDate flag
     * and value, acceptsScheduledOrders, the three messages, nonScheduledOrdersIsDisabled and
     * alternativeMessage. Each Boolean byte decodes as 0 to null, 1 to true and any other value to
     * false.
     */
    protected OperationalStatus(Parcel in) {
        instantService = in.readParcelable(InstantService.class.getClassLoader());
        byte tmpClosed = in.readByte();
        closed = tmpClosed == 0 ? null : tmpClosed == 1;
        if (in.readByte() == 0) {
            closedDate = null;
        } else {
            closedDate = in.readLong();
        }
        byte tmpAcceptsScheduledOrders = in.readByte();
        acceptsScheduledOrders = tmpAcceptsScheduledOrders == 0 ? null : tmpAcceptsScheduledOrders == 1;
        closedMsgBasket = in.readString();
        closedMsgMarketplace = in.readString();
        noServiceMessage = in.readString();
        nonScheduledOrdersIsDisabled = in.readByte() == 1;
        alternativeMessage = in.readString();
    }

    public static final Creator<OperationalStatus> CREATOR = new Creator<OperationalStatus>() {
        @Override
        public OperationalStatus createFromParcel(Parcel in) {
            return new OperationalStatus(in);
        }

        @Override
        public OperationalStatus[] newArray(int size) {
            return new OperationalStatus[size];
        }
    };

    public Boolean getClosed() {
        return closed;
    }

    public Long getClosedDate() {
        return closedDate;
    }

    public String getClosedMsgBasket() {
        return closedMsgBasket;
    }

    public String getClosedMsgMarketplace() {
        return closedMsgMarketplace;
    }

    /**
     * Returns true only when scheduled orders are explicitly refused and, in addition, either the
     * instant service is present and disabled or the shop is explicitly closed. Example:
     * acceptsScheduledOrders false with closed true gives true. acceptsScheduledOrders null gives
     * false, whatever the other fields hold.
     */
    public Boolean isOrdersBlocked() {
        if (acceptsScheduledOrders != null && !acceptsScheduledOrders
                && ((instantService != null && !instantService.getEnabled()) ||
                (closed != null && closed))) {
            return true;
        } else {
            return false;
        }
    }

    // True when scheduled orders, the instant service or the shop itself is unavailable
    public Boolean isOrdersAvailable() {
        // A null acceptsScheduledOrders, a null instantService and a null closed each count as
        // available here. Example: all three null gives false, while closed true alone gives true.
        if ((acceptsScheduledOrders == null || acceptsScheduledOrders)
                && (instantService == null || instantService.getEnabled()) &&
                (closed == null || !closed)) {
            return false;
        } else {
            return true;
        }
    }

    public InstantService getInstantService() {
        return instantService;
    }

    public boolean getNonScheduledOrdersIsDisabled() {
        return nonScheduledOrdersIsDisabled;
    }

    public String getAlternativeMessage() {
        return alternativeMessage;
    }

    public String getNoServiceMessage() {
        return noServiceMessage;
    }

    @Override
    public String toString() {
        return "OperationalStatus{" +
                "instantService=" + instantService +
                ", closed=" + closed +
                ", closedDate=" + closedDate +
                ", acceptsScheduledOrders=" + acceptsScheduledOrders +
                ", closedMsgBasket='" + closedMsgBasket + '\'' +
                ", closedMsgMarketplace='" + closedMsgMarketplace + '\'' +
                ", no_service_message='" + noServiceMessage + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(instantService, flags);
        dest.writeByte((byte) (closed == null ? 0 : closed ? 1 : 2));
        if (closedDate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(closedDate);
        }
        dest.writeByte((byte) (acceptsScheduledOrders == null ? 0 : acceptsScheduledOrders ? 1 : 2));
        dest.writeString(closedMsgBasket);
        dest.writeString(closedMsgMarketplace);
        dest.writeString(noServiceMessage);
        // The primitive flag needs no null marker, so a plain 1 or 0 is written, and the
        // constructor reads it back by comparing with 1.
        dest.writeByte((byte) (nonScheduledOrdersIsDisabled ? 1 : 0));
        dest.writeString(alternativeMessage);
    }
}
