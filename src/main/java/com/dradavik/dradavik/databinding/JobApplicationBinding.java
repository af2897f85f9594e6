/*
 * Binds the job application layout to an applied-date string and a Job. Each setter records which
 * value changed as a bit in dirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits and updates only the TextViews that depend on them. Bit 0x1 stands for
 * appliedDate, 0x2 for job, and 0x4 for the full refresh set by invalidateAll.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavik.dradavik.R;

public class JobApplicationBinding extends JobApplicationBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists only the views without binding expressions, at slots 5 to 11. The four bound TextViews
     * take slots 1 to 4 and the root takes slot 0, for 12 slots in all.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collapsingAppBar, 5);
        sViewsWithIds.put(R.id.collapsingToolBarLayout, 6);
        sViewsWithIds.put(R.id.llHeaderContainer, 7);
        sViewsWithIds.put(R.id.collapsingToolbar, 8);
        sViewsWithIds.put(R.id.toolbar_title, 9);
        sViewsWithIds.put(R.id.temp, 10);
        sViewsWithIds.put(R.id.btnBeginInterview, 11);
    }

    private long dirtyFlags = -1L;
    private final CoordinatorLayout rootLayout;

    public JobApplicationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private JobApplicationBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is the job title, [2] the location, [3] the applied date and [4] the
        // description, matching their positions in the base constructor's arguments.
        super(bindingComponent, root, 0, (Button) bindings[11], (AppBarLayout) bindings[5], (CollapsingToolbarLayout) bindings[6], (Toolbar) bindings[8], (LinearLayout) bindings[7], (ConstraintLayout) bindings[10], (TextView) bindings[9], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tags that mapBindings used to locate each bound TextView.
        this.appliedDateText.setTag(null);
        this.descriptionText.setTag(null);
        this.locationText.setTag(null);
        this.jobTitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is included in both masks in executeBindings, so a full pass rewrites all four
            // bound TextViews.
            dirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 35 and 18 are the only variable ids accepted. A value of the wrong type throws
        // ClassCastException at the cast, and any other id leaves variableSet false.
        if (35 == variableId) {
            setAppliedDate((String) variable);
        }
        else if (18 == variableId) {
            setJob((com.dradavik.dradavik.model.Job) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setAppliedDate(String appliedDate) {
        this.appliedDate = appliedDate;
        synchronized (this) {
            // Setting only 0x1 limits the next pass to the applied-date text.
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setJob(com.dradavik.dradavik.model.Job job) {
        this.job = job;
        synchronized (this) {
            // Setting only 0x2 limits the next pass to the title, location and description.
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, then reads the fields outside it. A
            // setter that runs after the clear sets its bit again and requests another pass, so
            // its change is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String appliedDate = this.appliedDate;
        java.lang.String stringValueAppliedOnAppliedDate = null;
        com.dradavik.dradavik.model.Job job = this.job;
        java.lang.String jobGetTitle = null;
        java.lang.String basicDetailsGetDescription = null;
        com.dradavik.dradavik.model.JobAppBasicDetails basicDetailsDescriptionJobGetBasic_details = null;
        java.lang.String jobGetAllLocation = null;

        // 0x5 covers appliedDate or a full refresh. If appliedDate is null, string concatenation
        // yields "Applied on null".
        if ((dirtyFlags & 0x5L) != 0) {

            // read ("Applied on ") + (appliedDate)
            stringValueAppliedOnAppliedDate = "Applied on " + appliedDate;
        }
        // 0x6 covers job or a full refresh. For example, after only setJob the flags are 0x2: 0x2
        // & 0x5 is 0 and 0x2 & 0x6 is 2, so only title, location and description are rewritten.
        if ((dirtyFlags & 0x6L) != 0) {


            // A null job leaves title, location and the details object null, and a null details
            // object leaves the description null. The views then receive null instead of the code
            // throwing.
            if (job != null) {
                // read job.getTitle()
                jobGetTitle = job.getTitle();
                // read job.getAllLocation()
                jobGetAllLocation = job.getAllLocation();
                // read job.getBasic_details()
                basicDetailsDescriptionJobGetBasic_details = job.getBasic_details();
            }


            if (basicDetailsDescriptionJobGetBasic_details != null) {
                // read job.getBasic_details().getDescription()
                basicDetailsGetDescription = basicDetailsDescriptionJobGetBasic_details.getDescription();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.appliedDateText, stringValueAppliedOnAppliedDate);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.descriptionText, basicDetailsGetDescription);
            TextViewBindingAdapter.setText(this.locationText, jobGetAllLocation);
            TextViewBindingAdapter.setText(this.jobTitleText, jobGetTitle);
        }
    }
}
