/*
 * Maps one row of cart_table through Room, which reads and writes each column through the getter
 * and setter pairs below. Three fields carry a different column name (clientKey, cartCode,
 * orderId), so any SQL over this table has to use those names, not the field names. The other
 * columns take the field name as it stands.
 */
package com.dradavo.instashop.database.entry;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One cart row: a product of a shop with its quantity. clientKey is the shop, cartCode the product
 * and orderId the custom product id of a variant with options.
 */
@Entity(tableName = "cart_table")
public class CartEntry {

    /**
     * Boxed Integer: an entry left with a null id gets a new row id from Room on insert, while a
     * set id addresses that existing row.
     */
    @PrimaryKey(autoGenerate = true)
    private Integer id;

    @ColumnInfo(name = "clientKey")
    private String clientId;

    @ColumnInfo(name = "cartCode")
    private String productId;

    /**
     * Boxed Long, so the column holds null when no custom product id is set.
     */
    @ColumnInfo(name = "orderId")
    private Long customProductId;

    /**
     * Primitive, so the column cannot hold null, and a new entry starts at 0 until setQuantity is
     * called.
     */
    private int quantity;

    private Long timeStamp;

    private String productOptions;

    private String selectedOptions;

    private String selectedOptionGroups;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Long getCustomProductId() {
        return customProductId;
    }

    public void setCustomProductId(Long customProductId) {
        this.customProductId = customProductId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getProductOptions() {
        return productOptions;
    }

    public void setProductOptions(String productOptions) {
        this.productOptions = productOptions;
    }

    public String getSelectedOptions() {
        return selectedOptions;
    }

    public void setSelectedOptions(String selectedOptions) {
        this.selectedOptions = selectedOptions;
    }

    public String getSelectedOptionGroups() {
        return selectedOptionGroups;
    }

    public void setSelectedOptionGroups(String selectedOptionGroups) {
        this.selectedOptionGroups = selectedOptionGroups;
    }
}
