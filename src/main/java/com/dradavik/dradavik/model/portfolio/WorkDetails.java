/*
 * Serializable holder for a candidate's work section, shaped for Gson: numeric values such as
 * notice period, experience and salary are kept as strings, with IntegerAdapterFactory named as
 * their Gson adapter, and two fields take JSON keys that differ from their names. The two _in_int
 * getters turn the experience strings into ints for callers that need numbers, falling back to 0.
 * All other members pass values through with no checks.
 */
package com.dradavik.dradavik.model.portfolio;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.dradavik.dradavik.model.CurrencyUnit;
import com.dradavik.dradavik.model.staticdata.FunctionalArea;
import com.dradavik.dradavik.model.staticdata.Industry;
import com.dradavik.dradavik.model.staticdata.JobRole;
import com.dradavik.dradavik.utils.jsonAdapter.IntegerAdapterFactory;

import java.io.Serializable;

public class WorkDetails extends PortfolioSectionBase implements Serializable {

    // CANDIDATE STATE
    private String candidate = "";
    private String work_status;
    /**
     * Primitive, so a missing value reads as false.
     */
    private boolean is_fresher;
    @SerializedName("functional_area")
    private FunctionalArea functionalArea;
    private Industry industry;
    private JobRole job_role;

    /**
     * Gson reads and writes this String through the adapter from IntegerAdapterFactory instead of
     * its default string handling; the same holds for each field below marked this way.
     */
    @JsonAdapter(IntegerAdapterFactory.class)
    private String notice_period = "";
    @JsonAdapter(IntegerAdapterFactory.class)
    private String experience_in_years = "";
    @JsonAdapter(IntegerAdapterFactory.class)
    private String experience_in_months = "";

    @JsonAdapter(IntegerAdapterFactory.class)
    private String salary_yearly_currency_parent = "";
    @JsonAdapter(IntegerAdapterFactory.class)
    private String salary_yearly_currency_child = "";
    @JsonAdapter(IntegerAdapterFactory.class)
    private String salary_monthly_currency_parent = "";
    @JsonAdapter(IntegerAdapterFactory.class)
    private String salary_monthly_currency_child = "";

    /**
     * Maps to the JSON key currency_and_unit and starts as a new CurrencyUnit, so getCurrencyUnit
     * returns an object until a setter or the JSON sets it to null.
     */
    @SerializedName("currency_and_unit")
    private CurrencyUnit currencyUnit = new CurrencyUnit();

    // GETTER

    public String getCandidate() {
        return candidate;
    }

    public CurrencyUnit getCurrencyUnit() {
        return currencyUnit;
    }

    public String getExperience_in_months() {
        return experience_in_months;
    }

    /**
     * Parses the months string; null, empty, non-numeric or out-of-int-range text is caught and
     * gives 0, e.g. "7" gives 7 while "" or "7.5" gives 0, so a 0 can mean either zero months or
     * unreadable input.
     */
    public int getExperience_in_months_in_int() {
        int value = 0;
        try {
            value = Integer.parseInt(getExperience_in_months());
        } catch (Exception e) {

        }
        return value;
    }

    public String getExperience_in_years() {
        return experience_in_years;
    }

    /**
     * Same parsing as the months version: "12" gives 12, while null, blank or any unparsable value
     * falls back to 0.
     */
    public int getExperience_in_years_in_int() {
        int value = 0;
        try {
            value = Integer.parseInt(getExperience_in_years());
        } catch (Exception e) {

        }
        return value;
    }

    public FunctionalArea getFunctionalArea() {
        return functionalArea;
    }

    public Industry getIndustry() {
        return industry;
    }

    public JobRole getJob_role() {
        return job_role;
    }

    public String getNotice_period() {
        return notice_period;
    }

    public String getSalary_monthly_currency_child() {
        return salary_monthly_currency_child;
    }

    public String getSalary_monthly_currency_parent() {
        return salary_monthly_currency_parent;
    }

    public String getSalary_yearly_currency_child() {
        return salary_yearly_currency_child;
    }

    public String getSalary_yearly_currency_parent() {
        return salary_yearly_currency_parent;
    }

    public String getWork_status() {
        return work_status;
    }

    public boolean isIs_fresher() {
        return is_fresher;
    }

    // SETTER
    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }

    public void setCurrencyUnit(CurrencyUnit currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public void setExperience_in_months(String experience_in_months) {
        this.experience_in_months = experience_in_months;
    }

    public void setExperience_in_years(String experience_in_years) {
        this.experience_in_years = experience_in_years;
    }

    public void setFunctionalArea(FunctionalArea functionalArea) {
        this.functionalArea = functionalArea;
    }

    public void setIndustry(Industry industry) {
        this.industry = industry;
    }

    public void setIs_fresher(boolean is_fresher) {
        this.is_fresher = is_fresher;
    }

    public void setJob_role(JobRole job_role) {
        this.job_role = job_role;
    }

    public void setNotice_period(String notice_period) {
        this.notice_period = notice_period;
    }

    public void setSalary_monthly_currency_child(String salary_monthly_currency_child) {
        this.salary_monthly_currency_child = salary_monthly_currency_child;
    }

    public void setSalary_monthly_currency_parent(String salary_monthly_currency_parent) {
        this.salary_monthly_currency_parent = salary_monthly_currency_parent;
    }

    public void setSalary_yearly_currency_child(String salary_yearly_currency_child) {
        this.salary_yearly_currency_child = salary_yearly_currency_child;
    }

    public void setSalary_yearly_currency_parent(String salary_yearly_currency_parent) {
        this.salary_yearly_currency_parent = salary_yearly_currency_parent;
    }

    public void setWork_status(String work_status) {
        this.work_status = work_status;
    }
}
