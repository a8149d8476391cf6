/*
 * Holds one order entry from the orders list that OrdersDataResult wraps, with every field filled
 * by Gson from its JSON key. Many keys match OrderHistoryItem, but some map to different types:
 * substituted holds Substituted objects instead of ProductItem, and usedInstapoints is a
 * UsedInstapoints object rather than a raw JSONObject. The class has no explicit constructor and
 * no setters, so reflective field writes are the only way values get in. The implicit no-arg
 * constructor lets the initializers stand for absent keys. The class is not Parcelable, so it
 * cannot travel through a Parcel the way OrderHistoryItem does.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dradavo.instashop.models.pojo_models.tabBarHelpers.CountryTips;

import java.util.List;

public class Orders {


    @SerializedName("objectId")
    @Expose
    private String objectId;
    @SerializedName("payment")
    @Expose
    private String payment;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * This stays null both when the key is absent and when it is null, so getDeliveryStatus can
     * return null either way.
     */
    @SerializedName("deliveryStatus")
    @Expose
    private String deliveryStatus = null;
    /**
     * This is false only when the key is absent. A JSON null makes it null, so callers must check
     * before unboxing the getter's result.
     */
    @SerializedName("showDriverMap")
    @Expose
    private Boolean showDriverMap = false;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("completed")
    @Expose
    private String completed;
    @SerializedName("expectedDeliveryDate")
    @Expose
    private String expectedDeliveryDate;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("client")
    @Expose
    private Client client;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("deliveryDetailsLocation")
    @Expose
    private DeliveryDetailsLocation deliveryDetailsLocation;
    @SerializedName("countryTips")
    @Expose
    private CountryTips countryTips;
    @SerializedName("businessType")
    @Expose
    private String businessType;
    /**
     * As a boxed Double with no initializer, price is null whenever the key is absent.
     */
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("tip")
    @Expose
    private Tip tip;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("assigned")
    @Expose
    private String assigned;
    @SerializedName("deliveras")
    @Expose
    private String deliveras;
    @SerializedName("comments")
    @Expose
    private String comments;
    @SerializedName("items")
    @Expose
    private List<ProductItem> items = null;
    @SerializedName("removedItems")
    @Expose
    private List<ProductItem> removedItems = null;
    /**
     * Elements here are Substituted objects, while removedItems and items use ProductItem. Gson
     * picks the element type from this generic declaration.
     */
    @SerializedName("substituted")
    @Expose
    private List<Substituted> substituted = null;
    /**
     * This is parsed into a typed UsedInstapoints object, whereas OrderHistoryItem keeps the same
     * key as an org.json JSONObject.
     */
    @SerializedName("usedInstapoints")
    @Expose
    private UsedInstapoints usedInstapoints;
    @SerializedName("customOptions")
    @Expose
    private List<CustomOption> customOptions = null;
    @SerializedName("deliveryStatusUpdatedAt")
    @Expose
    private String deliveryStatusUpdatedAt;

    public String getAddress() {
        return address;
    }

    public Client getClient() {
        return client;
    }

    public String getCode() {
        return code;
    }

    public String getComments() {
        return comments;
    }

    public CountryTips getCountryTips() {
        return countryTips;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCurrency() {
        return currency;
    }

    public List<CustomOption> getCustomOptions() {
        return customOptions;
    }

    public String getDeliveras() {
        return deliveras;
    }

    public DeliveryDetailsLocation getDeliveryDetailsLocation() {
        return deliveryDetailsLocation;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getDeliveryStatusUpdatedAt() {
        return deliveryStatusUpdatedAt;
    }

    public String getExpectedDeliveryDate() {
        return expectedDeliveryDate;
    }

    public List<ProductItem> getItems() {
        return items;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getPayment() {
        return payment;
    }

    public Double getPrice() {
        return price;
    }

    public List<ProductItem> getRemovedItems() {
        return removedItems;
    }

    public Boolean getShowDriverMap() {
        return showDriverMap;
    }

    public String getStatus() {
        return status;
    }

    public Tip getTip() {
        return tip;
    }

    public UsedInstapoints getUsedInstapoints() {
        return usedInstapoints;
    }

    /**
     * The output lists every field, including those with no getter, and prints
     * deliveryStatusUpdatedAt without the quotes that the other strings get.
     */
    @Override
    public String toString() {
        return "Orders{" +
                "objectId='" + objectId + '\'' +
                ", payment='" + payment + '\'' +
                ", status='" + status + '\'' +
                ", deliveryStatus='" + deliveryStatus + '\'' +
                ", showDriverMap=" + showDriverMap +
                ", code='" + code + '\'' +
                ", completed='" + completed + '\'' +
                ", expectedDeliveryDate='" + expectedDeliveryDate + '\'' +
                ", currency='" + currency + '\'' +
                ", client=" + client +
                ", address='" + address + '\'' +
                ", deliveryDetailsLocation=" + deliveryDetailsLocation +
                ", countryTips=" + countryTips +
                ", businessType='" + businessType + '\'' +
                ", price=" + price +
                ", tip=" + tip +
                ", createdAt='" + createdAt + '\'' +
                ", assigned='" + assigned + '\'' +
                ", deliveras='" + deliveras + '\'' +
                ", comments='" + comments + '\'' +
                ", items=" + items +
                ", removedItems=" + removedItems +
                ", substituted=" + substituted +
                ", usedInstapoints=" + usedInstapoints +
                ", customOptions=" + customOptions +
                ", deliveryStatusUpdatedAt=" + deliveryStatusUpdatedAt +
                '}';
    }
}
