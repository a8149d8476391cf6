/*
 * Gson target for a result with a list of Client objects under clients and a list of strings under
 * areas. Both lists stay null when their key is missing, so callers need a null check before
 * iterating.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FastClientResult {
    @SerializedName("clients")
    @Expose
    private List<Client> clients = null;

    @SerializedName("areas")
    @Expose
    private List<String> areas = null;

    public List<Client> getClients() {
        return clients;
    }

    public List<String> getAreas() {
        return areas;
    }

    @Override
    public String toString() {
        return "FastClientResult{" +
                "clients=" + clients +
                ", areas=" + areas +
                '}';
    }
}
