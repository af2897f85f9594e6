/*
 * Serializable static-data record for a job role, holding its id, name, active flag and two linked
 * ids, functional_area and job_group, set and read only through plain getters and setters.
 */
package com.dradavik.dradavik.model.staticdata;

import java.io.Serializable;

public class JobRole implements Serializable {
    // STATE
    private boolean active;
    private Integer functional_area;
    private Integer id;
    private Integer job_group;
    private String name;

    // GETTER

    public Integer getFunctional_area() {
        return functional_area;
    }

    public Integer getId() {
        return id;
    }

    public Integer getJob_group() {
        return job_group;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    // SETTER

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setFunctional_area(Integer functional_area) {
        this.functional_area = functional_area;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setJob_group(Integer job_group) {
        this.job_group = job_group;
    }

    public void setName(String name) {
        this.name = name;
    }
}
