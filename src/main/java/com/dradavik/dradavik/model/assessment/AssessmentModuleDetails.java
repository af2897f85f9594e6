/*
 * Serializable details of one assessment module read from JSON, holding its uuid, names, owning
 * assessment, settings and description, plus a local status and current flag.
 */
package com.dradavik.dradavik.model.assessment;

import com.google.gson.annotations.SerializedName;
import com.dradavik.dradavik.utils.Utils;

import java.io.Serializable;

public class AssessmentModuleDetails implements Serializable {
    @SerializedName("assessment_module_uuid")
    private String uuid;
    @SerializedName("module_name")
    private String name;
    @SerializedName("module_name_alias")
    private String name_alias;
    @SerializedName("assessment")
    private String assessmentId;
    @SerializedName("setting_for_assessment_module")
    private AssessmentModuleSettings settings;
    private String status;
    private String description;
    /**
     * This flag starts as false, but setCurrent(null) makes getCurrent return null.
     */
    private Boolean isCurrent = false;

    public String getAssessmentId() {
        return assessmentId;
    }

    public Boolean getCurrent() {
        return isCurrent;
    }

    public String getDescription() {
        // The description is stored as received and passed through Utils.convertUTF8ToString on
        // every read. setDescription therefore takes the raw form and getDescription returns the
        // converted one.
        return Utils.convertUTF8ToString(description);
    }

    public String getName() {
        return name;
    }

    public String getName_alias() {
        return name_alias;
    }

    public AssessmentModuleSettings getSettings() {
        return settings;
    }

    public String getStatus() {
        return status;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAssessmentId(String assessmentId) {
        this.assessmentId = assessmentId;
    }

    public void setCurrent(Boolean current) {
        isCurrent = current;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_alias(String name_alias) {
        this.name_alias = name_alias;
    }

    public void setSettings(AssessmentModuleSettings settings) {
        this.settings = settings;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
