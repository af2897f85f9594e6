/*
 * Carries one education record of a candidate's portfolio. Years, score and course type are kept
 * as raw strings, while degree, institute, qualification and stream are nested objects from the
 * staticdata package. Nothing here validates the fields or links them to each other; they are set
 * by the setters or filled by JSON mapping, and read back unchanged.
 */
package com.dradavik.dradavik.model.portfolio;

import com.dradavik.dradavik.model.staticdata.Degree;
import com.dradavik.dradavik.model.staticdata.Institute;
import com.dradavik.dradavik.model.staticdata.Qualification;
import com.dradavik.dradavik.model.staticdata.Stream;

import java.io.Serializable;

/**
 * Java serialization of an instance also serializes the Degree, Institute, Qualification and
 * Stream it holds, and fails at runtime if any of those classes is not Serializable.
 */
public class EducationDetail extends PortfolioSectionBase implements Serializable {
    private String batch_year;
    private String candidate;
    private String course_type;


    /**
     * Nested references start null and stay null if the input omits them, so callers must check
     * them before dereferencing.
     */
    private Degree degree;
    private String education_uuid;
    private Institute institute;
    private String passing_year;

    private Qualification qualification;

    private String score;

    private String start_year;


    private Stream stream;

    /**
     * Explicit no-argument constructor that a JSON mapper such as Gson can use to build the
     * object, with every field starting null.
     */
    public EducationDetail() {
    }

    public String getBatch_year() {
        return batch_year;
    }

    public String getCandidate() {
        return candidate;
    }

    public String getCourse_type() {
        return course_type;
    }

    public Degree getDegree() {
        return degree;
    }

    public String getEducation_uuid() {
        return education_uuid;
    }

    public Institute getInstitute() {
        return institute;
    }

    public String getPassing_year() {
        return passing_year;
    }

    public Qualification getQualification() {
        return qualification;
    }

    public String getScore() {
        return score;
    }

    public String getStart_year() {
        return start_year;
    }

    public Stream getStream() {
        return stream;
    }

    public void setBatch_year(String batch_year) {
        this.batch_year = batch_year;
    }

    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public void setDegree(Degree degree) {
        this.degree = degree;
    }

    public void setEducation_uuid(String education_uuid) {
        this.education_uuid = education_uuid;
    }

    public void setInstitute(Institute institute) {
        this.institute = institute;
    }

    public void setPassing_year(String passing_year) {
        this.passing_year = passing_year;
    }

    public void setQualification(Qualification qualification) {
        this.qualification = qualification;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStart_year(String start_year) {
        this.start_year = start_year;
    }

    public void setStream(Stream stream) {
        this.stream = stream;
    }
}
