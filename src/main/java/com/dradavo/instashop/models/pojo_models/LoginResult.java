/*
 * Gson model holding the token string returned under the key token in a login result. The token is
 * null when the key is absent.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResult {

    @SerializedName("token")
    @Expose
    private String token;

    public LoginResult() {
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "LoginResult{" +
                "token='" + token + '\'' +
                '}';
    }
}
