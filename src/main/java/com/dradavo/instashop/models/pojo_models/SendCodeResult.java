/*
 * Result part of a send-code reply, holding a status, a resend flag, user and suffix strings, the
 * code entry and a list of resend providers. Every field except status has a getter.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendCodeResult {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * This is a boxed Boolean, so getReSendCode can return null, and unboxing it straight into a
     * boolean condition would throw.
     */
    @SerializedName("reSendCode")
    @Expose
    private Boolean reSendCode;
    @SerializedName("user")
    @Expose
    private String user;
    @SerializedName("suffix")
    @Expose
    private String suffix;
    @SerializedName("codeEntry")
    @Expose
    private String codeEntry;
    /**
     * toString does not print this list, so logged output of this object never shows the
     * providers.
     */
    @SerializedName("resendProviders")
    @Expose
    private List<ResendProvider> resendProviders;

    public String getCodeEntry() {
        return codeEntry;
    }

    public Boolean getReSendCode() {
        return reSendCode;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getUser() {
        return user;
    }

    /**
     * The channels the code can be sent again through; null when the reply lists none.
     */
    public List<ResendProvider> getResendProviders() {
        return resendProviders;
    }

    @Override
    public String toString() {
        return "SendCodeResult{" +
                "status='" + status + '\'' +
                ", reSendCode=" + reSendCode +
                ", user='" + user + '\'' +
                ", suffix='" + suffix + '\'' +
                ", codeEntry=" + codeEntry +
                '}';
    }
}
