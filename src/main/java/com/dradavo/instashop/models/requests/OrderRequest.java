/*
 * Write-only Gson body. Callers build it with the no-argument constructor and the setters, then
 * the whole object is serialized, and only isRetry can be read back. Fields typed Object or
 * List<?> accept whatever the caller passes, so their JSON shape follows the runtime type Gson
 * sees.
 */
package com.dradavo.instashop.models.requests;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of submitOrder and of the shopping-list endpoints: the basket lines, delivery place,
 * payment, tips and points of one order.
 */
public class OrderRequest {
    @SerializedName("token")
    private String token;
    @SerializedName("phone")
    private String phone;
    /**
     * This is the request-side CartItem of this package, not the response class of the same name.
     */
    @SerializedName("flaggedProducts")
    private List<CartItem> flaggedProducts;
    @SerializedName("comments")
    private String comments;
    @SerializedName("address")
    private Object address;
    @SerializedName("addressText")
    private String addressText;
    @SerializedName("location")
    private Object location;
    /**
     * The tip and the donation tip both use TipItem, each naming the client it goes to and an
     * amount.
     */
    @SerializedName("tip")
    private TipItem tip;
    @SerializedName("donationTip")
    private TipItem donationTip;
    @SerializedName("points")
    private PointsSummary points;
    @SerializedName("paymentType")
    private String paymentType;
    /**
     * The element type is left open, so the list can hold any line type that Gson can serialize.
     */
    @SerializedName("cartItems")
    private List<?> cartItems;
    @SerializedName("timeslots")
    private Object timeslots;
    @SerializedName("source")
    private String source;
    @SerializedName("currency")
    private String currency;
    @SerializedName("version")
    private String version;
    /**
     * There is no setter, so this stays null unless Gson builds the object from JSON.
     */
    @SerializedName("isRetry")
    private Boolean isRetry;
    /**
     * The Java field names differ from the JSON keys, and serialization uses the annotated names
     * impulseProducts and impulseFamilyPatterns.
     */
    @SerializedName("impulseProducts")
    private JsonArray impulse;
    @SerializedName("impulseFamilyPatterns")
    private JsonArray families;
    @SerializedName("notes")
    private String notes;

    public void setToken(String token) { this.token = token; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setFlaggedProducts(List<CartItem> flaggedProducts) { this.flaggedProducts = flaggedProducts; }
    public void setComments(String comments) { this.comments = comments; }
    public void setAddress(Object address) { this.address = address; }
    public void setAddressText(String addressText) { this.addressText = addressText; }
    public void setLocation(Object location) { this.location = location; }
    public void setTip(TipItem tip) { this.tip = tip; }
    public void setDonationTip(TipItem donationTip) { this.donationTip = donationTip; }
    public void setPoints(PointsSummary points) { this.points = points; }
    public void setPaymentType(String paymentType) { this.paymentType = paymentType; }
    public void setCartItems(List<?> cartItems) { this.cartItems = cartItems; }
    public void setTimeslots(Object timeslots) { this.timeslots = timeslots; }
    public void setSource(String source) { this.source = source; }
    public void setCurrency(String currency) { this.currency = currency; }
    public void setVersion(String version) { this.version = version; }
    public void setImpulse(JsonArray impulse) { this.impulse = impulse; }
    public void setFamilies(JsonArray families) { this.families = families; }
    public void setNotes(String notes) { this.notes = notes; }
    /**
     * Returns null for every instance built through the setters, since nothing here assigns
     * isRetry.
     */
    public Boolean getIsRetry() { return isRetry; }
}
