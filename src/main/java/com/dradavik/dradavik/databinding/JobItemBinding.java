/*
 * Describes a job list item. It has six string inputs (company, title, salary, posted date,
 * experience, summary) and ten views that a subclass supplies: three image views for the logo,
 * share and bookmark, the root layout and six text views. The abstract setters are the only way
 * the strings are fed in here, and how they reach the views depends on the subclass.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class JobItemBinding extends ViewDataBinding {
    // variables
    protected String company;
    protected String jobTitle;
    protected String salary;
    protected String postedDate;
    protected String experience;
    protected String summary;
    // views
    public final ImageView logoView;
    public final ImageView shareView;
    public final ImageView bookmarkView;
    public final ConstraintLayout rootLayout;
    public final TextView companyText;
    public final TextView jobTitleText;
    public final TextView salaryText;
    public final TextView dateText;
    public final TextView experienceText;
    public final TextView summaryText;

    /**
     * Views are accepted already cast and in the same order as the fields. The constructor stores
     * each one without checks and passes localFieldCount to ViewDataBinding.
     */
    protected JobItemBinding(DataBindingComponent _bindingComponent, View _root, int localFieldCount
        , ImageView logoView
        , ImageView shareView
        , ImageView bookmarkView
        , ConstraintLayout rootLayout
        , TextView companyText
        , TextView jobTitleText
        , TextView salaryText
        , TextView dateText
        , TextView experienceText
        , TextView summaryText
        ) {
        super(_bindingComponent, _root, localFieldCount);
        this.logoView = logoView;
        this.shareView = shareView;
        this.bookmarkView = bookmarkView;
        this.rootLayout = rootLayout;
        this.companyText = companyText;
        this.jobTitleText = jobTitleText;
        this.salaryText = salaryText;
        this.dateText = dateText;
        this.experienceText = experienceText;
        this.summaryText = summaryText;
    }
    public abstract void setCompany(String company);
    public abstract void setJobTitle(String jobTitle);
    public abstract void setSalary(String salary);
    public abstract void setPostedDate(String postedDate);
    public abstract void setExperience(String experience);
    public abstract void setSummary(String summary);
}
