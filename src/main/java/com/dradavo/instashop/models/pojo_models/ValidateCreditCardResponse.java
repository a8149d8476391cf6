/*
 * Gson model of a card-validation reply. It has no setters and no constructor arguments, so
 * deserialization is the only way its fields get filled, and callers read them through the
 * getters.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the card provider's validation call; errorCode stays null when the card is valid.
 */
public class ValidateCreditCardResponse {

    @SerializedName("errorCode")
    @Expose
    private String errorCode;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Stays null when the reply has no errors key, so callers must check it before iterating.
     */
    @SerializedName("errors")
    @Expose
    private List<String> errors;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getErrors() {
        return errors;
    }

    @Override
    public String toString() {
        // Used for logging; fields that are null print as the word null.
        return "ValidateCreditCardResponse{" +
                "errorCode='" + errorCode + '\'' +
                ", message='" + message + '\'' +
                ", errors=" + errors +
                '}';
    }
}
