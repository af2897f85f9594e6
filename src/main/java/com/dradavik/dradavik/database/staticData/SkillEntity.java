/*
 * Serializable holder for one skill row; Gson maps its two Boolean fields to the JSON keys
 * is_technical and skill_type. Every field uses a wrapper type, so a missing value stays null
 * instead of becoming false or 0.
 */
package com.dradavik.dradavik.database.staticData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SkillEntity implements Serializable {
    private Integer id;
    private String name;
    @SerializedName("is_technical")
    private Boolean isTechnical;
    @SerializedName("skill_type")
    private Boolean skillType;

    public SkillEntity() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getSkillType() {
        return skillType;
    }

    public void setSkillType(Boolean skillType) {
        this.skillType = skillType;
    }

    /**
     * This accessor pair is named getTechnical and setTechnical rather than after the field, and
     * the DAO's bind and read code call these names.
     */
    public Boolean getTechnical() {
        return isTechnical;
    }

    public void setTechnical(Boolean technical) {
        isTechnical = technical;
    }
}
