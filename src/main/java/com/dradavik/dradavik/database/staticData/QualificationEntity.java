package com.dradavik.dradavik.database.staticData;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Row type for the QualificationEntity table and the JSON shape of a "qualifications" item of the
 * static data. Deleting a row removes its degrees, and through them their streams.
 */
@Entity(indices = {@Index("id")})
public class QualificationEntity implements Serializable {
    @PrimaryKey
    private Integer id;

    private String name;

    /**
     * Stored in the isActive column as 1, 0 or NULL.
     */
    @SerializedName("is_active")
    private Boolean isActive;

    public Boolean getActive() {
        return isActive;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
