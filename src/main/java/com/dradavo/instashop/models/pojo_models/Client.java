/*
 * Models a store client that Gson fills from JSON through the @Expose/@SerializedName keys and
 * that Android can pass between components as a Parcelable. writeToParcel and the Parcel
 * constructor share one fixed field order, so a field added to one must be added at the same
 * position in the other. Nullable Booleans travel as a single tri-state byte, while tipsAllowed
 * uses a plain 1/0 byte. businessType, contactInfo, services, coords, options, country and
 * marketPlaceLogoSubtitle are not written to the parcel, so a rebuilt Client holds only their
 * constructor defaults, and the business-type checks then return false.
 */
package com.dradavo.instashop.models.pojo_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Client implements Parcelable {

    /**
     * Assigned in the static block at the end of the class; Android calls it to rebuild a Client
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator<Client> CREATOR;

    @Expose
    @SerializedName("enabled")
    private Boolean enabled = false;

    @Expose
    @SerializedName("applePay")
    private Boolean applePay = false;

    @Expose
    @SerializedName("benefitPay")
    private Boolean benefitPay = false;

    /**
     * Kept as a plain Object, so isFlowerShop, isPharmacy and isFashion test the text of its
     * toString rather than a typed value; a plain string and a JSON structure whose text contains
     * the keyword both match.
     */
    @Expose
    @SerializedName("businessType")
    private Object businessType;

    @Expose
    @SerializedName("businessShortDescription")
    private String businessShortDescription;

    @Expose
    @SerializedName("businessTypesAdjust")
    private List<String> businessTypesAdjust;

    @Expose
    @SerializedName("cardReader")
    private Boolean cardReader = false;

    @Expose
    @SerializedName("cash")
    private Boolean cash = false;

    @Expose
    @SerializedName("chain_id")
    private String chainId = null;

    @Expose
    @SerializedName("classifications")
    private List<ClientClassification> classifications;

    @Expose
    @SerializedName("cleaner")
    private Boolean cleaner = false;

    @Expose
    @SerializedName("client_status")
    private ClientStatus clientStatus;

    @Expose
    @SerializedName("contactInfo")
    private ContactInfo contactInfo;

    /**
     * Starts as an empty Country rather than null, so a freshly built Client can be asked for
     * country data without a null check.
     */
    @Expose
    @SerializedName("country")
    private Country country = new Country();

    @Expose
    @SerializedName("countryId")
    private String countryId;

    @Expose
    @SerializedName("creditCards")
    private Boolean creditCards = false;

    @Expose
    @SerializedName("currency")
    private String currency;

    @Expose
    @SerializedName("deal")
    private Boolean deal = null;

    @Expose
    @SerializedName("deliveryDetailsId")
    private String deliveryDetailsId = null;

    @Expose
    @SerializedName("flag")
    private String flag = null;

    @Expose
    @SerializedName("fontColor")
    private String fontColor = null;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    @Expose
    @SerializedName("instapoints")
    private Boolean instapoints = false;

    @Expose
    @SerializedName("isTakeAway")
    private Boolean isTakeAway = false;

    @Expose
    @SerializedName("license")
    private String license = null;

    @Expose
    @SerializedName("location")
    private DeliveryDetailsLocation location;

    @Expose
    @SerializedName("logoUrl")
    private String logoUrl;

    @Expose
    @SerializedName("marketPlaceLogoSubtitle")
    private Object marketPlaceLogoSubtitle = null;

    @Expose
    @SerializedName("marketPlaceLogoUrl")
    private String marketPlaceLogoUrl;

    @Expose
    @SerializedName("marketPlaceRating")
    private MarketPlaceRating marketPlaceRating;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("objectId")
    private String objectId;

    @Expose
    @SerializedName("options")
    private Options options = null;

    @Expose
    @SerializedName("organic")
    private Boolean organic = false;

    @Expose
    @SerializedName("own_delivery")
    private Boolean ownDelivery = null;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("services")
    private Services services;

    @Expose
    @SerializedName("tagsAdjust")
    private List<String> tagsAdjust = null;

    /**
     * Primitive, unlike the other flags, so it has no null state: it defaults to false and is
     * parceled as 1 or 0.
     */
    @Expose
    @SerializedName("tipsAllowed")
    private boolean tipsAllowed;

    @Expose
    @SerializedName("tz")
    private String timezone;

    @Expose
    @SerializedName("coords")
    private List<Double> coords = null;

    @Expose
    @SerializedName("promoCode")
    private String promoCode;

    @Expose
    @SerializedName("lastBasket")
    private Object lastBasket;

    /**
     * Field initializers run here, so a Client built this way starts with false payment and
     * feature flags and an empty Country; because this no-arg constructor exists, Gson keeps those
     * defaults for any key missing from the JSON.
     */
    public Client() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reading one value out of order
     * shifts every later read onto the wrong bytes.
     */
    protected Client(Parcel in) {
        // These assignments repeat the field initializers; fields the parcel never carries
        // (coords, options, country, marketPlaceLogoSubtitle) end with these values, and
        // businessType, services and contactInfo stay null.
        this.coords = null;
        this.enabled = Boolean.valueOf(false);
        this.creditCards = Boolean.valueOf(false);
        this.instapoints = Boolean.valueOf(false);
        this.cleaner = Boolean.valueOf(false);
        this.cardReader = Boolean.valueOf(false);
        this.benefitPay = Boolean.valueOf(false);
        this.applePay = Boolean.valueOf(false);
        this.organic = Boolean.valueOf(false);
        this.isTakeAway = Boolean.valueOf(false);
        this.cash = Boolean.valueOf(false);
        this.marketPlaceLogoSubtitle = null;
        this.options = null;
        this.country = new Country();
        this.license = null;
        this.deliveryDetailsId = null;
        this.fontColor = null;
        this.classifications = null;
        this.flag = null;
        this.chainId = null;
        this.deal = null;
        this.ownDelivery = null;
        this.tagsAdjust = null;
        this.businessTypesAdjust = null;
        this.name = in.readString();
        this.currency = in.readString();
        // Tri-state decoding: byte 0 gives null, 1 gives true, and any other value gives false;
        // for example, a false enabled is written as 2 and comes back as Boolean false, not null.
        Byte tmpEnabled = Byte.valueOf(in.readByte());
        // Used only by the ownDelivery decoding further down, which spells out the same tri-state
        // rule as an if/else.
        boolean ownDeliveryValue = false;
        this.enabled = tmpEnabled == Byte.valueOf((byte) 0) ? null : Boolean.valueOf(tmpEnabled.byteValue() == (byte) 1);
        Byte tmpCreditCards = Byte.valueOf(in.readByte());
        this.creditCards = tmpCreditCards == Byte.valueOf((byte) 0) ? null : Boolean.valueOf(tmpCreditCards.byteValue() == (byte) 1);
        Byte tmpInstapoints = Byte.valueOf(in.readByte());
        this.instapoints = tmpInstapoints == Byte.valueOf((byte) 0) ? null : Boolean.valueOf(tmpInstapoints.byteValue() == (byte) 1);
        Byte tmpCleaner = Byte.valueOf(in.readByte());
        this.cleaner = tmpCleaner == Byte.valueOf((byte) 0) ? null : Boolean.valueOf(tmpCleaner.byteValue() == (byte) 1);
        Byte tmpCardReader = Byte.valueOf(in.readByte());
        this.cardReader = tmpCardReader == Byte.valueOf((byte) 0) ? null : Boolean.valueOf(tmpCardReader.byteValue() == (byte) 1);
        Byte tmpBenefitPay = Byte.valueOf(in.readByte());
        this.benefitPay = tmpBenefitPay == Byte.valueOf((byte) 0) ? null : Boolean.valueOf(tmpBenefitPay.byteValue() == (byte) 1);
        Byte tmpApplePay = Byte.valueOf(in.readByte());
        this.applePay = tmpApplePay == Byte.valueOf((byte) 0) ? null : Boolean.valueOf(tmpApplePay.byteValue() == (byte) 1);
        Byte tmpOrganic = Byte.valueOf(in.readByte());
        this.organic = tmpOrganic == Byte.valueOf((byte) 0) ? null : Boolean.valueOf(tmpOrganic.byteValue() == (byte) 1);
        Byte tmpIsTakeAway = Byte.valueOf(in.readByte());
        this.isTakeAway = tmpIsTakeAway == Byte.valueOf((byte) 0) ? null : Boolean.valueOf(tmpIsTakeAway.byteValue() == (byte) 1);
        this.logoUrl = in.readString();
        Byte tmpCash = Byte.valueOf(in.readByte());
        this.cash = tmpCash == Byte.valueOf((byte) 0) ? null : Boolean.valueOf(tmpCash.byteValue() == (byte) 1);
        this.marketPlaceLogoUrl = in.readString();
        this.imageUrl = in.readString();
        // Pairs with writeParcelable; passing the class's loader lets the stored class name be
        // resolved, and a null written there reads back as null.
        this.marketPlaceRating = (MarketPlaceRating) in.readParcelable(MarketPlaceRating.class.getClassLoader());
        this.timezone = in.readString();
        this.countryId = in.readString();
        this.objectId = in.readString();
        this.clientStatus = (ClientStatus) in.readParcelable(ClientStatus.class.getClassLoader());
        this.location = (DeliveryDetailsLocation) in.readParcelable(DeliveryDetailsLocation.class.getClassLoader());
        this.phone = in.readString();
        // Any non-zero byte counts as true here, matching the 1/0 written for this primitive flag.
        this.tipsAllowed = in.readByte() != (byte) 0;
        this.license = in.readString();
        this.deliveryDetailsId = in.readString();
        this.fontColor = in.readString();
        // Mirrors writeTypedList: the stored length is followed by items rebuilt through
        // ClientClassification.CREATOR, and a list written as null comes back as null.
        this.classifications = in.createTypedArrayList(ClientClassification.CREATOR);
        this.flag = in.readString();
        this.chainId = in.readString();
        Byte tmpDeal = Byte.valueOf(in.readByte());
        this.deal = tmpDeal == Byte.valueOf((byte) 0) ? null : Boolean.valueOf(tmpDeal.byteValue() == (byte) 1);
        // Same coding as the other flags: 0 gives null, 1 gives true, and any other byte gives
        // false.
        Byte tmpOwnDelivery = Byte.valueOf(in.readByte());
        if (tmpOwnDelivery != Byte.valueOf((byte) 0)) {
            if (tmpOwnDelivery.byteValue() == (byte) 1) {
                ownDeliveryValue = true;
            }
            this.ownDelivery = Boolean.valueOf(ownDeliveryValue);
        } else {
            this.ownDelivery = null;
        }
        // Both adjust lists are read in the same order writeStringList wrote them.
        this.tagsAdjust = in.createStringArrayList();
        this.businessTypesAdjust = in.createStringArrayList();
        this.email = in.readString();
        this.promoCode = in.readString();
        this.businessShortDescription = in.readString();
        // Mirrors writeValue, which tags the value with its type, so lastBasket can only
        // round-trip if it holds a type Parcel.writeValue supports.
        this.lastBasket = in.readValue(Client.class.getClassLoader());
    }

    public Services getServices() {
        return this.services;
    }

    public String getName() {
        return this.name;
    }

    public String getEmail() {
        return this.email;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    public Boolean getCreditCards() {
        return this.creditCards;
    }

    public Boolean getInstapoints() {
        return this.instapoints;
    }

    public Boolean getCleaner() {
        return this.cleaner;
    }

    public Boolean getCardReader() {
        return this.cardReader;
    }

    public Boolean getBenefitPay() {
        return this.benefitPay;
    }

    public Boolean getApplePay() {
        return this.applePay;
    }

    public String getLogoUrl() {
        return this.logoUrl;
    }

    public String getCurrency() {
        return this.currency;
    }

    public Boolean getCash() {
        return this.cash;
    }

    public String getMarketPlaceLogoUrl() {
        return this.marketPlaceLogoUrl;
    }

    public MarketPlaceRating getMarketPlaceRating() {
        return this.marketPlaceRating;
    }

    public Object getMarketPlaceLogoSubtitle() {
        return this.marketPlaceLogoSubtitle;
    }

    public String getBusinessShortDescription() {
        return this.businessShortDescription;
    }

    public ContactInfo getContactInfo() {
        return this.contactInfo;
    }

    public String getCountryId() {
        return this.countryId;
    }

    public String getObjectId() {
        return this.objectId;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public ClientStatus getClientStatus() {
        return this.clientStatus;
    }

    public DeliveryDetailsLocation getLocation() {
        return this.location;
    }

    public String getPhone() {
        return this.phone;
    }

    public boolean isTipsAllowed() {
        return this.tipsAllowed;
    }

    public Options getOptions() {
        return this.options;
    }

    public Country getCountry() {
        return this.country;
    }

    public String getLicense() {
        return this.license;
    }

    public String getDeliveryDetailsId() {
        return this.deliveryDetailsId;
    }

    /**
     * Case-sensitive substring test on businessType's text: "flowershop_x" gives true,
     * "FlowerShop" gives false, and a null businessType or any exception thrown by toString gives
     * false.
     */
    public boolean isFlowerShop() {
        boolean bool = false;
        try {
            if (this.businessType != null) {
                bool = this.businessType.toString().contains("flowershop");
            }
            return bool;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same rule as isFlowerShop with "pharmacy"; a Client rebuilt from a Parcel always answers
     * false, since businessType is not parceled.
     */
    public boolean isPharmacy() {
        boolean bool = false;
        try {
            if (this.businessType != null) {
                bool = this.businessType.toString().contains("pharmacy");
            }
            return bool;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same substring test as isFlowerShop, here for "fashion".
     */
    public boolean isFashion() {
        try {
            return this.businessType != null && this.businessType.toString().contains("fashion");
        } catch (Exception e) {
            return false;
        }
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setLastBasket(Object lastBasket) {
        this.lastBasket = lastBasket;
    }

    /**
     * The flag is prefixed with a single space between it and the name; with no flag only the name
     * is returned.
     */
    public String getDisplayName() {
        if (this.flag != null) {
            return this.flag + " " + this.name;
        }
        return this.name;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setClientStatus(ClientStatus clientStatus) {
        this.clientStatus = clientStatus;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public Object getBusinessType() {
        return this.businessType;
    }

    public List<ClientClassification> getClassifications() {
        return this.classifications;
    }

    // Joins the titles of at most the first three classifications
    public String getClassificationTitles() {
        // A null or empty list gives an empty string, never null.
        if (this.classifications == null || this.classifications.size() <= 0) {
            return "";
        }
        StringBuilder collector = new StringBuilder();
        int counter = 0;
        // The separator is empty before the first title, so the result never starts with a comma.
        String suffix = "";
        for (ClientClassification cc : this.classifications) {
            counter++;
            // Only the first three items are appended, although the loop still walks the whole
            // list; titles A, B, C and D give "A, B, C".
            if (counter < 4) {
                collector.append(suffix);
                collector.append(cc.getTitle());
                suffix = ", ";
            }
        }
        return collector.toString();
    }

    public String getChainId() {
        return this.chainId;
    }

    /**
     * Meant for logging; applePay, email, promoCode, ownDelivery, the two adjust lists,
     * businessShortDescription and lastBasket are left out of the text.
     */
    public String toString() {
        return "Client{contactInfo=" + this.contactInfo + ", coords=" + this.coords + ", services=" + this.services + ", businessType=" + this.businessType + ", name='" + this.name + '\'' + ", currency='" + this.currency + '\'' + ", enabled=" + this.enabled + ", creditCards=" + this.creditCards + ", instapoints=" + this.instapoints + ", cleaner=" + this.cleaner + ", cardReader=" + this.cardReader + ", benefitPay=" + this.benefitPay + ", organic=" + this.organic + ", isTakeAway=" + this.isTakeAway + ", logoUrl='" + this.logoUrl + '\'' + ", cash=" + this.cash + ", marketPlaceLogoUrl='" + this.marketPlaceLogoUrl + '\'' + ", imageUrl='" + this.imageUrl + '\'' + ", marketPlaceRating=" + this.marketPlaceRating + ", marketPlaceLogoSubtitle=" + this.marketPlaceLogoSubtitle + ", tz='" + this.timezone + '\'' + ", countryId='" + this.countryId + '\'' + ", objectId='" + this.objectId + '\'' + ", client_status=" + this.clientStatus + ", location=" + this.location + ", phone='" + this.phone + '\'' + ", tipsAllowed=" + this.tipsAllowed + ", options=" + this.options + ", country=" + this.country + ", license='" + this.license + '\'' + ", deliveryDetailsId='" + this.deliveryDetailsId + '\'' + ", fontColor='" + this.fontColor + '\'' + ", classifications='" + this.classifications + '\'' + ", flag='" + this.flag + '\'' + ", deal='" + this.deal + '\'' + ", chainId='" + this.chainId + '\'' + '}';
    }

    public Boolean getOwnDelivery() {
        return this.ownDelivery;
    }

    public Boolean getDeal() {
        return this.deal;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it must first handle null.
     */
    public Boolean isTakeAway() {
        return this.isTakeAway;
    }

    public List<String> getTagsAdjust() {
        return this.tagsAdjust;
    }

    public List<String> getBusinessTypesAdjust() {
        return this.businessTypesAdjust;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    // Nullable Booleans are written as one byte: 0 = null, 1 = true, 2 = false
    public void writeToParcel(Parcel dest, int flags) {
        // Reused for each tri-state flag; every write below sets it right before writeByte.
        byte value;
        byte ownDeliveryValue = (byte) 0;
        // Starts at 1 and drops to 0 when tipsAllowed is false, giving the plain 1/0 byte the
        // constructor reads.
        byte tipsAllowedValue = (byte) 1;
        dest.writeString(this.name);
        dest.writeString(this.currency);
        // The constructor reads these flags back one byte each, in this same order.
        if (this.enabled == null) {
            value = (byte) 0;
        } else {
            value = this.enabled.booleanValue() ? (byte) 1 : (byte) 2;
        }
        dest.writeByte(value);
        if (this.creditCards == null) {
            value = (byte) 0;
        } else {
            value = this.creditCards.booleanValue() ? (byte) 1 : (byte) 2;
        }
        dest.writeByte(value);
        if (this.instapoints == null) {
            value = (byte) 0;
        } else {
            value = this.instapoints.booleanValue() ? (byte) 1 : (byte) 2;
        }
        dest.writeByte(value);
        if (this.cleaner == null) {
            value = (byte) 0;
        } else {
            value = this.cleaner.booleanValue() ? (byte) 1 : (byte) 2;
        }
        dest.writeByte(value);
        if (this.cardReader == null) {
            value = (byte) 0;
        } else {
            value = this.cardReader.booleanValue() ? (byte) 1 : (byte) 2;
        }
        dest.writeByte(value);
        if (this.benefitPay == null) {
            value = (byte) 0;
        } else {
            value = this.benefitPay.booleanValue() ? (byte) 1 : (byte) 2;
        }
        dest.writeByte(value);
        if (this.applePay == null) {
            value = (byte) 0;
        } else {
            value = this.applePay.booleanValue() ? (byte) 1 : (byte) 2;
        }
        dest.writeByte(value);
        if (this.organic == null) {
            value = (byte) 0;
        } else {
            value = this.organic.booleanValue() ? (byte) 1 : (byte) 2;
        }
        dest.writeByte(value);
        if (this.isTakeAway == null) {
            value = (byte) 0;
        } else {
            value = this.isTakeAway.booleanValue() ? (byte) 1 : (byte) 2;
        }
        dest.writeByte(value);
        dest.writeString(this.logoUrl);
        if (this.cash == null) {
            value = (byte) 0;
        } else {
            value = this.cash.booleanValue() ? (byte) 1 : (byte) 2;
        }
        dest.writeByte(value);
        dest.writeString(this.marketPlaceLogoUrl);
        dest.writeString(this.imageUrl);
        // writeParcelable records the class name before the contents, which is why the reading
        // side must pass a class loader.
        dest.writeParcelable(this.marketPlaceRating, flags);
        dest.writeString(this.timezone);
        dest.writeString(this.countryId);
        dest.writeString(this.objectId);
        dest.writeParcelable(this.clientStatus, flags);
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.phone);
        // No null case is needed, since tipsAllowed is a primitive boolean.
        if (!this.tipsAllowed) {
            tipsAllowedValue = (byte) 0;
        }
        dest.writeByte(tipsAllowedValue);
        dest.writeString(this.license);
        dest.writeString(this.deliveryDetailsId);
        dest.writeString(this.fontColor);
        // Writes the list size, or a null marker, followed by each ClientClassification's own
        // writeToParcel output.
        dest.writeTypedList(this.classifications);
        dest.writeString(this.flag);
        dest.writeString(this.chainId);
        if (this.deal == null) {
            value = (byte) 0;
        } else {
            value = this.deal.booleanValue() ? (byte) 1 : (byte) 2;
        }
        dest.writeByte(value);
        // Stays 0 when ownDelivery is null; otherwise 1 for true and 2 for false.
        if (this.ownDelivery != null) {
            ownDeliveryValue = this.ownDelivery.booleanValue() ? (byte) 1 : (byte) 2;
        }
        dest.writeByte(ownDeliveryValue);
        // The order of these two lists must match the two createStringArrayList calls in the
        // constructor.
        dest.writeStringList(this.tagsAdjust);
        dest.writeStringList(this.businessTypesAdjust);
        dest.writeString(this.email);
        dest.writeString(this.promoCode);
        dest.writeString(this.businessShortDescription);
        // The last value in the parcel; a lastBasket of a type Parcel.writeValue cannot handle
        // makes this call throw.
        dest.writeValue(this.lastBasket);
    }

    static {
        // newArray lets Android size typed arrays of Client when reading them in bulk.
        CREATOR = new Creator<Client>() {
            public Client createFromParcel(Parcel in) {
                return new Client(in);
            }

            public Client[] newArray(int size) {
                return new Client[size];
            }
        };
    }
}
