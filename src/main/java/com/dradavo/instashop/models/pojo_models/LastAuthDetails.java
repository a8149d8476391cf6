/*
 * Gson model for the details of the last payment authorization. It holds an error flag and code,
 * technical, user-facing and provider messages, the amount and currency, a reason, provider
 * identifiers, a timestamp, and nested Instructions carrying a 3DS URL. Getters exist for the
 * code, the instructions and the three message strings; the other fields are read only by
 * toString. Every field is boxed or a reference, so any key missing from the JSON stays null.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LastAuthDetails {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("userMessage")
    @Expose
    private String userMessage;
    @SerializedName("time")
    @Expose
    private Long time;
    @SerializedName("providersMessage")
    @Expose
    private String providersMessage;
    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("reason")
    @Expose
    private String reason;
    /**
     * Nested object parsed as Instructions. It is null when the JSON has no instructions key, so
     * callers of getInstructions must check for null before calling getUrl3DS.
     */
    @SerializedName("instructions")
    @Expose
    private Instructions instructions;
    @SerializedName("providersId")
    @Expose
    private String providersId;
    @SerializedName("provider")
    @Expose
    private String provider;

    public LastAuthDetails() {
    }

    public Integer getCode() {
        return code;
    }

    public Instructions getInstructions() {
        return instructions;
    }

    public String getMessage() {
        return message;
    }

    public String getProvidersMessage() {
        return providersMessage;
    }

    public String getUserMessage() {
        return userMessage;
    }

    @Override
    public String toString() {
        return "LastAuthDetails{" +
                "error=" + error +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", userMessage='" + userMessage + '\'' +
                ", time=" + time +
                ", providersMessage='" + providersMessage + '\'' +
                ", amount=" + amount +
                ", currency='" + currency + '\'' +
                ", reason='" + reason + '\'' +
                ", instructions=" + instructions +
                ", providersId='" + providersId + '\'' +
                ", provider='" + provider + '\'' +
                '}';
    }
}
