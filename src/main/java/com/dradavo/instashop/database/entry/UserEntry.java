/*
 * Room entity for user_table. Room reads and writes each column through the getter and setter
 * pairs, and uses the field name as the column name except for saved_vehicles and isLoggedIn. The
 * session token has alias accessors that all reach the one remoteSessionToken field. Every field
 * is an int, String, Integer or Boolean, each Serializable itself, so default Java serialization
 * covers the whole entry without custom code.
 */
package com.dradavo.instashop.database.entry;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * The signed-in user. Nested JSON (vehicles, searches, preferences...) is stored as strings. An id
 * of 0 makes Room assign a new row id on insert. Serializable so screens can pass it in a Parcel.
 */
@Entity(tableName = "user_table")
public class UserEntry implements Serializable {

    /**
     * Primitive int, so a new instance holds 0 until the id is set, for example on a row read back
     * through Room.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String objectId;

    /**
     * The only column here renamed to snake case, so SQL over this table must say saved_vehicles,
     * not savedVehicles.
     */
    @ColumnInfo(name = "saved_vehicles")
    private String savedVehicles;

    private String lastSearches;

    private String digitsAuth;

    private String lastOrderDate;

    private String remoteSessionToken;

    private String lastKnownLocation;

    private String phoneNumbers;

    private String unverifiedEmail;

    private String fullName;

    private String preferences;

    /**
     * Boxed, so a user whose order count was never set reads back null rather than 0, and callers
     * unboxing it into an int must check for null first.
     */
    private Integer orderCount;

    private String pushNotifications;

    private String appRating;

    private String specialPermissions;

    // Read by UserDao.findActiveUser, where NULL also counts as logged in.
    @ColumnInfo(name = "isLoggedIn")
    private Boolean loggedIn;

    public int getId() {
        return id;
    }

    /**
     * Setting a non-zero id makes a Room insert use that value as the row id instead of generating
     * one.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getSavedVehicles() {
        return savedVehicles;
    }

    public void setSavedVehicles(String savedVehicles) {
        this.savedVehicles = savedVehicles;
    }

    public String getLastSearches() {
        return lastSearches;
    }

    public void setLastSearches(String lastSearches) {
        this.lastSearches = lastSearches;
    }

    public String getDigitsAuth() {
        return digitsAuth;
    }

    public void setDigitsAuth(String digitsAuth) {
        this.digitsAuth = digitsAuth;
    }

    public String getLastOrderDate() {
        return lastOrderDate;
    }

    public void setLastOrderDate(String lastOrderDate) {
        this.lastOrderDate = lastOrderDate;
    }

    public String getRemoteSessionToken() {
        return remoteSessionToken;
    }

    public void setRemoteSessionToken(String remoteSessionToken) {
        this.remoteSessionToken = remoteSessionToken;
    }

    // The session token under the names most callers use; it is the remoteSessionToken column.
    public String getSessionToken() {
        return remoteSessionToken;
    }

    /**
     * Writes the same field as setRemoteSessionToken, so whichever of the two runs last decides
     * the stored token.
     */
    public void setSessionToken(String sessionToken) {
        this.remoteSessionToken = sessionToken;
    }

    /**
     * Read-only alias with no matching setter.
     */
    public String getToken() {
        return remoteSessionToken;
    }

    public String getLastKnownLocation() {
        return lastKnownLocation;
    }

    public void setLastKnownLocation(String lastKnownLocation) {
        this.lastKnownLocation = lastKnownLocation;
    }

    public String getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(String phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public String getUnverifiedEmail() {
        return unverifiedEmail;
    }

    public void setUnverifiedEmail(String unverifiedEmail) {
        this.unverifiedEmail = unverifiedEmail;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPreferences() {
        return preferences;
    }

    public void setPreferences(String preferences) {
        this.preferences = preferences;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public String getPushNotifications() {
        return pushNotifications;
    }

    public void setPushNotifications(String pushNotifications) {
        this.pushNotifications = pushNotifications;
    }

    public String getAppRating() {
        return appRating;
    }

    public void setAppRating(String appRating) {
        this.appRating = appRating;
    }

    public String getSpecialPermissions() {
        return specialPermissions;
    }

    public void setSpecialPermissions(String specialPermissions) {
        this.specialPermissions = specialPermissions;
    }

    /**
     * Returns the boxed value as stored, so a caller testing it directly as a boolean throws on
     * null.
     */
    public Boolean getLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
