/*
 * Room entity for kpi_logs_table: each row holds a type, category, action, the id of the object
 * concerned and a timestamp. Room reads and writes each of them through the getter and setter
 * pairs.
 */
package com.dradavo.instashop.database.entry;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One logged KPI event (a view, tap or conversion) waiting to be grouped into a queue entry.
 */
@Entity(tableName = "kpi_logs_table")
public class KPILogsEntry {

    /**
     * Primitive long, so a new entry starts at 0 and Room gives it a fresh row id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    private String type;

    private String category;

    private String action;

    private String objectId;

    /**
     * Boxed, so a log saved without a time keeps null.
     */
    private Long timestamp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
