/*
 * Gson wrapper whose result key holds a LoginResult. getResult returns null when the response
 * lacks that key, so callers must check for null before asking for the token.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("result")
    @Expose
    private LoginResult result;

    public LoginResponse() {
    }

    /**
     * @return The result
     */
    public LoginResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
                "result=" + result +
                '}';
    }
}
