/*
 * Serializable block of a job's basic details: designation, description, the owning job as a
 * string, and three CommonInfo references for functional area, industry and job role. Only
 * getDescription transforms its value; every other accessor passes its field through.
 */
package com.dradavik.dradavik.model;

import android.text.Html;

import com.dradavik.dradavik.utils.Utils;

import java.io.Serializable;

public class JobAppBasicDetails implements Serializable {
    private String company_designation;
    private String description;
    /**
     * A primitive int, so an absent id reads as 0.
     */
    private int id;
    private String job;
    /**
     * The three CommonInfo references stay null until set or deserialized.
     */
    private CommonInfo functional_area;
    private CommonInfo industry;
    private CommonInfo job_role;

    public String getCompany_designation() {
        return company_designation;
    }

    /**
     * A non-empty description goes through Utils.convertUTF8ToString and Html.fromHtml, and the
     * plain text is returned; the stored value keeps its markup, so every call gives the same
     * text. null and "" are returned unchanged.
     */
    public String getDescription() {
        // Decoding runs on every call rather than once when the value is set, so repeated reads
        // repeat the HTML parse.
        if (description != null && !description.isEmpty())
            return Html.fromHtml(Utils.convertUTF8ToString(description)).toString();
        return description;
    }

    public CommonInfo getFunctional_area() {
        return functional_area;
    }

    public int getId() {
        return id;
    }

    public CommonInfo getIndustry() {
        return industry;
    }

    public String getJob() {
        return job;
    }

    public CommonInfo getJob_role() {
        return job_role;
    }

    public void setCompany_designation(String company_designation) {
        this.company_designation = company_designation;
    }

    /**
     * Takes the raw, markup-bearing text; no decoding happens here.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setFunctional_area(CommonInfo functional_area) {
        this.functional_area = functional_area;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndustry(CommonInfo industry) {
        this.industry = industry;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setJob_role(CommonInfo job_role) {
        this.job_role = job_role;
    }
}
