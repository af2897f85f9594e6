/*
 * Serializable settings of one assessment module read from JSON, holding question count, marks,
 * cutoff, duration, remaining time, and rule flags for skipping, attempting later and mandatory
 * answers. Two methods turn durationInSeconds into zero-padded display strings, and neither uses
 * timeLeftInSeconds.
 */
package com.dradavik.dradavik.model.assessment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AssessmentModuleSettings implements Serializable{
    @SerializedName("assessment_module")
    private String moduleUuid;
    @SerializedName("is_active")
    private boolean isActive;
    @SerializedName("number_of_questions")
    private int  numberOfQuestions;
    @SerializedName("total_marks")
    private int totalMarks;
    @SerializedName("cutoff_marks")
    private int cutOffMarks;
    @SerializedName("duration_in_seconds")
    private int durationInSeconds;
    /**
     * These four flags start as shown, so a module whose JSON omits them allows no skipping or
     * attempting later, shows the question list and does not require all answers. They have
     * getters but no setters.
     */
    @SerializedName("skip_allowed")
    private boolean isSkipAllowed = false;
    @SerializedName("attemp_later_allowed")
    private boolean isLaterAllowed = false;
    @SerializedName("question_list_visible")
    private boolean isQuestionListVisible = true;
    @SerializedName("all_questions_mandatory")
    private boolean isAllQuestionsMandatory = false;

    /**
     * Remaining time is kept apart from durationInSeconds and is read and written only through its
     * own getter and setter.
     */
    @SerializedName("time_left_in_seconds")
    private int timeLeftInSeconds;

    public int getCutOffMarks() {
        return cutOffMarks;
    }

    public String getDurationInHoursMinuteSecondsFormat() {
        // Example: 3725 seconds gives seconds 5, minutes 62 % 60 = 2 and hours 62 / 60 = 1,
        // returned as 01:02:05. Hours are not wrapped, so 90000 seconds gives 25:00:00.
        int seconds = durationInSeconds % 60;
        int minutes = (durationInSeconds/60) %60;
        int hours = (durationInSeconds/60) / 60;

        // Values below 10 get a leading zero, so every part has at least two digits.
        String hourString= hours<10? "0"+hours: ""+hours;
        String minuteString= minutes<10? "0"+minutes: ""+minutes;
        String secondString= seconds<10? "0"+seconds: ""+seconds;

        return hourString + ":" + minuteString + ":" + secondString;
    }

    public int getDurationInSeconds() {
        return durationInSeconds;
    }

    public String getModuleUuid() {
        return moduleUuid;
    }

    public int getNumberOfQuestions() {
        return numberOfQuestions;
    }

    public String getTimeAllocatedInMinutes() {
        try {
            // Minutes are not capped at 60: 3725 seconds gives 62 minutes and 5 seconds, returned
            // as 62:05 mins.
            Integer minutes = (durationInSeconds/60);
            Integer seconds = (durationInSeconds%60);
            String minuteValue = minutes < 10 ? "0" + minutes : "" + minutes;
            String secondValue = seconds < 10 ? "0" + seconds : "" + seconds;
            return minuteValue + ":" + secondValue +" mins";
        }catch (Exception ex){
            return "";
        }
    }

    public int getTimeLeftInSeconds() {
        return timeLeftInSeconds;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isAllQuestionsMandatory() {
        return isAllQuestionsMandatory;
    }

    public boolean isLaterAllowed() {
        return isLaterAllowed;
    }

    public boolean isQuestionListVisible() {
        return isQuestionListVisible;
    }

    public boolean isSkipAllowed() {
        return isSkipAllowed;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setCutOffMarks(int cutOffMarks) {
        this.cutOffMarks = cutOffMarks;
    }

    public void setDurationInSeconds(int durationInSeconds) {
        this.durationInSeconds = durationInSeconds;
    }

    public void setModuleUuid(String moduleUuid) {
        this.moduleUuid = moduleUuid;
    }

    public void setNumberOfQuestions(int numberOfQuestions) {
        this.numberOfQuestions = numberOfQuestions;
    }

    public void setTimeLeftInSeconds(int timeLeftInSeconds) {
        this.timeLeftInSeconds = timeLeftInSeconds;
    }

    public void setTotalMarks(int totalMarks) {
        this.totalMarks = totalMarks;
    }
}
