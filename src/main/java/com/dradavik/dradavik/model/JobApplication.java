/*
 * Serializable record of a candidate's application to a Job. It holds identifiers, dates, media
 * paths, a score, step counters, the current stage and the full stage list. A nested
 * JobApplication read from the JSON key "stage_details" lets one instance carry a second, more
 * detailed object of the same type. The constructor fills current_stage, so it is non-null from
 * the start; every other reference starts null.
 */
package com.dradavik.dradavik.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class JobApplication implements Serializable {
    private String bucket_name;
    private String candidate;
    private Boolean candidate_valid;
    private String created_date;
    private JobApplicationStage current_stage;
    private int final_tal_score;
    private Job job;
    private String job_app_uuid;
    private String modified_date;
    private String one_way_media_path;
    /**
     * stages and current_stage are separate fields; nothing here keeps current_stage as one of the
     * entries in stages.
     */
    private List<JobApplicationStage> stages;
    private String token;
    /**
     * The two step counts are boxed, so an absent count stays null and unboxing it throws
     * NullPointerException, for example in steps_completed * 100 / total_steps. final_tal_score is
     * a primitive and reads 0 instead.
     */
    private Integer total_steps;
    private Integer steps_completed;

    /**
     * Has the same type as the enclosing class, so the nested object can hold its own
     * "stage_details"; Java serialization of the outer object writes the whole chain.
     */
    @SerializedName("stage_details")
    private JobApplication detailJobApplication;
    /**
     * The JSON key is "converse_media_path", while the field and its accessors use camel case.
     */
    @SerializedName("converse_media_path")
    private String converseMediaPath;

    /**
     * current_stage starts as an empty JobApplicationStage; a setter or deserialized value
     * replaces it, and setCurrent_stage(null) can still make it null.
     */
    public JobApplication() {
        current_stage = new JobApplicationStage();
    }

    public String getBucket_name() {
        return bucket_name;
    }

    public String getCandidate() {
        return candidate;
    }

    public Boolean getCandidate_valid() {
        return candidate_valid;
    }

    public String getConverseMediaPath() {
        return converseMediaPath;
    }

    public String getCreated_date() {
        return created_date;
    }

    public JobApplicationStage getCurrent_stage() {
        return current_stage;
    }

    public JobApplication getDetailJobApplication() {
        return detailJobApplication;
    }

    public int getFinal_tal_score() {
        return final_tal_score;
    }

    public Job getJob() {
        return job;
    }

    public String getJob_app_uuid() {
        return job_app_uuid;
    }

    public String getModified_date() {
        return modified_date;
    }

    public String getOne_way_media_path() {
        return one_way_media_path;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<JobApplicationStage> getStages() {
        return stages;
    }

    public Integer getSteps_completed() {
        return steps_completed;
    }

    public String getToken() {
        return token;
    }

    public Integer getTotal_steps() {
        return total_steps;
    }

    public void setBucket_name(String bucket_name) {
        this.bucket_name = bucket_name;
    }

    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }

    public void setCandidate_valid(Boolean candidate_valid) {
        this.candidate_valid = candidate_valid;
    }

    public void setConverseMediaPath(String converseMediaPath) {
        this.converseMediaPath = converseMediaPath;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setCurrent_stage(JobApplicationStage current_stage) {
        this.current_stage = current_stage;
    }

    public void setDetailJobApplication(JobApplication detailJobApplication) {
        this.detailJobApplication = detailJobApplication;
    }

    public void setFinal_tal_score(int final_tal_score) {
        this.final_tal_score = final_tal_score;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    public void setJob_app_uuid(String job_app_uuid) {
        this.job_app_uuid = job_app_uuid;
    }

    public void setModified_date(String modified_date) {
        this.modified_date = modified_date;
    }

    public void setOne_way_media_path(String one_way_media_path) {
        this.one_way_media_path = one_way_media_path;
    }

    public void setStages(List<JobApplicationStage> stages) {
        this.stages = stages;
    }

    public void setSteps_completed(Integer steps_completed) {
        this.steps_completed = steps_completed;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotal_steps(Integer total_steps) {
        this.total_steps = total_steps;
    }
}
