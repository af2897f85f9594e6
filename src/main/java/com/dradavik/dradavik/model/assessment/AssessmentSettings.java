/*
 * Holds the settings of one assessment. Gson maps snake_case JSON keys onto these fields through
 * @SerializedName. Each field has a plain getter and setter, and one derived view renders the
 * duration as a clock string. The class is Serializable, so an instance can be passed whole
 * between components that accept Serializable values.
 */
package com.dradavik.dradavik.model.assessment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AssessmentSettings implements Serializable {

    /**
     * The key is assessment, not assessment_id. If the annotation value no longer matches the JSON
     * key, Gson leaves this field null without raising an error.
     */
    @SerializedName("assessment")
    private String assessmentId;
    @SerializedName("screening_type")
    private String screeningType;
    @SerializedName("number_of_questions")
    private int numberOfQuestions;
    @SerializedName("duration_in_seconds")
    private int durationInSeconds;
    @SerializedName("total_marks")
    private int totalMarks;
    @SerializedName("cutoff_marks")
    private int cutOffMarks;
    @SerializedName("complexity")
    private String complexity;
    @SerializedName("proctoring_type")
    private String proctoringType;
    /**
     * isPublished and isActive are boxed Booleans rather than primitives, so a key missing from
     * the JSON leaves them null. Callers of getPublished or getActive must check for null before
     * unboxing.
     */
    @SerializedName("is_published")
    private Boolean isPublished;
    @SerializedName("published_date")
    private String publishedDate;
    @SerializedName("is_active")
    private Boolean isActive;

    public Boolean getActive() {
        return isActive;
    }

    public String getAssessmentId() {
        return assessmentId;
    }

    public String getComplexity() {
        return complexity;
    }

    public int getCutOffMarks() {
        return cutOffMarks;
    }

    /**
     * Splits durationInSeconds into hours, minutes and seconds and pads any part below ten with a
     * leading zero, so 3725 seconds gives 01:02:05.
     */
    public String getDurationInHoursMinuteSecondsFormat() {
        int tempInSeconds = durationInSeconds;
        int seconds = tempInSeconds % 60;
        int minutes = (tempInSeconds / 60) % 60;
        // Hours are not reduced modulo 24, so 90000 seconds gives 25:00:00, and 100 hours or more
        // prints three digits.
        int hours = (tempInSeconds / 60) / 60;
        // Each ternary yields either a String or an int, and string concatenation turns both into
        // text, so no explicit formatting call is needed.
        return (hours < 10 ? "0" + hours : hours) + ":" + (minutes < 10 ? "0" + minutes : minutes)
                + ":" + (seconds < 10 ? "0" + seconds : seconds);
    }

    public int getDurationInSeconds() {
        return durationInSeconds;
    }

    public int getNumberOfQuestions() {
        return numberOfQuestions;
    }

    public String getProctoringType() {
        return proctoringType;
    }

    public Boolean getPublished() {
        return isPublished;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public String getScreeningType() {
        return screeningType;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setAssessmentId(String assessmentId) {
        this.assessmentId = assessmentId;
    }

    public void setComplexity(String complexity) {
        this.complexity = complexity;
    }

    public void setCutOffMarks(int cutOffMarks) {
        this.cutOffMarks = cutOffMarks;
    }

    public void setDurationInSeconds(int durationInSeconds) {
        this.durationInSeconds = durationInSeconds;
    }

    public void setNumberOfQuestions(int numberOfQuestions) {
        this.numberOfQuestions = numberOfQuestions;
    }

    public void setProctoringType(String proctoringType) {
        this.proctoringType = proctoringType;
    }

    public void setPublished(Boolean published) {
        isPublished = published;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public void setScreeningType(String screeningType) {
        this.screeningType = screeningType;
    }

    public void setTotalMarks(int totalMarks) {
        this.totalMarks = totalMarks;
    }
}
