/*
 * Room entity for generic_data_table whose fields Room fills through the getter and setter pairs.
 * The currency fields can also be read through shorter alias getters. Every field but the id is
 * boxed or a String, so any of them comes back null when the row was saved without it.
 */
package com.dradavo.instashop.database.entry;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Country settings kept between launches. The id stays 0, so saving replaces the single row. The
 * columns match the table MIGRATION_9_10 creates.
 */
@Entity(tableName = "generic_data_table")
public class GenericDataEntry {

    /**
     * No autoGenerate: the id is taken exactly as set, so two entries with the same id address the
     * same row.
     */
    @PrimaryKey
    private int id;

    private String countryCode;

    /**
     * Also read back by getDecimals and getFractionDigits, so a null here reaches those callers
     * too.
     */
    private Integer currencyMaxFractionDigits;

    private String currencyCode;

    private Double instapointsMultiplier;

    private String terms;

    /**
     * Boolean, not boolean: null stays distinct from false, and unboxing a null into a boolean
     * throws a NullPointerException.
     */
    private Boolean instaFriends;

    private Boolean gdpr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Integer getCurrencyMaxFractionDigits() {
        return currencyMaxFractionDigits;
    }

    public void setCurrencyMaxFractionDigits(Integer currencyMaxFractionDigits) {
        this.currencyMaxFractionDigits = currencyMaxFractionDigits;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    // The currency and its fraction digits under the names most callers use.
    public String getCurrency() {
        return currencyCode;
    }

    public Integer getDecimals() {
        return currencyMaxFractionDigits;
    }

    public Integer getFractionDigits() {
        return currencyMaxFractionDigits;
    }

    public Double getInstapointsMultiplier() {
        return instapointsMultiplier;
    }

    public void setInstapointsMultiplier(Double instapointsMultiplier) {
        this.instapointsMultiplier = instapointsMultiplier;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public Boolean getInstaFriends() {
        return instaFriends;
    }

    public void setInstaFriends(Boolean instaFriends) {
        this.instaFriends = instaFriends;
    }

    public Boolean getGdpr() {
        return gdpr;
    }

    public void setGdpr(Boolean gdpr) {
        this.gdpr = gdpr;
    }
}
