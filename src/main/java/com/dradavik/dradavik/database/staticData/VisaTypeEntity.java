package com.dradavik.dradavik.database.staticData;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * Row type for the VisaTypeEntity table and the JSON shape of a "visa_types" item of the static
 * data. The key is text: the id must be sent as a JSON string.
 */
@Entity
public class VisaTypeEntity implements Serializable {
    @PrimaryKey
    @NonNull
    private String id;

    private String value;

    @NonNull
    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
