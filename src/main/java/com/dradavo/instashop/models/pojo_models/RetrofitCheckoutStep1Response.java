/*
 * Gson-mapped reply of a checkout step, carrying an identifier, live-mode and used flags, an event
 * id, and an error code, message and lists. There are no getters, so toString is the only member
 * that reads these fields.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RetrofitCheckoutStep1Response {

    /**
     * The JSON key id lands in stepId, and toString prints it back under the label id.
     */
    @SerializedName("id")
    @Expose
    private String stepId;
    @SerializedName("liveMode")
    @Expose
    private Boolean liveMode;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("used")
    @Expose
    private Boolean used;
    @SerializedName("eventId")
    @Expose
    private String eventId;
    @SerializedName("errorCode")
    @Expose
    private String errorCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Both lists start null and stay null when the reply omits their keys, so toString then prints
     * null rather than [].
     */
    @SerializedName("errorMessageCodes")
    @Expose
    private List<String> errorMessageCodes = null;
    @SerializedName("errors")
    @Expose
    private List<String> errors = null;


    @Override
    public String toString() {
        return "RetrofitCheckoutStep1Response{" +
                "id='" + stepId + '\'' +
                ", liveMode=" + liveMode +
                ", created='" + created + '\'' +
                ", used=" + used +
                ", eventId='" + eventId + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", message='" + message + '\'' +
                ", errorMessageCodes=" + errorMessageCodes +
                ", errors=" + errors +
                '}';
    }
}
