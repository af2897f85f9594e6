/*
 * Binds the job details layout to a single Job, showing its combined location and its basic
 * details' company designation. setJob marks bit 0x4 and requests a rebind, and invalidateAll sets
 * bit 0x8. executeBindings takes and clears the flags, then refreshes both TextViews if either bit
 * is present. The RecyclerView, no-job text and apply button are only exposed as references.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavik.dradavik.R;

public class JobDetailsScreenBinding extends JobDetailsBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 3 to 10. Slot 0 is the root, and slots 1 and 2 hold the designation and
     * location TextViews, giving 11 slots.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collapsingAppBar, 3);
        sViewsWithIds.put(R.id.collapsingToolBar, 4);
        sViewsWithIds.put(R.id.llHeaderContainer, 5);
        sViewsWithIds.put(R.id.collapsingToolbar, 6);
        sViewsWithIds.put(R.id.toolbar_title, 7);
        sViewsWithIds.put(R.id.recyclerJobDescriptionVw, 8);
        sViewsWithIds.put(R.id.noJobAvailable, 9);
        sViewsWithIds.put(R.id.btnApply, 10);
    }

    private long dirtyFlags = -1L;
    private final CoordinatorLayout rootLayout;

    public JobDetailsScreenBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private JobDetailsScreenBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] becomes designationText and bindings[2] becomes locationText, the last two
        // base-constructor arguments.
        super(bindingComponent, root, 0, (Button) bindings[10], (AppBarLayout) bindings[3], (CollapsingToolbarLayout) bindings[4], (Toolbar) bindings[6], (LinearLayout) bindings[5], (AppCompatTextView) bindings[9], (RecyclerView) bindings[8], (TextView) bindings[7], (TextView) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tags mapBindings used to find the two bound TextViews.
        this.locationText.setTag(null);
        this.designationText.setTag(null);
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
            // Replaces pending bits with 0x8, which the 0xc mask in executeBindings accepts just
            // like the job bit.
            dirtyFlags = 0x8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 18 is the only accepted variable id. Any other id returns false, and a value that is not
        // a Job fails the cast.
        if (18 == variableId) {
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
    public void setJob(com.dradavik.dradavik.model.Job job) {
        this.job = job;
        synchronized (this) {
            // Marks only the job bit; a notify and a rebind request follow, so the new job reaches
            // the views on the next pass.
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock. A setJob after this point sets its bit again and
            // schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.dradavik.dradavik.model.Job job = this.job;
        java.lang.String basicDetailsGetCompanyDesignation = null;
        java.lang.String jobGetAllLocation = null;
        com.dradavik.dradavik.model.JobAppBasicDetails basicDetailsCompanyDesignationJobGetBasic_details = null;

        // 0xc is 0x4 | 0x8, so either a new job or a full refresh gets through. For example, flags
        // of 0x4 give 0x4 & 0xc = 4.
        if ((dirtyFlags & 0xcL) != 0) {


            // With a null job or null basic details, the matching strings stay null and the
            // TextViews receive null.
            if (job != null) {
                // read job.getAllLocation()
                jobGetAllLocation = job.getAllLocation();
                // read job.getBasic_details()
                basicDetailsCompanyDesignationJobGetBasic_details = job.getBasic_details();
            }


            if (basicDetailsCompanyDesignationJobGetBasic_details != null) {
                // read job.getBasic_details().getCompany_designation()
                basicDetailsGetCompanyDesignation = basicDetailsCompanyDesignationJobGetBasic_details.getCompany_designation();
            }
        }
        // Uses the same mask as the read block, so values are written only when they were just
        // read.
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.locationText, jobGetAllLocation);
            TextViewBindingAdapter.setText(this.designationText, basicDetailsGetCompanyDesignation);
        }
    }
}
