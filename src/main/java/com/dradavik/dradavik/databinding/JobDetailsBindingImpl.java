/*
 * Fills the job details layout from the jobTitle and job fields that it reads from its superclass.
 * executeBindings copies and clears the dirty bits. When mask 0x5 matches, it builds the subtitle
 * "Applied on " plus the title. When mask 0x6 matches, it reads the title, location and
 * description from the job. The constructor maps twelve slots, passes the views to the superclass
 * in parameter order, clears the tags of the root and four text views, and invalidates all.
 * setVariable accepts no ID, so neither value can be set through it.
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
import com.dradavik.dradavik.model.Job;
import com.dradavik.dradavik.model.JobAppBasicDetails;

public class JobDetailsBindingImpl extends JobDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * IDs map to slots 5 to 11. Slots 0 to 4, the root and the four bound text views, are not
     * listed here.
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
    // views
    private final CoordinatorLayout rootLayout;
    // bit 0: jobTitle, bit 1: job, bit 2: invalidate all
    private long mDirtyFlags = -1L;

    public JobDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root_) {
        // Twelve slots cover indices 0 to 11.
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 12, sIncludes, sViewsWithIds));
    }
    private JobDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, the Button
        // from slot 11 is passed first.
        super(bindingComponent, root_, 0
            , (Button) bindings[11]
            , (AppBarLayout) bindings[5]
            , (CollapsingToolbarLayout) bindings[6]
            , (Toolbar) bindings[8]
            , (LinearLayout) bindings[7]
            , (ConstraintLayout) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        this.labelText.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }
    // Marks every binding dirty and requests a rebind.
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is in both mask 0x5 and mask 0x6, so the next pass writes all four text views.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both values are read once into locals. A change to the fields after this point shows up
        // only in a later pass.
        java.lang.String jobTitle = this.jobTitle;
        java.lang.String jobAppliedOnJobTitle = null;
        java.lang.String jobJobTitle = null;
        JobAppBasicDetails jobBasic_details = null;
        Job job = this.job;
        java.lang.String jobBasic_detailsDescription = null;
        java.lang.String jobAllLocation = null;

        // Mask 0x5 is bit 0 (jobTitle) plus bit 2. For example, the title Driver gives the text
        // "Applied on Driver", and a null title gives "Applied on null".
        if ((dirtyFlags & 0x5L) != 0) {

                jobAppliedOnJobTitle = ("Applied on "+jobTitle);
        }
        // Mask 0x6 is bit 1 (job) plus bit 2. A null job leaves the title, location and
        // description all null, which clears the three views below.
        if ((dirtyFlags & 0x6L) != 0) {


                if (job != null) {
                    // read job.getTitle()
                    jobJobTitle = job.getTitle();
                    // read job.getAllLocation()
                    jobAllLocation = job.getAllLocation();
                    // read job.getBasic_details()
                    jobBasic_details = job.getBasic_details();
                }


                // This is checked separately because a non-null job may still return null basic
                // details. In that case detailText gets null.
                if (jobBasic_details != null) {
                    // read job.basic_details.getDescription()
                    jobBasic_detailsDescription = jobBasic_details.getDescription();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, jobAppliedOnJobTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The description goes to detailText, the location to labelText and the title to
            // messageText.
            TextViewBindingAdapter.setText(this.detailText, jobBasic_detailsDescription);
            TextViewBindingAdapter.setText(this.labelText, jobAllLocation);
            TextViewBindingAdapter.setText(this.messageText, jobJobTitle);
        }
    }

}
