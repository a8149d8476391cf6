package com.dradavo.instashop.database.entry;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One translated string. The id is the language and the lower-cased key, e.g. "en_cart_title", so
 * each language keeps its own row per key.
 */
@Entity(tableName = "translations_table")
public class TranslationEntry {

    @PrimaryKey
    @NonNull
    private String id = "";

    private String key;

    private String lang;

    private String value;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
