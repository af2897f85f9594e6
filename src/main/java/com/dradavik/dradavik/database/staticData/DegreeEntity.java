package com.dradavik.dradavik.database.staticData;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Row type for the DegreeEntity table and the JSON shape of a "degrees" item of the static data.
 * qualificationId must name a stored qualification or be null; deleting that qualification
 * removes the degree, and the degree's streams with it.
 */
@Entity(indices = {@Index("id")},
        foreignKeys = @ForeignKey(entity = QualificationEntity.class, parentColumns = "id",
                childColumns = "qualificationId", onDelete = ForeignKey.CASCADE))
public class DegreeEntity implements Serializable {
    @PrimaryKey
    private Integer id;

    private String name;

    @SerializedName("is_active")
    private Boolean isActive;

    @SerializedName("qualification")
    private Integer qualificationId;

    public Boolean getActive() {
        return isActive;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getQualificationId() {
        return qualificationId;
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

    public void setQualificationId(Integer qualificationId) {
        this.qualificationId = qualificationId;
    }
}
