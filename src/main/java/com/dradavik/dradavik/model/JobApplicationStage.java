/*
 * Holds one stage of a job application as plain data, with a getter and setter per field and
 * Serializable so instances can be passed as serialized objects. Only round_info carries a
 * @SerializedName; the other snake_case field names carry none, so a reflective mapper such as
 * Gson matches them to keys of the same spelling. Nothing here validates or derives values, and
 * each setter stores what it receives.
 */
package com.dradavik.dradavik.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JobApplicationStage implements Serializable {
    private JobAppCompanyAtsStage company_ats_stage;
    /**
     * created_by and modified_by are primitive ints, so a stage built without them reads 0 rather
     * than null.
     */
    private int created_by;
    /**
     * The date fields stay as unparsed Strings, so comparing or formatting them is up to callers.
     */
    private String created_date;
    private String deleted_date;
    private int id;
    /**
     * Boolean wrappers keep three states: true, false, or null when never set.
     */
    private Boolean is_deleted;
    private Boolean is_enabled;
    private String job;
    private int job_order;
    private int modified_by;
    private String modified_date;
    @SerializedName("round_info")
    private RoundInfo roundInfo=new RoundInfo();
    /**
     * status starts as "" rather than null, so String methods can be called on it for a fresh
     * stage.
     */
    private String status="";

    public JobApplicationStage() {
    }

    public JobAppCompanyAtsStage getCompany_ats_stage() {
        return company_ats_stage;
    }

    public int getCreated_by() {
        return created_by;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getDeleted_date() {
        return deleted_date;
    }

    public int getId() {
        return id;
    }

    public Boolean getIs_deleted() {
        return is_deleted;
    }

    public Boolean getIs_enabled() {
        return is_enabled;
    }

    public String getJob() {
        return job;
    }

    public int getJob_order() {
        return job_order;
    }

    public int getModified_by() {
        return modified_by;
    }

    public String getModified_date() {
        return modified_date;
    }

    public RoundInfo getRoundInfo() {
        return roundInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setCompany_ats_stage(JobAppCompanyAtsStage company_ats_stage) {
        this.company_ats_stage = company_ats_stage;
    }

    public void setCreated_by(int created_by) {
        this.created_by = created_by;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setDeleted_date(String deleted_date) {
        this.deleted_date = deleted_date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_deleted(Boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setIs_enabled(Boolean is_enabled) {
        this.is_enabled = is_enabled;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setJob_order(int job_order) {
        this.job_order = job_order;
    }

    public void setModified_by(int modified_by) {
        this.modified_by = modified_by;
    }

    public void setModified_date(String modified_date) {
        this.modified_date = modified_date;
    }

    public void setRoundInfo(RoundInfo roundInfo) {
        this.roundInfo = roundInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
