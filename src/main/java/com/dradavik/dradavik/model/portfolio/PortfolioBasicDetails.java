/*
 * Holds the basic personal details of a candidate's portfolio: names, parents' names, date of
 * birth, gender, marital status, contact details, a bio and a profile picture URL. All fields are
 * strings that are stored and returned unchanged. The date of birth is not parsed, and the email
 * and mobile number are not checked for format.
 */
package com.dradavik.dradavik.model.portfolio;

import java.io.Serializable;

public class PortfolioBasicDetails extends PortfolioSectionBase implements Serializable {

    private String bio;
    private String candidate;
    private String dob;
    private String email;
    private String father_name;
    /**
     * first_name and last_name start as empty strings while every other field starts null, so
     * joining the two names yields no "null" text unless a setter or the input sets one of them to
     * null.
     */
    private String first_name="";
    private String gender;
    private String last_name="";
    private String marital_status;
    private String mobile_number;
    private String mother_maiden_name;
    private String profile_pic_url;

    public String getBio() {
        return bio;
    }

    public String getCandidate() {
        return candidate;
    }

    /**
     * Returned exactly as stored, so the date format depends on whoever set it.
     */
    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getFather_name() {
        return father_name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getGender() {
        return gender;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getMother_maiden_name() {
        return mother_maiden_name;
    }

    /**
     * Returns the stored URL string; nothing here checks the URL or loads the image.
     */
    public String getProfile_pic_url() {
        return profile_pic_url;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFather_name(String father_name) {
        this.father_name = father_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setMother_maiden_name(String mother_maiden_name) {
        this.mother_maiden_name = mother_maiden_name;
    }

    public void setProfile_pic_url(String profile_pic_url) {
        this.profile_pic_url = profile_pic_url;
    }
}
