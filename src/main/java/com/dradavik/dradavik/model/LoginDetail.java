/*
 * Groups the settings and records carried under one response: applicant sources, the uid check
 * settings, mandatory references, the user's details and the job application, each mapped by Gson
 * from the snake_case key named in its @SerializedName. Fields are plain state behind getters and
 * setters, and the getters return the stored lists and objects themselves rather than copies, so a
 * caller that changes them changes this instance.
 */
package com.dradavik.dradavik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoginDetail implements Serializable {

    public Boolean getIsEmailMandatory() {
        return isEmailMandatory;
    }

    public void setIsEmailMandatory(Boolean isEmailMandatory) {
        this.isEmailMandatory = isEmailMandatory;
    }


    @SerializedName("is_email_mandatory")
    private Boolean isEmailMandatory=false;
    @SerializedName("applicant_source_list")
    private List<ApplicantSource> applicantSourceList;
    @SerializedName("uid_check")
    private String uidCheck;
    @SerializedName("mandatory_ref_list")
    private List<String> mandatoryReferenceList;
    @SerializedName("uid_min_criteria")
    private String uidMinCriteria;
    @SerializedName("uid_max_criteria")
    private String uidMaxCriteria;
    @Expose
    @SerializedName("user_details")
    private UserDetail userDetails;

    @Expose
    @SerializedName("job_application")
    private JobApplication jobApplication;

    public List<ApplicantSource> getApplicantSourceList() {
        return applicantSourceList;
    }

    public String getUidCheck() {
        return uidCheck;
    }

    public List<String> getMandatoryReferenceList() {
        return mandatoryReferenceList;
    }

    public String getUidMinCriteria() {
        return uidMinCriteria;
    }

    public String getUidMaxCriteria() {
        return uidMaxCriteria;
    }

    public UserDetail getUserDetails() {
        return userDetails;
    }
    public JobApplication getJobApplication() {
        return jobApplication;
    }

    public void setApplicantSourceList(List<ApplicantSource> applicantSourceList) {
        this.applicantSourceList = applicantSourceList;
    }

    public void setUidCheck(String uidCheck) {
        this.uidCheck = uidCheck;
    }

    public void setMandatoryReferenceList(List<String> mandatoryReferenceList) {
        this.mandatoryReferenceList = mandatoryReferenceList;
    }

    public void setUidMinCriteria(String uidMinCriteria) {
        this.uidMinCriteria = uidMinCriteria;
    }

    public void setUidMaxCriteria(String uidMaxCriteria) {
        this.uidMaxCriteria = uidMaxCriteria;
    }

    public void setUserDetails(UserDetail userDetails) {
        this.userDetails = userDetails;
    }

    public void setJobApplication(JobApplication jobApplication) {
        this.jobApplication = jobApplication;
    }
}
