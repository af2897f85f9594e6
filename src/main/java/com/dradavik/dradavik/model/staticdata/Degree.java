/*
 * Serializable record for one degree entry from static data: an id, display name, qualification
 * number and active flag, exposed through plain getters and setters with no checks.
 */
package com.dradavik.dradavik.model.staticdata;

import java.io.Serializable;

public class Degree implements Serializable {
    // STATE
    private Integer id;
    private String name;
    private Integer qualification;
    private boolean is_active;

    // GETTER
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getQualification() {
        return qualification;
    }

    public boolean isIs_active() {
        return is_active;
    }

    // SETTER
    public void setId(Integer id) {
        this.id = id;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQualification(Integer qualification) {
        this.qualification = qualification;
    }
}
