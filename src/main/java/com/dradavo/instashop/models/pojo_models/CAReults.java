/*
 * Gson model for a can-add answer: a boolean verdict, a message, a primitive until value and two
 * optional integers.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CAReults {

    @SerializedName("canAdd")
    @Expose
    private Boolean canAdd;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Primitive long, so a missing key leaves it 0 rather than null.
     */
    @SerializedName("until")
    @Expose
    private long until;
    /**
     * These boxed counts stay null when the response omits them. Callers must check them before
     * unboxing.
     */
    @SerializedName("itemsRemaining")
    @Expose
    private Integer itemsRemaining = null;
    @SerializedName("secs")
    @Expose
    private Integer secs = null;

    public Boolean getCanAdd() {
        return canAdd;
    }

    public Integer getItemsRemaining() {
        return itemsRemaining;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getSecs() {
        return secs;
    }

    public long getUntil() {
        return until;
    }

    @Override
    public String toString() {
        return "CAReults{" +
                "canAdd=" + canAdd +
                ", msg='" + msg + '\'' +
                ", until=" + until +
                ", itemsRemaining=" + itemsRemaining +
                ", secs=" + secs +
                '}';
    }
}
