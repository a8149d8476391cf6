/*
 * Wraps the QA content found under the result key. getResult returns null when the response leaves
 * that key out or sets it to null.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QARatingScreenDetails {

    @SerializedName("result")
    @Expose
    private QA result;

    public QA getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "QARatingScreenDetails{" +
                "result=" + result +
                '}';
    }
}
