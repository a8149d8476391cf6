/*
 * Gson wrapper for a JSON response holding a "coupons" list, read here only by toString.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponsDataResult {

    @Expose
    @SerializedName("coupons")
    private List<Coupon> coupons = null;

    public String toString() {
        return "CouponsDataResult{coupons=" + this.coupons + '}';
    }
}
