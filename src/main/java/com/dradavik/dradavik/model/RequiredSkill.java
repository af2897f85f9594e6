/*
 * Describes one skill a job requires: the Skill, a proficiency level, whether it is mandatory, and
 * the job and uuid linking it.
 */
package com.dradavik.dradavik.model;

import java.io.Serializable;

public class RequiredSkill implements Serializable {
    /**
     * is_mandatory is a primitive boolean read through isIs_mandatory, so an unset value is false.
     */
    private boolean is_mandatory;
    private String job;
    private String job_skill_uuid;
    /**
     * proficiency is an int with no range check here, and it reads 0 when unset.
     */
    private int proficiency;
    private Skill skill;

    public String getJob() {
        return job;
    }

    public String getJob_skill_uuid() {
        return job_skill_uuid;
    }

    public int getProficiency() {
        return proficiency;
    }

    public Skill getSkill() {
        return skill;
    }

    public boolean isIs_mandatory() {
        return is_mandatory;
    }

    public void setIs_mandatory(boolean is_mandatory) {
        this.is_mandatory = is_mandatory;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setJob_skill_uuid(String job_skill_uuid) {
        this.job_skill_uuid = job_skill_uuid;
    }

    public void setProficiency(int proficiency) {
        this.proficiency = proficiency;
    }

    public void setSkill(Skill skill) {
        this.skill = skill;
    }
}
