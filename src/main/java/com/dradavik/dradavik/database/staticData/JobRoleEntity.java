/*
 * Holds one job role row: an Integer id, a name, a nullable active flag and the ids of its
 * functional area and job group. Its plain getters and setters are used both by the DAO's cursor
 * mapping and, through the SerializedName annotations, by Gson JSON parsing.
 */
package com.dradavik.dradavik.database.staticData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JobRoleEntity implements Serializable {
    private Integer id;

    private String name;

    /**
     * Gson reads and writes this field under the JSON key active, while the DAO stores it under
     * the column isActive.
     */
    @SerializedName("active")
    private Boolean isActive;

    @SerializedName("functional_area")
    private Integer functionalAreaId;

    @SerializedName("job_group")
    private Integer jobGroupId;


    public Boolean getActive() {
        return isActive;
    }

    public Integer getFunctionalAreaId() {
        return functionalAreaId;
    }

    public Integer getId() {
        return id;
    }

    public Integer getJobGroupId() {
        return jobGroupId;
    }

    public String getName() {
        return name;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setFunctionalAreaId(Integer functionalAreaId) {
        this.functionalAreaId = functionalAreaId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setJobGroupId(Integer jobGroupId) {
        this.jobGroupId = jobGroupId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
