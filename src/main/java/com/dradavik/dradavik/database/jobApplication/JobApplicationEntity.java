/*
 * Flattens one job application, together with its job, the job's basic details, its required
 * experience and its current hiring stage, into a single Room row of job_application_table.
 * parseFrom copies values out of the nested JobApplication network model into these flat fields,
 * and Room then stores and reloads them through the no-argument constructor and the getter and
 * setter pairs. The application uuid is the primary key, so parseFrom refuses input without one.
 * The current stage title column is what the DAO's in-process, selected and rejected lists filter
 * on.
 */
package com.dradavik.dradavik.database.jobApplication;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.dradavik.dradavik.model.Job;
import com.dradavik.dradavik.model.JobAppBasicDetails;
import com.dradavik.dradavik.model.JobAppCompanyAtsStage;
import com.dradavik.dradavik.model.JobAppRequiredExp;
import com.dradavik.dradavik.model.JobApplication;
import com.dradavik.dradavik.model.JobLocation;

import java.util.List;

/**
 * Every private field below becomes a column, and Room reaches it through the getter and setter of
 * the same property, so a new column needs both accessors.
 */
@Entity(tableName = "job_application_table")
public class JobApplicationEntity  {
    @PrimaryKey @NonNull
    private String jobAppUuid;

    /**
     * The DAO's newest-first ordering compares this column as text, not as a date.
     */
    @ColumnInfo(name = "created_date")
    private String jobAppCreatedDate;

    @ColumnInfo(name = "modifiedDate")
    private String jobAppModifiedDate;

    @ColumnInfo(name = "token")
    private String token;

    /**
     * Boxed so a missing value can be stored as NULL instead of being forced to false, and the
     * same holds for every Boolean column in this class.
     */
    @ColumnInfo(name = "isCandidateValid")
    private Boolean isCandidateValid;

    /**
     * Primitive int columns such as this one hold 0 when never set, so a real 0 and an absent
     * value look the same.
     */
    @ColumnInfo(name = "finalTalScore")
    private int finalTalScore;

    @ColumnInfo(name = "candidateId")
    private String candidateId;

    //==================job details starting==============//
    @ColumnInfo(name = "jobUuid")
    private String jobUuid;
    /**
     * Holds the combined string of the job's first location entry only, or null when the job lists
     * no locations, and later entries are not kept.
     */
    @ColumnInfo(name = "locations")
    private String locations;
    /**
     * Kept as the string the model returns, so no numeric checks or numeric sorting apply to it.
     */
    @ColumnInfo(name = "totalOpenings")
    private String totalOpenings;
    @ColumnInfo(name = "jobCreatedDate")
    private String jobCreatedDate;
    @ColumnInfo(name = "jobModifiedDate")
    private String jobModifiedDate;


    //required exp
    @ColumnInfo(name = "minYearsExp")
    private int minYearsExp;
    @ColumnInfo(name = "minMonthsExp")
    private int minMonthsExp;
    @ColumnInfo(name = "maxYearsExp")
    private int maxYearsExp;
    @ColumnInfo(name = "maxMonthsExp")
    private int maxMonthsExp;
    @ColumnInfo(name = "minYearsRelevantExp")
    private int minYearsRelevantExp;
    @ColumnInfo(name = "minMonthsRelevantExp")
    private int minMonthsRelevantExp;
    @ColumnInfo(name = "maxYearsRelevantExp")
    private int maxYearsRelevantExp;
    @ColumnInfo(name = "maxMonthsRelevantExp")
    private int maxMonthsRelevantExp;

    //============basic job details start===========
    @ColumnInfo(name = "id")
    private int id;
    @ColumnInfo(name = "title")
    private String title;
    @ColumnInfo(name = "code")
    private String code;
    @ColumnInfo(name = "status")
    private String status;
    @ColumnInfo(name = "publishDays")
    private int publishDays;
    @ColumnInfo(name = "publishedDate")
    private String publishedDate;
    @ColumnInfo(name = "isActive")
    private Boolean isActive;
    @ColumnInfo(name = "isPublished")
    private Boolean isPublished;
    @ColumnInfo(name = "isCloned")
    private Boolean isCloned;
    @ColumnInfo(name = "numOfClones")
    private int numOfClones;
    @ColumnInfo(name = "isShared")
    private Boolean isShared;
    @ColumnInfo(name = "isTechSkillRequired")
    private Boolean isTechSkillRequired;
    @ColumnInfo(name = "slug")
    private String slug;
    @ColumnInfo(name = "isATSStagesDefault")
    private Boolean isATSStagesDefault;
    @ColumnInfo(name = "genericToken")
    private int genericToken;
    @ColumnInfo(name = "isGenericCodeActive")
    private Boolean isGenericCodeActive;
    @ColumnInfo(name = "genericCodeExpiryDate")
    private String genericCodeExpiryDate;
    @ColumnInfo(name = "jobDescription")
    private String jobDescription;
    /**
     * Filled from the basic details' company designation, which is separate from the job title
     * stored above.
     */
    @ColumnInfo(name = "designation")
    private String designation;
    /**
     * Only the ids of the functional area, industry and job role objects are kept, not the objects
     * themselves.
     */
    @ColumnInfo(name = "functionalAreaId")
    private int functionalAreaId;
    @ColumnInfo(name = "industryId")
    private int industryId;
    @ColumnInfo(name = "jobRoleId")
    private int jobRoleId;
    @ColumnInfo(name = "createdBy")
    private int createdBy;
    @ColumnInfo(name = "companyId")
    private String companyId;
    //============job application basic details ends===========



    //============current stage details starting=======
    @ColumnInfo(name = "currentStageId")
    private int currentStageId;
    /**
     * The DAO's stage queries match on this text. The repository passes SELECTED and REJECTED, so
     * any other title counts as in process, and a NULL title (left when no company stage was
     * found) lands in none of the lists.
     */
    @ColumnInfo(name = "currentStageTitle")
    private String currentStageTitle;
    @ColumnInfo(name = "currentStageAliasName")
    private String currentStageAliasName;
    /**
     * Reads 0 both when the stage order really is 0 and when parseFrom found no company stage, so
     * the two cases cannot be told apart from this value.
     */
    @ColumnInfo(name = "currentStageOrder")
    private int currentStageOrder;
    @ColumnInfo(name = "currentStageDescription")
    private String currentStageDescription;
    @ColumnInfo(name = "defaultNoOfRounds")
    private int defaultNoOfRounds;
    @ColumnInfo(name = "isEnabledCurrentStage")
    private Boolean isEnabledCurrentStage;
    @ColumnInfo(name = "isEditableCurrentStage")
    private Boolean isEditableCurrentStage;
    @ColumnInfo(name = "sourceStage")
    private int sourceStage;
    //============current stage details ends=======


    //============empty Default constructor required by android db=========
    public JobApplicationEntity() {

    }

    /**
     * Boolean getters drop the is prefix of their field, so getActive returns isActive, and any of
     * them may return null.
     */
    public Boolean getATSStagesDefault() {
        return isATSStagesDefault;
    }

    public Boolean getActive() {
        return isActive;
    }

    public String getCandidateId() {
        return candidateId;
    }

    public Boolean getCandidateValid() {
        return isCandidateValid;
    }

    public Boolean getCloned() {
        return isCloned;
    }

    public String getCode() {
        return code;
    }

    public String getCompanyId() {
        return companyId;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public String getCurrentStageAliasName() {
        return currentStageAliasName;
    }

    public String getCurrentStageDescription() {
        return currentStageDescription;
    }

    public int getCurrentStageId() {
        return currentStageId;
    }

    public int getCurrentStageOrder() {
        return currentStageOrder;
    }

    /**
     * Returns null when the application's current stage had no company ATS stage at parse time.
     */
    public String getCurrentStageTitle() {
        return currentStageTitle;
    }

    public int getDefaultNoOfRounds() {
        return defaultNoOfRounds;
    }

    public String getDesignation() {
        return designation;
    }

    public Boolean getEditableCurrentStage() {
        return isEditableCurrentStage;
    }

    public Boolean getEnabledCurrentStage() {
        return isEnabledCurrentStage;
    }

    public int getFinalTalScore() {
        return finalTalScore;
    }

    public int getFunctionalAreaId() {
        return functionalAreaId;
    }

    public Boolean getGenericCodeActive() {
        return isGenericCodeActive;
    }

    public String getGenericCodeExpiryDate() {
        return genericCodeExpiryDate;
    }

    public int getGenericToken() {
        return genericToken;
    }

    public int getId() {
        return id;
    }

    public int getIndustryId() {
        return industryId;
    }

    public String getJobAppCreatedDate() {
        return jobAppCreatedDate;
    }

    public String getJobAppModifiedDate() {
        return jobAppModifiedDate;
    }

    /**
     * Null only on an entity not yet filled by parseFrom or setJobAppUuid, because the stored
     * column is non-null.
     */
    public String getJobAppUuid() {
        return jobAppUuid;
    }

    public String getJobCreatedDate() {
        return jobCreatedDate;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public String getJobModifiedDate() {
        return jobModifiedDate;
    }

    public int getJobRoleId() {
        return jobRoleId;
    }

    public String getJobUuid() {
        return jobUuid;
    }

    /**
     * Returns the string built from the first location only, or null when the job listed none.
     */
    public String getLocations() {
        return locations;
    }

    public int getMaxMonthsExp() {
        return maxMonthsExp;
    }

    public int getMaxMonthsRelevantExp() {
        return maxMonthsRelevantExp;
    }

    public int getMaxYearsExp() {
        return maxYearsExp;
    }

    public int getMaxYearsRelevantExp() {
        return maxYearsRelevantExp;
    }

    public int getMinMonthsExp() {
        return minMonthsExp;
    }

    public int getMinMonthsRelevantExp() {
        return minMonthsRelevantExp;
    }

    public int getMinYearsExp() {
        return minYearsExp;
    }

    public int getMinYearsRelevantExp() {
        return minYearsRelevantExp;
    }

    public int getNumOfClones() {
        return numOfClones;
    }

    public int getPublishDays() {
        return publishDays;
    }

    public Boolean getPublished() {
        return isPublished;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public Boolean getShared() {
        return isShared;
    }

    public String getSlug() {
        return slug;
    }

    public int getSourceStage() {
        return sourceStage;
    }

    public String getStatus() {
        return status;
    }

    public Boolean getTechSkillRequired() {
        return isTechSkillRequired;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public String getTotalOpenings() {
        return totalOpenings;
    }

    /**
     * Setters store their argument as given, with no checks, and Room calls them when it builds
     * entities from query rows.
     */
    public void setATSStagesDefault(Boolean ATSStagesDefault) {
        isATSStagesDefault = ATSStagesDefault;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setCandidateId(String candidateId) {
        this.candidateId = candidateId;
    }

    public void setCandidateValid(Boolean candidateValid) {
        isCandidateValid = candidateValid;
    }

    public void setCloned(Boolean cloned) {
        isCloned = cloned;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public void setCurrentStageAliasName(String currentStageAliasName) {
        this.currentStageAliasName = currentStageAliasName;
    }

    public void setCurrentStageDescription(String currentStageDescription) {
        this.currentStageDescription = currentStageDescription;
    }

    public void setCurrentStageId(int currentStageId) {
        this.currentStageId = currentStageId;
    }

    public void setCurrentStageOrder(int currentStageOrder) {
        this.currentStageOrder = currentStageOrder;
    }

    public void setCurrentStageTitle(String currentStageTitle) {
        this.currentStageTitle = currentStageTitle;
    }

    public void setDefaultNoOfRounds(int defaultNoOfRounds) {
        this.defaultNoOfRounds = defaultNoOfRounds;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setEditableCurrentStage(Boolean editableCurrentStage) {
        isEditableCurrentStage = editableCurrentStage;
    }

    public void setEnabledCurrentStage(Boolean enabledCurrentStage) {
        isEnabledCurrentStage = enabledCurrentStage;
    }

    public void setFinalTalScore(int finalTalScore) {
        this.finalTalScore = finalTalScore;
    }

    public void setFunctionalAreaId(int functionalAreaId) {
        this.functionalAreaId = functionalAreaId;
    }

    public void setGenericCodeActive(Boolean genericCodeActive) {
        isGenericCodeActive = genericCodeActive;
    }

    public void setGenericCodeExpiryDate(String genericCodeExpiryDate) {
        this.genericCodeExpiryDate = genericCodeExpiryDate;
    }

    public void setGenericToken(int genericToken) {
        this.genericToken = genericToken;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public void setJobAppCreatedDate(String jobAppCreatedDate) {
        this.jobAppCreatedDate = jobAppCreatedDate;
    }

    public void setJobAppModifiedDate(String jobAppModifiedDate) {
        this.jobAppModifiedDate = jobAppModifiedDate;
    }

    /**
     * Setting null here and then inserting breaks the non-null key that parseFrom otherwise
     * guarantees.
     */
    public void setJobAppUuid(String jobAppUuid) {
        this.jobAppUuid = jobAppUuid;
    }

    public void setJobCreatedDate(String jobCreatedDate) {
        this.jobCreatedDate = jobCreatedDate;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

    public void setJobModifiedDate(String jobModifiedDate) {
        this.jobModifiedDate = jobModifiedDate;
    }

    public void setJobRoleId(int jobRoleId) {
        this.jobRoleId = jobRoleId;
    }

    public void setJobUuid(String jobUuid) {
        this.jobUuid = jobUuid;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public void setMaxMonthsExp(int maxMonthsExp) {
        this.maxMonthsExp = maxMonthsExp;
    }

    public void setMaxMonthsRelevantExp(int maxMonthsRelevantExp) {
        this.maxMonthsRelevantExp = maxMonthsRelevantExp;
    }

    public void setMaxYearsExp(int maxYearsExp) {
        this.maxYearsExp = maxYearsExp;
    }

    public void setMaxYearsRelevantExp(int maxYearsRelevantExp) {
        this.maxYearsRelevantExp = maxYearsRelevantExp;
    }

    public void setMinMonthsExp(int minMonthsExp) {
        this.minMonthsExp = minMonthsExp;
    }

    public void setMinMonthsRelevantExp(int minMonthsRelevantExp) {
        this.minMonthsRelevantExp = minMonthsRelevantExp;
    }

    public void setMinYearsExp(int minYearsExp) {
        this.minYearsExp = minYearsExp;
    }

    public void setMinYearsRelevantExp(int minYearsRelevantExp) {
        this.minYearsRelevantExp = minYearsRelevantExp;
    }

    public void setNumOfClones(int numOfClones) {
        this.numOfClones = numOfClones;
    }

    public void setPublishDays(int publishDays) {
        this.publishDays = publishDays;
    }

    public void setPublished(Boolean published) {
        isPublished = published;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public void setShared(Boolean shared) {
        isShared = shared;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSourceStage(int sourceStage) {
        this.sourceStage = sourceStage;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTechSkillRequired(Boolean techSkillRequired) {
        isTechSkillRequired = techSkillRequired;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The value is taken as a raw string, as parseFrom copies it from the job model.
     */
    public void setTotalOpenings(String totalOpenings) {
        this.totalOpenings = totalOpenings;
    }

    /**
     * Fills this entity from a network JobApplication and reports whether it did so. It returns
     * false with no field touched when the application has no uuid, since that value becomes the
     * non-null key, and true once every nested read has succeeded. The repository inserts only the
     * entities for which this returns true.
     */
    public Boolean parseFrom(JobApplication appl) {
        if(appl.getJob_app_uuid() != null) {
            //=====job application details starts=======
            this.jobAppUuid = appl.getJob_app_uuid();
            this.jobAppCreatedDate = appl.getCreated_date();
            this.jobAppModifiedDate = appl.getModified_date();
            this.token = appl.getToken();
            this.isCandidateValid = appl.getCandidate_valid();
            this.finalTalScore = appl.getFinal_tal_score();
            this.candidateId = appl.getCandidate();
            //=====job application details ends=========

            //=====job details starts==================
            Job job = appl.getJob();
            // The job must be non-null, or this first read throws NullPointerException and leaves
            // the application fields above already set.
            this.jobUuid = job.getJob_uuid();
            List<JobLocation> locations = job.getLocations();
            // Both a null list and an empty list give a null column. For example, locations [A, B]
            // store only A's combined string.
            if(locations != null && locations.size() > 0) {
                this.locations = locations.get(0).getAllLocationsStr();
            } else {
                this.locations = null;
            }
            this.totalOpenings = job.getTotal_openings();
            this.jobCreatedDate = job.getCreated_date();
            this.jobModifiedDate = job.getModified_date();
            //===== job basic details starts =====
            this.title = job.getTitle();
            this.code = job.getCode();
            this.status = job.getStatus();
            this.publishDays = job.getPublish_days();
            this.publishedDate = job.getPublished_date();
            this.isActive = job.getIs_active();
            this.isPublished = job.getIs_published();
            this.isCloned = job.getIs_cloned();
            this.numOfClones = job.getNum_of_clones();
            this.isShared = job.getIs_shared();
            this.isTechSkillRequired = job.getIs_technical_skill_required();
            this.slug = job.getSlug();
            this.isATSStagesDefault = job.getAts_stages_is_default();
            this.genericToken = job.getGeneric_token();
            this.isGenericCodeActive = job.getGeneric_code_active();
            this.genericCodeExpiryDate = job.getGeneric_code_expiry();
            this.createdBy = job.getCreated_by();
            this.companyId = job.getCompany();
            //===== job basic details ends =======

            //============basic details============//
            JobAppBasicDetails jobAppBasicDetails = job.getBasic_details();
            // The basic details and their functional area, industry and job role must all be
            // non-null, or these chained reads throw NullPointerException and the exception leaves
            // every field assigned so far in place.
            this.id = jobAppBasicDetails.getId();
            this.jobDescription = jobAppBasicDetails.getDescription();
            this.designation = jobAppBasicDetails.getCompany_designation();
            this.functionalAreaId = jobAppBasicDetails.getFunctional_area().getId();
            this.industryId = jobAppBasicDetails.getIndustry().getId();
            this.jobRoleId = jobAppBasicDetails.getJob_role().getId();
            //============required exp============//
            JobAppRequiredExp requiredExperience = job.getRequired_experience();
            // The required experience object must be non-null too, and its eight values are copied
            // without comparing minimums against maximums.
            this.minYearsExp = requiredExperience.getExperience_min_year();
            this.minMonthsExp = requiredExperience.getExperience_min_months();
            this.maxYearsExp = requiredExperience.getExperience_max_year();
            this.maxMonthsExp = requiredExperience.getExperience_max_months();
            this.minYearsRelevantExp = requiredExperience.getRelevant_experience_min_years();
            this.minMonthsRelevantExp = requiredExperience.getRelevant_experience_min_months();
            this.maxYearsRelevantExp = requiredExperience.getRelevant_experience_max_years();
            this.maxMonthsRelevantExp = requiredExperience.getRelevant_experience_max_months();
            //=====job details ends===================


            //=========current stage starting==========//
            JobAppCompanyAtsStage comAtsStage = appl.getCurrent_stage().getCompany_ats_stage();
            // The current stage itself must be non-null, but its company ATS stage may be missing.
            // In that case the stage fields keep their previous values, which on a fresh entity
            // means a null title and zero order and rounds, so the row shows up in no DAO stage
            // list.
            if(comAtsStage != null) {
                this.currentStageTitle = comAtsStage.getTitle();
                this.currentStageAliasName = comAtsStage.getAlias_name();
                this.currentStageOrder = comAtsStage.getOrder();
                this.currentStageDescription = comAtsStage.getDescription();
                this.defaultNoOfRounds = comAtsStage.getDefault_no_of_rounds();
                this.isEnabledCurrentStage = comAtsStage.getIs_enabled();
                this.isEditableCurrentStage = comAtsStage.getIs_editable();
            }
            // Reached only after the job, its details, the required experience and the current
            // stage were all read without error.
            return true;
        }
        // Returned only for a null uuid, and the repository then skips the insert for this
        // application.
        return false;
    }
}
