/*
 * Describes one selectable product option parsed by Gson: its id, price, title, selection state,
 * optional input settings, and header and body texts. The localized title is kept as an untyped
 * Object, and toLocalizedTitle turns it into a LocalizedTitle by copying known language entries.
 * Setters let the app fill in the id, input, selection and texts, so one instance can carry both
 * the parsed option and what the user chose.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.dradavo.instashop.utils.Utility;

public class Option {

    @SerializedName("productOptionId")
    @Expose
    private String productOptionId;
    /**
     * The 0.0 price and the empty title apply when the JSON omits those keys, because Gson builds
     * Option through its implicit no-argument constructor.
     */
    @SerializedName("price")
    @Expose
    private Double price = 0.0;
    @SerializedName("title")
    @Expose
    private String title = "";
    /**
     * Typed as Object, so Gson stores a JSON object here as a LinkedTreeMap and a JSON string as a
     * String. toLocalizedTitle handles only the map form.
     */
    @SerializedName("localizedTitle")
    @Expose
    private Object localizedTitle;

    @SerializedName("inputText")
    @Expose
    private String inputText;

    @SerializedName("inputLimit")
    @Expose
    private int inputLimit = 0;

    @SerializedName("inputType")
    @Expose
    private String inputType;

    @SerializedName("selected")
    @Expose
    private  Boolean selected = false;

    @SerializedName("textHeader")
    @Expose
    private  String textHeader = null;

    @SerializedName("textBody")
    @Expose
    private  String textBody = null;

    public String getInputType() {
        return inputType;
    }

    public int getInputLimit() {
        return inputLimit;
    }

    public String getTextBody() {
        return textBody;
    }

    public String getTextHeader() {
        return textHeader;
    }

    public void setTextHeader(String textHeader) {
        this.textHeader = textHeader;
    }

    public void setTextBody(String textBody) {
        this.textBody = textBody;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setProductOptionId(String productOptionId) {
        this.productOptionId = productOptionId;
    }

    public String getInputText() {
        return inputText;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Object getLocalizedTitleValue() {
        return localizedTitle;
    }

    /**
     * Any value other than a LinkedTreeMap, including null, yields a LocalizedTitle on which no
     * setter has been called. Example: a map holding el and ar entries copies those two, leaves ru
     * unset, and ignores any other language keys.
     */
    public LocalizedTitle toLocalizedTitle() {
        LocalizedTitle localizedTitle = new LocalizedTitle();
        if (this.localizedTitle instanceof LinkedTreeMap) {
            // Each key is looked up twice, once to test for null and once to copy. A language is
            // set only when its lookup returns a non-null value.
            if (Utility.getStringOrDefault(((LinkedTreeMap) this.localizedTitle), "el", null) != null) {
                localizedTitle.setEl(Utility.getStringOrDefault(((LinkedTreeMap) this.localizedTitle), "el", null));
            }
            if (Utility.getStringOrDefault(((LinkedTreeMap) this.localizedTitle), "ru", null) != null) {
                localizedTitle.setRu(Utility.getStringOrDefault(((LinkedTreeMap) this.localizedTitle), "ru", null));
            }
            if (Utility.getStringOrDefault(((LinkedTreeMap) this.localizedTitle), "ar", null) != null) {
                localizedTitle.setAr(Utility.getStringOrDefault(((LinkedTreeMap) this.localizedTitle), "ar", ""));
            }

        }
        return localizedTitle;
    }

    public Double getPrice() {
        return price;
    }

    public String getProductOptionId() {
        return productOptionId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "Option{" +
                "productOptionId='" + productOptionId + '\'' +
                ", price=" + price +
                ", title='" + title + '\'' +
                ", localizedTitle=" + localizedTitle +
                ", inputText='" + inputText + '\'' +
                ", inputLimit=" + inputLimit +
                ", inputType='" + inputType + '\'' +
                ", selected=" + selected +
                ", textHeader='" + textHeader + '\'' +
                ", textBody='" + textBody + '\'' +
                '}';
    }
}
