/*
 * Holds the yearly salary range of a job together with its currency_and_unit, as plain mutable
 * fields with getters and setters. Each bound of the range, min and max, is split across two int
 * fields, one suffixed parent and one suffixed child. This class never combines or checks them, so
 * any arithmetic between the parts and any check that min is not above max belongs to callers.
 */
package com.dradavik.dradavik.model;

import java.io.Serializable;

public class JobPayroll implements Serializable {
    /**
     * Starts null, so callers reading currency details must check it first.
     */
    private CurrencyUnit currency_and_unit;
    /**
     * The numeric fields are primitive ints, so a payroll built without them reports 0 for id and
     * for every salary part.
     */
    private int id;
    private String job;
    private int salary_year_max_currency_child;
    private int salary_year_max_currency_parent;
    private int salary_year_min_currency_child;
    private int salary_year_min_currency_parent;

    public CurrencyUnit getCurrency_and_unit() {
        return currency_and_unit;
    }

    public int getId() {
        return id;
    }

    public String getJob() {
        return job;
    }

    public int getSalary_year_max_currency_child() {
        return salary_year_max_currency_child;
    }

    public int getSalary_year_max_currency_parent() {
        return salary_year_max_currency_parent;
    }

    public int getSalary_year_min_currency_child() {
        return salary_year_min_currency_child;
    }

    public int getSalary_year_min_currency_parent() {
        return salary_year_min_currency_parent;
    }

    public void setCurrency_and_unit(CurrencyUnit currency_and_unit) {
        this.currency_and_unit = currency_and_unit;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setSalary_year_max_currency_child(int salary_year_max_currency_child) {
        this.salary_year_max_currency_child = salary_year_max_currency_child;
    }

    public void setSalary_year_max_currency_parent(int salary_year_max_currency_parent) {
        this.salary_year_max_currency_parent = salary_year_max_currency_parent;
    }

    public void setSalary_year_min_currency_child(int salary_year_min_currency_child) {
        this.salary_year_min_currency_child = salary_year_min_currency_child;
    }

    public void setSalary_year_min_currency_parent(int salary_year_min_currency_parent) {
        this.salary_year_min_currency_parent = salary_year_min_currency_parent;
    }
}
