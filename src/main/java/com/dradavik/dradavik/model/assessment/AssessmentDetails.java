/*
 * Serializable description of one assessment read from JSON through Gson @SerializedName, holding
 * its uuid, category, company, creator, settings and titles. It holds data only. Every getter
 * returns the stored value or reference unchanged, and every setter replaces it with no checks.
 */
package com.dradavik.dradavik.model.assessment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AssessmentDetails implements Serializable{
    @SerializedName("assessment_uuid")
    private String uuid;
    @SerializedName("category")
    private AssessmentCategory category;
    @SerializedName("creator_identity")
    private String creatorIdentity;
    @SerializedName("company")
    private String companyId;
    private String description;
    @SerializedName("creator_id")
    private String creatorId;
    @SerializedName("settings")
    private AssessmentSettings settings;
    @SerializedName("title_alias")
    private String titleAlias;
    private String title;

    public AssessmentCategory getCategory() {
        return category;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getCreatorIdentity() {
        return creatorIdentity;
    }

    public String getDescription() {
        return description;
    }

    public AssessmentSettings getSettings() {
        return settings;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleAlias() {
        return titleAlias;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCategory(AssessmentCategory category) {
        this.category = category;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorIdentity(String creatorIdentity) {
        this.creatorIdentity = creatorIdentity;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSettings(AssessmentSettings settings) {
        this.settings = settings;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleAlias(String titleAlias) {
        this.titleAlias = titleAlias;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
