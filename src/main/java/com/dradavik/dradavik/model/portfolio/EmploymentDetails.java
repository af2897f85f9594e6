/*
 * Holds one employment entry of a candidate's portfolio: organization, designation, dates, nature
 * of employment, a summary and a flag for current employment. Dates stay as unparsed strings, so
 * their format is whatever the source supplied. No ordering between the joining date and the
 * relieving date is checked.
 */
package com.dradavik.dradavik.model.portfolio;

import java.io.Serializable;

public class EmploymentDetails extends PortfolioSectionBase implements Serializable {

    private String candidate;
    private String designation;
    private String employment_uuid;
    /**
     * A primitive boolean, so it reads false when never set and cannot express an unknown state
     * the way the String fields can with null.
     */
    private boolean is_present;
    private String joining_date;
    private String nature_of_employment;
    private String organization;
    private String relieving_date;
    private String summary;

    public String getCandidate() {
        return candidate;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmployment_uuid() {
        return employment_uuid;
    }

    public String getJoining_date() {
        return joining_date;
    }

    public String getNature_of_employment() {
        return nature_of_employment;
    }

    public String getOrganization() {
        return organization;
    }

    public String getRelieving_date() {
        return relieving_date;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Adds the is-prefix for booleans on top of the field name, so it pairs with setIs_present
     * rather than with a plain isPresent.
     */
    public boolean isIs_present() {
        return is_present;
    }

    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setEmployment_uuid(String employment_uuid) {
        this.employment_uuid = employment_uuid;
    }

    public void setIs_present(boolean is_present) {
        this.is_present = is_present;
    }

    public void setJoining_date(String joining_date) {
        this.joining_date = joining_date;
    }

    public void setNature_of_employment(String nature_of_employment) {
        this.nature_of_employment = nature_of_employment;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setRelieving_date(String relieving_date) {
        this.relieving_date = relieving_date;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
