/*
 * Describes the education a job requires: a minimum qualification and a list of accepted degrees,
 * both drawn from the staticdata types, tied to the job by its job string and identified by
 * job_education_uuid.
 */
package com.dradavik.dradavik.model;

import com.dradavik.dradavik.model.staticdata.Degree;
import com.dradavik.dradavik.model.staticdata.Qualification;

import java.io.Serializable;
import java.util.List;

public class RequiredEducation implements Serializable {
    private String job;
    private String job_education_uuid;
    private Qualification min_required_qualification;
    /**
     * Stays null until set, and getRequired_degrees returns this same list, so callers should
     * check for null and expect shared changes.
     */
    private List<Degree> required_degrees;

    public String getJob() {
        return job;
    }

    public String getJob_education_uuid() {
        return job_education_uuid;
    }

    public Qualification getMin_required_qualification() {
        return min_required_qualification;
    }

    public List<Degree> getRequired_degrees() {
        return required_degrees;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setJob_education_uuid(String job_education_uuid) {
        this.job_education_uuid = job_education_uuid;
    }

    public void setMin_required_qualification(Qualification min_required_qualification) {
        this.min_required_qualification = min_required_qualification;
    }

    public void setRequired_degrees(List<Degree> required_degrees) {
        this.required_degrees = required_degrees;
    }
}
