/*
 * Gson wrapper for a response whose result key holds a list of Issue objects. getResult returns
 * null when the key is missing.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IssuesResponse {

    @SerializedName("result")
    @Expose
    private List<Issue> result = null;

    public IssuesResponse() {
    }

    public List<Issue> getResult() {
        return result;
    }

}
