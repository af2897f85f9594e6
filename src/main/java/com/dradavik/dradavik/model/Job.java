/*
 * Serializable job posting record that holds its details by composition: payroll, other details,
 * basic details, required experience, and lists of locations, skills and education. Two getters
 * derive values; the rest pass fields through. getAllLocation joins the location strings of the
 * JobLocation list. getTotal_openings turns a decimal openings count into an integer string and
 * writes the result back into the field. locations is handled by JobLocationAdapterFactory for
 * JSON, and reApply is bound to the key "reapply".
 */
package com.dradavik.dradavik.model;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.dradavik.dradavik.utils.jsonAdapter.JobLocationAdapterFactory;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a Job needs every non-transient field type, including JobLocation and the
 * other nested records, to be Serializable as well.
 */
public class Job implements Serializable {


    private String code;
    /**
     * Both apply flags start as false rather than null, unlike the other Boolean fields, which
     * stay null until set.
     */
    private Boolean job_applied = false;
    /**
     * The JSON key is "reapply", while the field and its accessors are spelled reApply.
     */
    @SerializedName("reapply")
    private Boolean reApply = false;
    private String created_date;
    private int created_by;
    private String company;
    private Boolean is_published;
    private int num_of_clones;
    private String job_uuid;
    private String published_date;
    private String modified_date;
    private Boolean is_cloned;
    private Boolean is_shared;
    /**
     * Stored as text; getTotal_openings rewrites a decimal such as "3.0" to "3" the first time it
     * is read.
     */
    private String total_openings;
    /**
     * Locations are read and written through JobLocationAdapterFactory instead of Gson's default
     * list handling.
     */
    @JsonAdapter(JobLocationAdapterFactory.class)
    private List<JobLocation> locations;
    private Boolean generic_code_active;
    private String slug;
    private String status;
    private Boolean is_active;
    /**
     * The four nested records and the three lists stay null until set or deserialized; no
     * constructor creates them, and only getAllLocation guards against a null list.
     */
    private JobPayroll job_payroll;
    private int generic_token;
    private String generic_code_expiry;
    private String title;
    private List<RequiredSkill> required_skills;
    private Boolean ats_stages_is_default;
    private int publish_days;
    private List<RequiredEducation> required_education;
    private OtherDetails other_details;
    private JobAppBasicDetails basic_details;
    private JobAppRequiredExp required_experience;
    private Boolean is_technical_skill_required;

    /**
     * Joins every non-null location string with ", ", e.g. "Pune" and "Delhi" give
     * "Pune, Delhi". A null or empty list gives "".
     */
    public String getAllLocation() {
        StringBuilder locationsString = new StringBuilder("");
        if (locations != null && locations.size() > 0) {
            for (JobLocation jLoc : locations) {
                if (jLoc.getLocation() != null) {
                    // The separator goes in only when text already exists, so skipped null entries
                    // never leave a leading or doubled comma.
                    if (locationsString.length() > 0) locationsString.append(", ");
                    locationsString.append(jLoc.getLocation());
                }
            }
        }
        return locationsString.toString();
    }

    public Boolean getAts_stages_is_default() {
        return ats_stages_is_default;
    }

    public JobAppBasicDetails getBasic_details() {
        return basic_details;
    }

    public String getCode() {
        return code;
    }

    public String getCompany() {
        return company;
    }

    public int getCreated_by() {
        return created_by;
    }

    public String getCreated_date() {
        return created_date;
    }

    public Boolean getGeneric_code_active() {
        return generic_code_active;
    }

    public String getGeneric_code_expiry() {
        return generic_code_expiry;
    }

    public int getGeneric_token() {
        return generic_token;
    }

    public Boolean getIs_active() {
        return is_active;
    }

    public Boolean getIs_cloned() {
        return is_cloned;
    }

    public Boolean getIs_published() {
        return is_published;
    }

    public Boolean getIs_shared() {
        return is_shared;
    }

    public Boolean getIs_technical_skill_required() {
        return is_technical_skill_required;
    }

    public Boolean getJob_applied() {
        return job_applied;
    }

    public JobPayroll getJob_payroll() {
        return job_payroll;
    }

    public String getJob_uuid() {
        return job_uuid;
    }

    /**
     * Returns the stored list itself, so changes made through it also change what getAllLocation
     * joins.
     */
    public List<JobLocation> getLocations() {
        return locations;
    }

    public String getModified_date() {
        return modified_date;
    }

    public int getNum_of_clones() {
        return num_of_clones;
    }

    public OtherDetails getOther_details() {
        return other_details;
    }

    public int getPublish_days() {
        return publish_days;
    }

    public String getPublished_date() {
        return published_date;
    }

    public Boolean getReApply() {
        return reApply;
    }

    public List<RequiredEducation> getRequired_education() {
        return required_education;
    }

    public JobAppRequiredExp getRequired_experience() {
        return required_experience;
    }

    public List<RequiredSkill> getRequired_skills() {
        return required_skills;
    }

    public String getSlug() {
        return slug;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_openings() {
        // Only values containing a dot are parsed. "4.0" becomes the double 4.0, then int 4, then
        // "4". Fractions are truncated, so "4.9" also gives "4". Values without a dot are returned
        // unchanged.
        if (total_openings.contains(".")) {
            try {
                // The integer text overwrites the field, so later calls find no dot and skip
                // parsing, and later serialization writes the integer form.
                total_openings = Integer.valueOf((int) Double.valueOf(total_openings).doubleValue()).toString();
                return total_openings;
            } catch (Exception e) {
                return "";
            }
        }
        return total_openings;
    }

    public void setAts_stages_is_default(Boolean ats_stages_is_default) {
        this.ats_stages_is_default = ats_stages_is_default;
    }

    public void setBasic_details(JobAppBasicDetails basic_details) {
        this.basic_details = basic_details;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCreated_by(int created_by) {
        this.created_by = created_by;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setGeneric_code_active(Boolean generic_code_active) {
        this.generic_code_active = generic_code_active;
    }

    public void setGeneric_code_expiry(String generic_code_expiry) {
        this.generic_code_expiry = generic_code_expiry;
    }

    public void setGeneric_token(int generic_token) {
        this.generic_token = generic_token;
    }

    public void setIs_active(Boolean is_active) {
        this.is_active = is_active;
    }

    public void setIs_cloned(Boolean is_cloned) {
        this.is_cloned = is_cloned;
    }

    public void setIs_published(Boolean is_published) {
        this.is_published = is_published;
    }

    public void setIs_shared(Boolean is_shared) {
        this.is_shared = is_shared;
    }

    public void setIs_technical_skill_required(Boolean is_technical_skill_required) {
        this.is_technical_skill_required = is_technical_skill_required;
    }

    /**
     * Passing null here replaces the false default, so getJob_applied can then return null.
     */
    public void setJob_applied(Boolean job_applied) {
        this.job_applied = job_applied;
    }

    public void setJob_payroll(JobPayroll job_payroll) {
        this.job_payroll = job_payroll;
    }

    public void setJob_uuid(String job_uuid) {
        this.job_uuid = job_uuid;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setLocations(List<JobLocation> locations) {
        this.locations = locations;
    }

    public void setModified_date(String modified_date) {
        this.modified_date = modified_date;
    }

    public void setNum_of_clones(int num_of_clones) {
        this.num_of_clones = num_of_clones;
    }

    public void setOther_details(OtherDetails other_details) {
        this.other_details = other_details;
    }

    public void setPublish_days(int publish_days) {
        this.publish_days = publish_days;
    }

    public void setPublished_date(String published_date) {
        this.published_date = published_date;
    }

    public void setReApply(Boolean reApply) {
        this.reApply = reApply;
    }

    public void setRequired_education(List<RequiredEducation> required_education) {
        this.required_education = required_education;
    }

    public void setRequired_experience(JobAppRequiredExp required_experience) {
        this.required_experience = required_experience;
    }

    public void setRequired_skills(List<RequiredSkill> required_skills) {
        this.required_skills = required_skills;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stored raw; a decimal is only normalised when getTotal_openings is next called.
     */
    public void setTotal_openings(String total_openings) {
        this.total_openings = total_openings;
    }
}
