/*
 * Gson-mapped holder for an action's type, title, after-message and a more-time flag.
 * Deserialization fills the fields, and this class only reads them, with no setters.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Action {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("afterMessage")
    @Expose
    private String afterMessage;
    /**
     * Boxed Boolean, so a missing key leaves it null rather than false, and unboxing it then
     * throws.
     */
    @SerializedName("giveMoreTime")
    @Expose
    private Boolean giveMoreTime;

    public String getAfterMessage() {
        return afterMessage;
    }

    public Boolean getGiveMoreTime() {
        return giveMoreTime;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Action{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", afterMessage='" + afterMessage + '\'' +
                ", giveMoreTime=" + giveMoreTime +
                '}';
    }
}
