/*
 * Serializable holder that ties a job application's uuid to a one-way media path and its list of
 * Question objects, with plain getters and setters and no logic.
 */
package com.dradavik.dradavik.model;

import java.io.Serializable;
import java.util.List;

public class VideoInterviewUpload implements Serializable {
    private String jobApplicationUuid;
    private String oneWayMediaPath;
    private List<Question> questions;

    public String getJobApplicationUuid() {
        return jobApplicationUuid;
    }

    public String getOneWayMediaPath() {
        return oneWayMediaPath;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public void setJobApplicationUuid(String jobApplicationUuid) {
        this.jobApplicationUuid = jobApplicationUuid;
    }

    public void setOneWayMediaPath(String oneWayMediaPath) {
        this.oneWayMediaPath = oneWayMediaPath;
    }

    /**
     * The given list reference itself is stored, so later changes to that list show through
     * getQuestions.
     */
    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }
}
