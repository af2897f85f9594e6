/*
 * Serializable record of one round in a job application, mapped from snake-case JSON keys onto
 * camel-case fields through Gson @SerializedName and read or written only through plain getters
 * and setters with no checks or logic.
 */
package com.dradavik.dradavik.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoundInfo implements Serializable{
    /**
     * Four fields start as an empty string rather than null: this one, roundAliasName, reason and
     * roundId. An instance made by the no-argument constructor returns "" for them until they are
     * set, while the other four fields start as null.
     */
    @SerializedName("round_uuid")
    private String roundUUId = "";
    @SerializedName("job_stage_round_type")
    private String jobStageRoundType;
    @SerializedName("round_alias_name")
    private String roundAliasName = "";
    @SerializedName("job_app")
    private String jobApp;
    @SerializedName("job_ats_stage")
    private String jobAtsStage;
    @SerializedName("status")
    private String status;
    @SerializedName("reason")
    private String reason = "";
    @SerializedName("round_id")
    private String roundId = "";

    public String getJobApp() {
        return jobApp;
    }

    public String getJobAtsStage() {
        return jobAtsStage;
    }

    public String getJobStageRoundType() {
        return jobStageRoundType;
    }

    public String getReason() {
        return reason;
    }

    public String getRoundAliasName() {
        return roundAliasName;
    }

    public String getRoundId() {
        return roundId;
    }

    public String getRoundUUId() {
        return roundUUId;
    }

    public String getStatus() {
        return status;
    }

    public void setJobApp(String jobApp) {
        this.jobApp = jobApp;
    }

    public void setJobAtsStage(String jobAtsStage) {
        this.jobAtsStage = jobAtsStage;
    }

    public void setJobStageRoundType(String jobStageRoundType) {
        this.jobStageRoundType = jobStageRoundType;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRoundAliasName(String roundAliasName) {
        this.roundAliasName = roundAliasName;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public void setRoundUUId(String roundUUId) {
        this.roundUUId = roundUUId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
