/*
 * Models a candidate's job expectation: the desired functional area, industry, role, job type,
 * shift and nature of employment, plus a currency unit and salary figures in child and parent
 * pairs. The salary fields are strings that start at "0" and pass through IntegerAdapterFactory
 * when read from JSON, and currencyUnit starts as a fresh CurrencyUnit. Because the class has a
 * no-argument constructor, those initializers run when an instance is built through it, so keys
 * missing from the input keep the defaults. The class only stores values and never compares a min
 * figure with its max.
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

public class JobExpectation extends PortfolioSectionBase implements Serializable {
    private String candidate;
    /**
     * The JSON key currency_and_unit maps to this field, so renaming the field keeps the key,
     * while editing the annotation changes it.
     */
    @SerializedName("currency_and_unit")
    private CurrencyUnit currencyUnit = new CurrencyUnit();
    /**
     * currency_child and currency_parent are plain strings kept apart from currencyUnit, and
     * nothing here keeps them in step with it.
     */
    private String currency_child;

    private String currency_parent;

    /**
     * Each salary string defaults to "0", so a getter returns "0" for a value that was never set,
     * unless a setter or the input assigns null.
     */
    @JsonAdapter(IntegerAdapterFactory.class)
    private String expected_ctc_salary_max_range_child = "0";
    @JsonAdapter(IntegerAdapterFactory.class)
    private String expected_ctc_salary_max_range_parent = "0";
    @JsonAdapter(IntegerAdapterFactory.class)
    private String expected_ctc_salary_min_range_child = "0";
    @JsonAdapter(IntegerAdapterFactory.class)
    private String expected_ctc_salary_min_range_parent = "0";

    @JsonAdapter(IntegerAdapterFactory.class)
    private String expected_monthly_salary_min_child = "0";
    @JsonAdapter(IntegerAdapterFactory.class)
    private String expected_monthly_salary_min_parent = "0";

    /**
     * Mapped from the JSON key functional_area; unannotated fields such as job_role use their own
     * names as keys under Gson's default naming.
     */
    @SerializedName("functional_area")
    private FunctionalArea functionalArea;

    private Industry industry;
    private JobRole job_role;
    private String job_type;
    private String nature_of_employment;
    private String preferred_shift;

    /**
     * Gson creates instances through a no-argument constructor so that the field initializers run.
     * If the class had only constructors with arguments, Gson could allocate the object without
     * running them and leave the salary strings and currencyUnit null.
     */
    public JobExpectation() {
    }

    public String getCandidate() {
        return candidate;
    }

    /**
     * Returns the stored CurrencyUnit itself, so changes made through it alter this expectation.
     */
    public CurrencyUnit getCurrencyUnit() {
        return currencyUnit;
    }

    public String getCurrency_child() {
        return currency_child;
    }

    public String getCurrency_parent() {
        return currency_parent;
    }

    /**
     * Salary getters return the stored string as is, so callers that parse it must handle the "0"
     * default and whatever the adapter produced.
     */
    public String getExpected_ctc_salary_max_range_child() {
        return expected_ctc_salary_max_range_child;
    }

    public String getExpected_ctc_salary_max_range_parent() {
        return expected_ctc_salary_max_range_parent;
    }

    public String getExpected_ctc_salary_min_range_child() {
        return expected_ctc_salary_min_range_child;
    }

    public String getExpected_ctc_salary_min_range_parent() {
        return expected_ctc_salary_min_range_parent;
    }

    public String getExpected_monthly_salary_min_child() {
        return expected_monthly_salary_min_child;
    }

    public String getExpected_monthly_salary_min_parent() {
        return expected_monthly_salary_min_parent;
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

    public String getJob_type() {
        return job_type;
    }

    public String getNature_of_employment() {
        return nature_of_employment;
    }

    public String getPreferred_shift() {
        return preferred_shift;
    }

    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }

    public void setCurrencyUnit(CurrencyUnit currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public void setCurrency_child(String currency_child) {
        this.currency_child = currency_child;
    }

    public void setCurrency_parent(String currency_parent) {
        this.currency_parent = currency_parent;
    }

    public void setExpected_ctc_salary_max_range_child(String expected_ctc_salary_max_range_child) {
        this.expected_ctc_salary_max_range_child = expected_ctc_salary_max_range_child;
    }

    public void setExpected_ctc_salary_max_range_parent(String expected_ctc_salary_max_range_parent) {
        this.expected_ctc_salary_max_range_parent = expected_ctc_salary_max_range_parent;
    }

    public void setExpected_ctc_salary_min_range_child(String expected_ctc_salary_min_range_child) {
        this.expected_ctc_salary_min_range_child = expected_ctc_salary_min_range_child;
    }

    public void setExpected_ctc_salary_min_range_parent(String expected_ctc_salary_min_range_parent) {
        this.expected_ctc_salary_min_range_parent = expected_ctc_salary_min_range_parent;
    }

    public void setExpected_monthly_salary_min_child(String expected_monthly_salary_min_child) {
        this.expected_monthly_salary_min_child = expected_monthly_salary_min_child;
    }

    public void setExpected_monthly_salary_min_parent(String expected_monthly_salary_min_parent) {
        this.expected_monthly_salary_min_parent = expected_monthly_salary_min_parent;
    }

    public void setFunctionalArea(FunctionalArea functionalArea) {
        this.functionalArea = functionalArea;
    }

    public void setIndustry(Industry industry) {
        this.industry = industry;
    }

    public void setJob_role(JobRole job_role) {
        this.job_role = job_role;
    }

    public void setJob_type(String job_type) {
        this.job_type = job_type;
    }

    public void setNature_of_employment(String nature_of_employment) {
        this.nature_of_employment = nature_of_employment;
    }

    public void setPreferred_shift(String preferred_shift) {
        this.preferred_shift = preferred_shift;
    }
}
