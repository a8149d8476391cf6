/*
 * Room entity for kpi_logs_queue_table: one row per batch, with the shop's clientId, its creation
 * time and three text columns. Room reads and writes each of them through the getter and setter
 * pairs.
 */
package com.dradavo.instashop.database.entry;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A batch of KPI logs for one shop, its views, taps and conversions as JSON strings, queued until
 * it is sent.
 */
@Entity(tableName = "kpi_logs_queue_table")
public class KPILogsQueueEntry {

    /**
     * Left at 0, the id is replaced by a fresh row id when Room inserts the entry.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    private String clientId;

    /**
     * Boxed Long, so a batch without a creation time is stored as null.
     */
    private Long createdAt;

    private String views;

    private String taps;

    private String conversions;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getTaps() {
        return taps;
    }

    public void setTaps(String taps) {
        this.taps = taps;
    }

    public String getConversions() {
        return conversions;
    }

    public void setConversions(String conversions) {
        this.conversions = conversions;
    }
}
