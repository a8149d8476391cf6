/*
 * Holds text in four languages from JSON, keyed en, el, ru and ar, with English as the fallback.
 */
package com.dradavo.instashop.models.pojo_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Terms {

    @SerializedName("en")
    @Expose
    private String en;
    @SerializedName("el")
    @Expose
    private String el;
    @SerializedName("ru")
    @Expose
    private String ru;
    @SerializedName("ar")
    @Expose
    private String ar;

    /**
     * Matches locale exactly and case-sensitively, and returns that language only when its text is
     * non-empty. For example, el with an empty el string, or any other code such as de, returns
     * en, which may itself be null. A null locale throws NullPointerException.
     */
    public String getLocalizedText(String locale) {
        if (locale.equals("ar")) {
            if (ar != null && !ar.isEmpty()) {
                return ar;
            }
        }

        if (locale.equals("el")) {
            if (el != null && !el.isEmpty()) {
                return el;
            }
        }

        if (locale.equals("ru")) {
            if (ru != null && !ru.isEmpty()) {
                return ru;
            }
        }
        return en;
    }

    @Override
    public String toString() {
        return "Terms{" +
                "en='" + en + '\'' +
                ", el='" + el + '\'' +
                ", ru='" + ru + '\'' +
                ", ar='" + ar + '\'' +
                '}';
    }
}
