/*
 * Serializable record of a job's required experience, with separate year and month bounds for
 * overall and for relevant experience, plus an id and the owning job as a string. No method here
 * combines the parts or checks that a minimum stays at or below its maximum.
 */
package com.dradavik.dradavik.model;

import java.io.Serializable;

public class JobAppRequiredExp implements Serializable {

    /**
     * Every bound is a primitive int, so a bound that was never set reads as 0 and cannot be told
     * apart from a real zero.
     */
    private int experience_max_months;
    /**
     * The overall year fields are singular (experience_max_year, experience_min_year), while the
     * relevant-experience year fields end in _years; each accessor follows its field's spelling
     * exactly.
     */
    private int experience_max_year;
    private int experience_min_months;
    private int experience_min_year;
    private int id;
    private String job;
    /**
     * Month values are not folded into years here; reading a year field and a month field as one
     * duration is left to the caller.
     */
    private int relevant_experience_max_months;
    private int relevant_experience_max_years;
    private int relevant_experience_min_months;
    private int relevant_experience_min_years;

    public int getExperience_max_months() {
        return experience_max_months;
    }

    public int getExperience_max_year() {
        return experience_max_year;
    }

    public int getExperience_min_months() {
        return experience_min_months;
    }

    public int getExperience_min_year() {
        return experience_min_year;
    }

    public int getId() {
        return id;
    }

    public String getJob() {
        return job;
    }

    public int getRelevant_experience_max_months() {
        return relevant_experience_max_months;
    }

    public int getRelevant_experience_max_years() {
        return relevant_experience_max_years;
    }

    public int getRelevant_experience_min_months() {
        return relevant_experience_min_months;
    }

    public int getRelevant_experience_min_years() {
        return relevant_experience_min_years;
    }

    public void setExperience_max_months(int experience_max_months) {
        this.experience_max_months = experience_max_months;
    }

    public void setExperience_max_year(int experience_max_year) {
        this.experience_max_year = experience_max_year;
    }

    public void setExperience_min_months(int experience_min_months) {
        this.experience_min_months = experience_min_months;
    }

    public void setExperience_min_year(int experience_min_year) {
        this.experience_min_year = experience_min_year;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setRelevant_experience_max_months(int relevant_experience_max_months) {
        this.relevant_experience_max_months = relevant_experience_max_months;
    }

    public void setRelevant_experience_max_years(int relevant_experience_max_years) {
        this.relevant_experience_max_years = relevant_experience_max_years;
    }

    public void setRelevant_experience_min_months(int relevant_experience_min_months) {
        this.relevant_experience_min_months = relevant_experience_min_months;
    }

    public void setRelevant_experience_min_years(int relevant_experience_min_years) {
        this.relevant_experience_min_years = relevant_experience_min_years;
    }
}
