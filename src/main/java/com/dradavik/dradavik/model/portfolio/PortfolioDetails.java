/*
 * Aggregates a candidate's whole portfolio as read from one JSON object. It holds the basic
 * details, completion percentage, work detail and job expectation, plus lists of education,
 * employment, social links, skills, visa details, certifications, languages and projects. Each
 * annotated field maps to a snake_case JSON key that differs from the field name, while
 * certifications, languages and projects match keys named like their fields. Getters hand back the
 * stored lists themselves, so callers that modify them change this object, and a section missing
 * from the input leaves its field null rather than an empty list.
 */
package com.dradavik.dradavik.model.portfolio;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Unlike the section classes, this class does not extend PortfolioSectionBase. Java serialization
 * of it walks into every contained section and list, so each element type must be Serializable
 * too.
 */
public class PortfolioDetails implements Serializable {
    @SerializedName(value = "basic_details")
    private PortfolioBasicDetails portfolioBasicDetails;

    /**
     * Kept as a string, so callers must parse it themselves and handle null when the key is
     * absent.
     */
    @SerializedName(value = "completion_percentage")
    private String completionPercentage;

    @SerializedName(value = "education")
    private ArrayList<EducationDetail> educationDetails;

    @SerializedName(value = "employment")
    private ArrayList<EmploymentDetails> employmentDetails;

    @SerializedName(value = "work_detail")
    private WorkDetails workDetail;

    @SerializedName(value = "job_expectation")
    private JobExpectation jobExpectation;

    @SerializedName(value = "social_portfolios")
    private ArrayList<SocialPortfolioLink> socialPortfolioLinks;

    @SerializedName(value = "skills")
    private ArrayList<CandidateSkill> candidateSkills;

    @SerializedName(value = "visa_details")
    private ArrayList<VisaDetail> visaDetails;

    /**
     * These three fields have no annotation and rely on their names matching the JSON keys, so
     * renaming any of them breaks the mapping.
     */
    private ArrayList<Certification> certifications;
    private ArrayList<Language> languages;
    private ArrayList<ProjectDetail> projects;

    /**
     * Returns the stored list itself, or null when the input had no skills section.
     */
    public ArrayList<CandidateSkill> getCandidateSkills() {
        return candidateSkills;
    }

    public ArrayList<Certification> getCertifications() {
        return certifications;
    }

    public String getCompletionPercentage() {
        return completionPercentage;
    }

    public ArrayList<EducationDetail> getEducationDetails() {
        return educationDetails;
    }

    public ArrayList<EmploymentDetails> getEmploymentDetails() {
        return employmentDetails;
    }

    public JobExpectation getJobExpectation() {
        return jobExpectation;
    }

    public ArrayList<Language> getLanguages() {
        return languages;
    }

    public PortfolioBasicDetails getPortfolioBasicDetails() {
        return portfolioBasicDetails;
    }

    public ArrayList<ProjectDetail> getProjects() {
        return projects;
    }

    public ArrayList<SocialPortfolioLink> getSocialPortfolioLinks() {
        return socialPortfolioLinks;
    }

    public ArrayList<VisaDetail> getVisaDetails() {
        return visaDetails;
    }

    public WorkDetails getWorkDetail() {
        return workDetail;
    }

    public void setCandidateSkills(ArrayList<CandidateSkill> candidateSkills) {
        this.candidateSkills = candidateSkills;
    }

    public void setCertifications(ArrayList<Certification> certifications) {
        this.certifications = certifications;
    }

    public void setCompletionPercentage(String completionPercentage) {
        this.completionPercentage = completionPercentage;
    }

    public void setEducationDetails(ArrayList<EducationDetail> educationDetails) {
        this.educationDetails = educationDetails;
    }

    public void setEmploymentDetails(ArrayList<EmploymentDetails> employmentDetails) {
        this.employmentDetails = employmentDetails;
    }

    public void setJobExpectation(JobExpectation jobExpectation) {
        this.jobExpectation = jobExpectation;
    }

    public void setLanguages(ArrayList<Language> languages) {
        this.languages = languages;
    }

    public void setPortfolioBasicDetails(PortfolioBasicDetails portfolioBasicDetails) {
        this.portfolioBasicDetails = portfolioBasicDetails;
    }

    public void setProjects(ArrayList<ProjectDetail> projects) {
        this.projects = projects;
    }

    public void setSocialPortfolioLinks(ArrayList<SocialPortfolioLink> socialPortfolioLinks) {
        this.socialPortfolioLinks = socialPortfolioLinks;
    }

    public void setVisaDetails(ArrayList<VisaDetail> visaDetails) {
        this.visaDetails = visaDetails;
    }

    public void setWorkDetail(WorkDetails workDetail) {
        this.workDetail = workDetail;
    }
}
