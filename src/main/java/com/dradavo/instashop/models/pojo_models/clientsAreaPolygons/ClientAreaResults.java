/*
 * Gson wrapper whose polygons arrive under the result key. Each entry stays an untyped JsonObject,
 * so callers read its fields by name.
 */
package com.dradavo.instashop.models.pojo_models.clientsAreaPolygons;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of getClientAreaByClientIds: the delivery areas (polygons) of the requested shops.
 */
public class ClientAreaResults {

    /**
     * The Java field name differs from the JSON key, and the annotation maps one to the other.
     */
    @SerializedName("result")
    @Expose
    private List<JsonObject> clientAreaResults;

    public List<JsonObject> getClientAreaResults() {
        return clientAreaResults;
    }

    @Override
    public String toString() {
        return "ClientAreaResults{" +
                "clientAreaResults=" + clientAreaResults +
                '}';
    }
}
