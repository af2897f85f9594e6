/*
 * Holds one stream row. Room maps it to and from the table in StreamDao_Impl, and Gson fills it
 * from JSON, where is_active and degree feed isActive and degreeId. Every field is a boxed type,
 * so each may be null, and the DAO keeps that null as SQL NULL.
 */
package com.dradavik.dradavik.database.staticData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StreamEntity implements Serializable {

    private Integer id;
    private String name;
    @SerializedName("is_active")
    private Boolean isActive;
    @SerializedName("degree")
    private Integer degreeId;

    public Boolean getActive() {
        return isActive;
    }

    public Integer getDegreeId() {
        return degreeId;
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

    public void setDegreeId(Integer degreeId) {
        this.degreeId = degreeId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
