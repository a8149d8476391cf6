/*
 * Holds one order as the server returns it, and carries it between Android components. Gson fills
 * the fields by their JSON keys through the no-arg constructor, so the field initializers give the
 * values for keys the JSON leaves out, while an explicit JSON null replaces them. writeToParcel
 * flattens the fields in one fixed sequence, and the Parcel constructor rebuilds them in that same
 * sequence. CREATOR is the entry point Android calls to rebuild an instance. Nested objects and
 * the item lists go through their own Parcelable code, so each of those types must stay
 * Parcelable.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dradavo.instashop.models.pojo_models.tabBarHelpers.CountryTips;

import java.util.List;

import org.json.JSONObject;

public class OrderHistoryItem implements Parcelable{
    @SerializedName("userRating")
    @Expose
    private UserRating userRating;
    /**
     * Gson leaves each of these lists null when its key is absent, and the Parcel round trip keeps
     * null apart from an empty list.
     */
    @SerializedName("items")
    @Expose
    private List<ProductItem> items = null;
    @SerializedName("removedItems")
    @Expose
    private List<ProductItem> removedItems = null;
    @SerializedName("substituted")
    @Expose
    private List<ProductItem> substituted = null;
    @SerializedName("deliveryDetails")
    @Expose
    private DeliveryDetails deliveryDetails;
    @SerializedName("deliveras")
    @Expose
    private String deliveras;
    /**
     * The JSON key is spelled deliveyDetailsId, and Gson matches it exactly as written, so
     * renaming the annotation would stop this field from being filled.
     */
    @SerializedName("deliveyDetailsId")
    @Expose
    private String deliveryDetailsId;
    @SerializedName("deliveryDetailsLocation")
    @Expose
    private DeliveryDetailsLocation deliveryDetailsLocation;
    @SerializedName("actualDeliveras")
    @Expose
    private String actualDeliveras;
    @SerializedName("comments")
    @Expose
    private String comments;
    @SerializedName("objectId")
    @Expose
    private String objectId;
    @SerializedName("client")
    @Expose
    private Client client;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("payment")
    @Expose
    private String payment;
    @SerializedName("status")
    @Expose
    private String status=null;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("total")
    @Expose
    private Double total;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("instapoints")
    @Expose
    private Double instapoints;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * This is false when the key is absent. Because it is a boxed Boolean, a JSON null or a
     * parcelled 0 byte leaves it null.
     */
    @SerializedName("showDriverMap")
    @Expose
    private Boolean showDriverMap=false;
    @SerializedName("deliveryStatusUpdatedAt")
    @Expose
    private String deliveryStatusUpdatedAt;
    @SerializedName("deliveryStatus")
    @Expose
    private String deliveryStatus=null;
    @SerializedName("needActionForPaymentDecline")
    @Expose
    private Boolean needActionForPaymentDecline=false;
    @SerializedName("retailPrice")
    @Expose
    private Double retailPrice;

    /**
     * The value 0.0 holds only when the key is absent. getDeliveryCharges unboxes this field, so a
     * null here makes that getter throw.
     */
    @SerializedName("deliveryCharges")
    @Expose
    private Double deliveryCharges=0.0;

    /**
     * This and orderDiscountCampaign are not written to the Parcel, so a copy rebuilt through
     * CREATOR has both null.
     */
    @SerializedName("usedInstapoints")
    @Expose
    private JSONObject usedInstapoints=null;
    @SerializedName("orderDiscountCampaign")
    @Expose
    private JSONObject orderDiscountCampaign=null;
    @SerializedName("customOptions")
    @Expose
    private List<CustomOption> customOptions = null;

    @SerializedName("expectedDeliveryDate")
    @Expose
    private String expectedDeliveryDate;

    @SerializedName("nextEventDate")
    @Expose
    private String nextEventDate;

    /**
     * It starts true, unlike canEdit, which starts null. The Parcel encodes both as a three-state
     * byte.
     */
    @SerializedName("canAddItems")
    @Expose
    private Boolean canAddItems=true;

    @SerializedName("canEdit")
    @Expose
    private Boolean canEdit=null;

    /**
     * As a primitive int, it stays 0 when the key is absent or null, and it is parcelled as a
     * plain int with no null state.
     */
    @SerializedName("capacity")
    @Expose
    private int capacity;

    @SerializedName("pending")
    @Expose
    private int pending;

    @SerializedName("scheduling")
    @Expose
    private Scheduling scheduling;

    @SerializedName("serviceInfo")
    @Expose
    private ServiceInfo serviceInfo;

    /**
     * The JSON key is dissabled. As a primitive boolean, the field is false when that key is
     * absent or null.
     */
    @SerializedName("dissabled")
    @Expose
    private boolean disabled;

    /**
     * This field has no Gson annotations and is not parcelled, so a copy rebuilt by CREATOR has it
     * null. toString still prints it.
     */
    private CharSequence selectedDate;

    public Scheduling getScheduling() {
        return scheduling;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public Client getClient() {
        return client;
    }

    public String getDeliveras() {
        return deliveras;
    }

    public Boolean getShowDriverMap() {
        return showDriverMap;
    }

    public UserRating getUserRating() {
        return userRating;
    }

    public String getStatus() {
        return status;
    }

    public void setRemovedItems(List<ProductItem> removedItems) {
        this.removedItems = removedItems;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
    public String getObjectId() {
        return objectId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setActualDeliveras(String actualDeliveras) {
        this.actualDeliveras = actualDeliveras;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDeliveras(String deliveras) {
        this.deliveras = deliveras;
    }

    public void setDeliveryDetailsId(String deliveryDetailsId) {
        this.deliveryDetailsId = deliveryDetailsId;
    }

    public void setNeedActionForPaymentDecline(Boolean needActionForPaymentDecline) {
        this.needActionForPaymentDecline = needActionForPaymentDecline;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setDeliveryDetails(DeliveryDetails deliveryDetails) {
        this.deliveryDetails = deliveryDetails;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setDeliveryStatusUpdatedAt(String deliveryStatusUpdatedAt) {
        this.deliveryStatusUpdatedAt = deliveryStatusUpdatedAt;
    }

    public void setInstapoints(Double instapoints) {
        this.instapoints = instapoints;
    }

    public void setItems(List<ProductItem> items) {
        this.items = items;
    }

    public void setOrderDiscountCampaign(JSONObject orderDiscountCampaign) {
        this.orderDiscountCampaign = orderDiscountCampaign;
    }

    public void setDeliveryDetailsLocation(DeliveryDetailsLocation deliveryDetailsLocation) {
        this.deliveryDetailsLocation = deliveryDetailsLocation;
    }

    public void setShowDriverMap(Boolean showDriverMap) {
        this.showDriverMap = showDriverMap;
    }

    public void setType(String type) {
        this.type = type;
    }



    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUsedInstapoints(JSONObject usedInstapoints) {
        this.usedInstapoints = usedInstapoints;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUserRating(UserRating userRating) {
        this.userRating = userRating;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCustomOptions(List<CustomOption> customOptions) {
        this.customOptions = customOptions;
    }


    public DeliveryDetailsLocation getDeliveryDetailsLocation() {
        return deliveryDetailsLocation;
    }

    public String getActualDeliveras() {
        return actualDeliveras;
    }


    public String getPayment() {
        return payment;
    }

    public String getComments() {
        return comments;
    }

    public String getCode() {
        return code;
    }

    public DeliveryDetails getDeliveryDetails() {
        return deliveryDetails;
    }

    public String getDeliveryDetailsId() {
        return deliveryDetailsId;
    }

    public Double getInstapoints() {
        return instapoints;
    }

    public Boolean getNeedActionForPaymentDecline() {
        return needActionForPaymentDecline;
    }

    public Double getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }

    public List<ProductItem> getItems() {
        return items;
    }

    public List<ProductItem> getSubstituted() {
        return substituted;
    }

    public List<ProductItem> getRemovedItems() {
        return removedItems;
    }

    public String getAddress() {
        return address;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public List<CustomOption> getCustomOptions() {
        return customOptions;
    }

    /**
     * The method unboxes canAddItems, so it throws NullPointerException when the field is null.
     * That happens after a JSON null or after a parcelled 0 byte.
     */
    public boolean getCanAddItems() {
        return canAddItems;
    }

    /**
     * The primitive argument is boxed, so this path never stores null.
     */
    public void setCanAddItems(boolean canAddItems) {
        this.canAddItems = canAddItems;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * This getter unboxes deliveryCharges in the same way, and it throws when the field was nulled
     * by JSON or by the Parcel.
     */
    public double getDeliveryCharges() {
        return deliveryCharges;
    }

    public String getExpectedDeliveryDate() {
        return expectedDeliveryDate;
    }

    public void setExpectedDeliveryDate(String expectedDeliveryDate) {
        this.expectedDeliveryDate = expectedDeliveryDate;
    }

    public String getNextEventDate() {
        return nextEventDate;
    }

    public boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }


    @Override
    public String toString() {
        // Nested objects and lists print through their own toString, and null values print as
        // null. The labels deliveyDetailsId and dissabled follow the JSON key spellings.
        return "OrderHistoryItem{" +
                "userRating=" + userRating +
                ", items=" + items +
                ", removedItems=" + removedItems +
                ", substituted=" + substituted +
                ", deliveryDetails=" + deliveryDetails +
                ", deliveras='" + deliveras + '\'' +
                ", deliveyDetailsId='" + deliveryDetailsId + '\'' +
                ", deliveryDetailsLocation=" + deliveryDetailsLocation +
                ", actualDeliveras='" + actualDeliveras + '\'' +
                ", comments='" + comments + '\'' +
                ", objectId='" + objectId + '\'' +
                ", client=" + client +
                ", type='" + type + '\'' +
                ", payment='" + payment + '\'' +
                ", status='" + status + '\'' +
                ", code='" + code + '\'' +
                ", total=" + total +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", instapoints=" + instapoints +
                ", currency='" + currency + '\'' +
                ", address='" + address + '\'' +
                ", showDriverMap=" + showDriverMap +
                ", deliveryStatusUpdatedAt='" + deliveryStatusUpdatedAt + '\'' +
                ", deliveryStatus='" + deliveryStatus + '\'' +
                ", needActionForPaymentDecline=" + needActionForPaymentDecline +
                ", retailPrice=" + retailPrice +
                ", deliveryCharges=" + deliveryCharges +
                ", usedInstapoints=" + usedInstapoints +
                ", orderDiscountCampaign=" + orderDiscountCampaign +
                ", customOptions=" + customOptions +
                ", expectedDeliveryDate='" + expectedDeliveryDate + '\'' +
                ", nextEventDate='" + nextEventDate + '\'' +
                ", canAddItems=" + canAddItems +
                ", canEdit=" + canEdit +
                ", capacity=" + capacity +
                ", pending=" + pending +
                ", scheduling=" + scheduling +
                ", serviceInfo=" + serviceInfo +
                ", dissabled=" + disabled +
                ", selectedDate=" + selectedDate +
                ", tip=" + tip +
                ", countryTips=" + countryTips +
                '}';
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special-content flag is reported.
        return 0;
    }


    /**
     * This field is declared after countryTips but is parcelled as the very last value, after
     * countryTips. writeToParcel and the Parcel constructor must both keep that order.
     */
    @SerializedName("tip")
    @Expose
    private Tip tip;

    @SerializedName("countryTips")
    @Expose
    private CountryTips countryTips;


    public Tip getTip() {
        return tip;
    }

    public CountryTips getCountryTips() {
        return countryTips;
    }

    public void setCountryTips(CountryTips countryTips) {
        this.countryTips = countryTips;
    }

    /**
     * The write order must match the Parcel constructor field for field; one shift misreads every
     * later value. retailPrice, usedInstapoints, orderDiscountCampaign, selectedDate,
     * createdAt's siblings aside, deliveryStatusUpdatedAt is written, but several fields are
     * skipped as noted on them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userRating, flags);
        // writeTypedList writes a -1 length for a null list, and createTypedArrayList turns that
        // back into null.
        dest.writeTypedList(this.items);
        dest.writeTypedList(this.removedItems);
        dest.writeTypedList(this.substituted);
        dest.writeParcelable(this.deliveryDetails, flags);
        dest.writeString(this.deliveras);
        dest.writeString(this.deliveryDetailsId);
        dest.writeParcelable(this.deliveryDetailsLocation, flags);
        dest.writeString(this.actualDeliveras);
        dest.writeString(this.comments);
        dest.writeString(this.objectId);
        dest.writeParcelable(this.client, flags);
        dest.writeString(this.type);
        dest.writeString(this.payment);
        dest.writeString(this.status);
        dest.writeString(this.code);
        // A nullable Double goes out as a presence byte followed by the double only when one
        // exists. For a total of 12.5 the Parcel gets 1 and then 12.5; for null it gets only 0.
        if (this.total == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.total);
        }
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        if (this.instapoints == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.instapoints);
        }
        dest.writeString(this.currency);
        dest.writeString(this.address);
        // A boxed Boolean is written as 0 for null, 1 for true and 2 for false. So a showDriverMap
        // of false writes 2, which the reader's == 1 test turns back into false.
        dest.writeByte((byte) (this.showDriverMap == null ? 0 : this.showDriverMap ? 1 : 2));
        dest.writeString(this.deliveryStatusUpdatedAt);
        dest.writeString(this.deliveryStatus);
        dest.writeByte((byte) (this.needActionForPaymentDecline == null ? 0 : this.needActionForPaymentDecline ? 1 : 2));
        if (this.retailPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.retailPrice);
        }
        if (this.deliveryCharges == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.deliveryCharges);
        }
        dest.writeTypedList(this.customOptions);
        dest.writeString(this.expectedDeliveryDate);
        dest.writeString(this.nextEventDate);
        dest.writeByte((byte) (this.canAddItems == null ? 0 : this.canAddItems ? 1 : 2));
        dest.writeByte((byte) (this.canEdit == null ? 0 : this.canEdit ? 1 : 2));
        dest.writeInt(this.capacity);
        dest.writeInt(this.pending);
        dest.writeParcelable(this.scheduling, flags);
        dest.writeParcelable(this.serviceInfo, flags);
        // The primitive disabled needs no null state, so a plain 1 or 0 is enough.
        dest.writeByte((byte) (this.disabled ? 1 : 0));
        // countryTips goes before tip, which is the reverse of their declaration order, and the
        // constructor reads them in this same order.
        dest.writeParcelable(this.countryTips, flags);
        dest.writeParcelable(this.tip, flags);
    }

    /**
     * Gson constructs through this, so the initializers (showDriverMap false, canAddItems true,
     * deliveryCharges 0.0) apply to keys the JSON omits.
     */
    public OrderHistoryItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any field that is not written
     * here keeps its Java default and not the initializer value. For example, retailPrice is read,
     * while usedInstapoints keeps null.
     */
    protected OrderHistoryItem(Parcel in) {
        // readParcelable uses the nested type's class loader to locate that type's CREATOR when it
        // unflattens the object.
        this.userRating = in.readParcelable(UserRating.class.getClassLoader());
        this.items = in.createTypedArrayList(ProductItem.CREATOR);
        this.removedItems = in.createTypedArrayList(ProductItem.CREATOR);
        this.substituted = in.createTypedArrayList(ProductItem.CREATOR);
        this.deliveryDetails = in.readParcelable(DeliveryDetails.class.getClassLoader());
        this.deliveras = in.readString();
        this.deliveryDetailsId = in.readString();
        this.deliveryDetailsLocation = in.readParcelable(DeliveryDetailsLocation.class.getClassLoader());
        this.actualDeliveras = in.readString();
        this.comments = in.readString();
        this.objectId = in.readString();
        this.client = in.readParcelable(Client.class.getClassLoader());
        this.type = in.readString();
        this.payment = in.readString();
        this.status = in.readString();
        this.code = in.readString();
        // The presence byte is read first: 0 means no double follows and total stays null, and any
        // other value means the next eight bytes are the double.
        if (in.readByte() == 0) {
            this.total = null;
        } else {
            this.total = in.readDouble();
        }
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        if (in.readByte() == 0) {
            this.instapoints = null;
        } else {
            this.instapoints = in.readDouble();
        }
        this.currency = in.readString();
        this.address = in.readString();
        byte tmpShowDriverMap = in.readByte();
        // A 0 byte restores null and 1 gives true. Any other byte, including the 2 written for
        // false, gives false.
        this.showDriverMap = tmpShowDriverMap == 0 ? null : tmpShowDriverMap == 1;
        this.deliveryStatusUpdatedAt = in.readString();
        this.deliveryStatus = in.readString();
        byte tmpNeedActionForPaymentDecline = in.readByte();
        this.needActionForPaymentDecline = tmpNeedActionForPaymentDecline == 0 ? null : tmpNeedActionForPaymentDecline == 1;
        if (in.readByte() == 0) {
            this.retailPrice = null;
        } else {
            this.retailPrice = in.readDouble();
        }
        // The 0.0 initializer has already run by this point, so a 0 byte overwrites it with null.
        if (in.readByte() == 0) {
            this.deliveryCharges = null;
        } else {
            this.deliveryCharges = in.readDouble();
        }
        this.customOptions = in.createTypedArrayList(CustomOption.CREATOR);
        this.expectedDeliveryDate = in.readString();
        this.nextEventDate = in.readString();
        byte tmpCanAddItems = in.readByte();
        this.canAddItems = tmpCanAddItems == 0 ? null : tmpCanAddItems == 1;
        byte tmpCanEdit = in.readByte();
        this.canEdit = tmpCanEdit == 0 ? null : tmpCanEdit == 1;
        this.capacity = in.readInt();
        this.pending = in.readInt();
        this.scheduling = in.readParcelable(Scheduling.class.getClassLoader());
        this.serviceInfo = in.readParcelable(ServiceInfo.class.getClassLoader());
        // Any nonzero byte counts as true, which matches the 1 or 0 that writeToParcel writes.
        this.disabled = in.readByte() != 0;
        this.countryTips = in.readParcelable(CountryTips.class.getClassLoader());
        this.tip = in.readParcelable(Tip.class.getClassLoader());
    }

    /**
     * Android finds this static field by name to rebuild instances. createFromParcel passes the
     * Parcel to the protected constructor, and newArray makes typed arrays for parcelled arrays.
     */
    public static final Creator<OrderHistoryItem> CREATOR = new Creator<OrderHistoryItem>() {
        @Override
        public OrderHistoryItem createFromParcel(Parcel source) {
            return new OrderHistoryItem(source);
        }

        @Override
        public OrderHistoryItem[] newArray(int size) {
            return new OrderHistoryItem[size];
        }
    };

}
