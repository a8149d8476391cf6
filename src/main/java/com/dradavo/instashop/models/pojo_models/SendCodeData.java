package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" of a send-code answer: the user the code went to, the number it was sent to, and
 * whether (and through which providers) it can be sent again.
 */
public class SendCodeData {

    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("reSendCode")
    @Expose
    private Boolean reSendCode;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("prefix")
    @Expose
    private String prefix;
    @SerializedName("resendProviders")
    @Expose
    private List<String> resendProviders;

    public String getUserId() {
        return userId;
    }

    public Boolean getReSendCode() {
        return reSendCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPrefix() {
        return prefix;
    }

    public List<String> getResendProviders() {
        return resendProviders;
    }
}
