package com.dradavik.dradavik.model.assessment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dradavik.dradavik.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * Gson-mapped question. The setters keep the local flags in order: setAnswered clears
 * attempt-later and skipped, setAttemptLater clears skipped, and setSkipped is ignored while
 * attempt-later is set.
 */
public class AssessmentQuestion implements Serializable {

    @SerializedName("assessment")
    private String assessmentId;
    @SerializedName("options")
    private List<AssessmentOption> options;
    @SerializedName("question_type_display")
    private String questionTypeDisplay;
    @SerializedName("question_text")
    private String questionText;
    @SerializedName("question_type")
    private String questionType;
    @SerializedName("assessment_module")
    private String assessmentModuleId;
    @SerializedName("is_answered")
    private Boolean isAnswered;
    @SerializedName("created_date")
    private String createdDate;
    @SerializedName("attempt_status")
    private String attemptStatus;
    private String batch;
    private Integer marks;
    @Expose
    @SerializedName("is_mandatory")
    private Boolean isMandatory;
    @Expose
    @SerializedName("question_uuid")
    private String uuid;
    private String complexity;
    private boolean isSkipped = false;
    private boolean isAttemptLater = false;
    /**
     * Stays 0 until setQuestionNumber is called.
     */
    private int questionNumber = 0;

    public Boolean getAnswered() {
        return isAnswered;
    }

    public String getAssessmentId() {
        return assessmentId;
    }

    public String getAssessmentModuleId() {
        return assessmentModuleId;
    }

    public String getAttemptStatus() {
        return attemptStatus;
    }

    public String getBatch() {
        return batch;
    }

    public String getComplexity() {
        return complexity;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public Boolean getMandatory() {
        return isMandatory;
    }

    public Integer getMarks() {
        return marks;
    }

    public List<AssessmentOption> getOptionList() {
        return options;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    /**
     * Each read runs the stored text through Utils.convertUTF8ToString. The setter stores the
     * value as given.
     */
    public String getQuestionText() {
        return Utils.convertUTF8ToString(questionText);
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getQuestionTypeDisplay() {
        return questionTypeDisplay;
    }

    public boolean getSkipped() {
        return isSkipped;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isAttemptLater() {
        return isAttemptLater;
    }

    /**
     * Returns true at the first selected option. An empty option list gives false.
     */
    public Boolean isOptionSelected() {
        for (AssessmentOption option : getOptionList()) {
            if (option.isSelected()) return true;
        }
        return false;
    }

    // Sets the matching flag directly from the server's attempt status
    public void parseStatus() {
        // A switch on a null String throws NullPointerException, so a missing status must return
        // here.
        if (attemptStatus == null) {
            return;
        }

        // Only ever sets a flag to true and never clears one, so flags already set survive.
        // Unknown status values change nothing.
        switch (attemptStatus) {
            case "ATTEMPTED":
                isAnswered = true;
                break;
            case "ATTEMPT_LATER":
                isAttemptLater = true;
                break;
            case "SKIP_AND_UNATTEMPTED":
                isSkipped = true;
                break;
        }
    }

    public void setAnswered(Boolean isAnswered) {
        this.isAnswered = isAnswered;
        // An answer replaces both pending states.
        this.isAttemptLater = false;
        this.isSkipped = false;
    }

    public void setAssessmentId(String assessmentId) {
        this.assessmentId = assessmentId;
    }

    public void setAssessmentModuleId(String assessmentModuleId) {
        this.assessmentModuleId = assessmentModuleId;
    }

    public void setAttemptLater(boolean attemptLater) {
        this.isAttemptLater = attemptLater;
        // Leaves isAnswered as it was and only drops the skipped state.
        this.isSkipped = false;
    }

    public void setAttemptStatus(String attemptStatus) {
        this.attemptStatus = attemptStatus;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public void setComplexity(String complexity) {
        this.complexity = complexity;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setMandatory(Boolean mandatory) {
        this.isMandatory = mandatory;
    }

    public void setMarks(Integer marks) {
        this.marks = marks;
    }

    public void setOptionList(List<AssessmentOption> options) {
        this.options = options;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setQuestionTypeDisplay(String questionTypeDisplay) {
        this.questionTypeDisplay = questionTypeDisplay;
    }

    public void setSkipped(boolean skipped) {
        // Attempt-later wins: a skip request while it is set stores false.
        this.isSkipped = isAttemptLater ? false : skipped;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
