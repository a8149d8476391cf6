/*
 * Holds the activeTimes string list from JSON; with no getter, toString is its only reader and
 * prints null when the key was absent.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SessionHours {

    @SerializedName("activeTimes")
    @Expose
    private List<String> activeTimes = null;

    @Override
    public String toString() {
        return "DisableTimes{" +
                "activeTimes=" + activeTimes +
                '}';
    }
}
