/*
 * Holds further job attributes, the employment type and its nature plus two payable flags, as
 * plain mutable fields with getters and setters.
 */
package com.dradavik.dradavik.model;

import java.io.Serializable;

public class OtherDetails implements Serializable {
    private String employment_type;
    /**
     * id is an int that reads 0 until set, while job and both employment strings stay null.
     */
    private int id;
    private String job;
    private String nature_of_employment;
    /**
     * Both payable flags are primitive booleans, so an unset flag reads false and not given cannot
     * be told apart from false.
     */
    private boolean notice_period_payable;
    private boolean relocation_payable;

    public String getEmployment_type() {
        return employment_type;
    }

    public int getId() {
        return id;
    }

    public String getJob() {
        return job;
    }

    public String getNature_of_employment() {
        return nature_of_employment;
    }

    public boolean getNotice_period_payable() {
        return notice_period_payable;
    }

    public boolean getRelocation_payable() {
        return relocation_payable;
    }

    public void setEmployment_type(String employment_type) {
        this.employment_type = employment_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setNature_of_employment(String nature_of_employment) {
        this.nature_of_employment = nature_of_employment;
    }

    public void setNotice_period_payable(boolean notice_period_payable) {
        this.notice_period_payable = notice_period_payable;
    }

    public void setRelocation_payable(boolean relocation_payable) {
        this.relocation_payable = relocation_payable;
    }
}
