/*
 * Carries a result object alongside a numeric code and an error string. Each getter returns null
 * when its key is absent from the JSON, so callers must check before unboxing code.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendCodeResponse {

    @SerializedName("result")
    @Expose
    private SendCodeResult result;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("error")
    @Expose
    private String error;

    public Integer getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public SendCodeResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "SendCodeResponse{" +
                "result=" + result +
                ", code=" + code +
                ", error='" + error + '\'' +
                '}';
    }
}
