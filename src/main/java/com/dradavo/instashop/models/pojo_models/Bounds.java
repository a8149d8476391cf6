/*
 * Gson model for two delivery-detail locations plus a zoom level. Only the points have getters;
 * zoomLevel appears only in toString.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bounds {

@SerializedName("pointA")
@Expose
private DeliveryDetailsLocation pointA;
@SerializedName("pointB")
@Expose
private DeliveryDetailsLocation pointB;
/**
 * Boxed Integer, so it is null when the JSON omits it.
 */
@SerializedName("zoomLevel")
@Expose
private Integer zoomLevel;

public DeliveryDetailsLocation getPointA() {
return pointA;
}

public DeliveryDetailsLocation getPointB() {
return pointB;
}


    @Override
    public String toString() {
        return "Bounds{" +
                "pointA=" + pointA +
                ", pointB=" + pointB +
                ", zoomLevel=" + zoomLevel +
                '}';
    }
}
