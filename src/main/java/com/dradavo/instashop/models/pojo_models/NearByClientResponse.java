/*
 * Gson model for a client found near a location: its id, name, logo URL, latitude, longitude and a
 * radius. It has no getters, so the parsed values are reached only through toString. All fields
 * are boxed or references and stay null when their keys are missing.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NearByClientResponse {

    @SerializedName("clientId")
    @Expose
    private String clientId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("logoUrl")
    @Expose
    private String logoUrl;
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    @SerializedName("radius")
    @Expose
    private Integer radius;

    @Override
    public String toString() {
        return "NearByClientResponse{" +
                "clientId='" + clientId + '\'' +
                ", name='" + name + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", radius=" + radius +
                '}';
    }
}
