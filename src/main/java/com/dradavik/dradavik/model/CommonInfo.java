/*
 * Serializable record of an id, a name, an active flag and two integer references named
 * functional_area and job_group. JobAppBasicDetails uses it for its functional area, industry and
 * job role.
 */
package com.dradavik.dradavik.model;

import java.io.Serializable;

public class CommonInfo implements Serializable {
    /**
     * Boxed, so it stays null when never set, while the int fields default to 0.
     */
    private Boolean active;
    private int functional_area;
    private int id;
    private int job_group;
    private String name;

    public Boolean getActive() {
        return active;
    }

    public int getFunctional_area() {
        return functional_area;
    }

    public int getId() {
        return id;
    }

    public int getJob_group() {
        return job_group;
    }

    public String getName() {
        return name;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setFunctional_area(int functional_area) {
        this.functional_area = functional_area;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJob_group(int job_group) {
        this.job_group = job_group;
    }

    public void setName(String name) {
        this.name = name;
    }
}
