/*
 * Serializable holder for a skill's numeric id, name, type label and technical flag, with fields
 * named in snake case and read or written only through getters and setters.
 */
package com.dradavik.dradavik.model;

import java.io.Serializable;

public class Skill implements Serializable {

    private String skill_type;
    private Integer id;
    private String name;
    /**
     * This is a primitive boolean, so it reads false until set, unlike id, which stays null.
     */
    private boolean is_technical;


    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSkill_type() {
        return skill_type;
    }

    public boolean isIs_technical() {
        return is_technical;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIs_technical(boolean is_technical) {
        this.is_technical = is_technical;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSkill_type(String skill_type) {
        this.skill_type = skill_type;
    }
}
