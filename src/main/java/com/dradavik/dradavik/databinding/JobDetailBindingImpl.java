/*
 * Binds a Job and an applied date to the job detail layout. Each input has its own dirty bit, so a
 * change to one rewrites only the views that depend on it. setAppliedDate sets 0x1, setJob sets
 * 0x2 and invalidateAll sets 0x4. executeBindings snapshots and clears the flags under the lock,
 * then uses mask 0x5 for the applied-on text and mask 0x6 for title, location and description.
 * setVariable routes ids 35 and 18 to the two setters.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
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

public class JobDetailBindingImpl extends JobDetailBindingBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Several ids differ from the field they feed: collapsingToolbar feeds toolbar,
    // llHeaderContainer feeds headerContainer, temp feeds tempLayout, and collapsingToolBarLayout
    // feeds collapsingToolbarLayout. Slots 1 to 4 hold the bound TextViews and need no entry here.
    sViewsWithIds.put(R.id.collapsingAppBar, 5);
    sViewsWithIds.put(R.id.collapsingToolBarLayout, 6);
    sViewsWithIds.put(R.id.llHeaderContainer, 7);
    sViewsWithIds.put(R.id.collapsingToolbar, 8);
    sViewsWithIds.put(R.id.toolbar_title, 9);
    sViewsWithIds.put(R.id.temp, 10);
    sViewsWithIds.put(R.id.btnBeginInterview, 11);
  }
  private long mDirtyFlags = -1L;
  // views
  private final CoordinatorLayout mboundView0;

  public JobDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 12 slots: the root, four bound TextViews and seven id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private JobDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The bound TextViews come from slot 3 (appliedOn), slot 4 (description), slot 2 (location)
    // and slot 1 (title). The argument order follows the base constructor.
    super(bindingComponent, root, 0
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
    // The root CoordinatorLayout stays private and is not exposed as a public field.
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.appliedOn.setTag(null);
    this.description.setTag(null);
    this.location.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is set in both masks, 0x5 and 0x6, so a full refresh rewrites every bound view.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setAppliedDate(String AppliedDate) {
    // Stored before the flag is raised, so the rebind that follows reads the new date.
    this.mAppliedDate = AppliedDate;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies property-change listeners under id 35, the same id setVariable maps to this setter.
    notifyPropertyChanged(35);
    super.requestRebind();
  }
  @Override
  public void setJob(Job Job) {
    this.mJob = Job;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Notifies under id 18, the id setVariable maps to setJob.
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // An unknown id returns false and changes nothing. A value of the wrong type fails its cast
    // with a ClassCastException.
    if (35 == variableId) {
      setAppliedDate((String) variable);
    }
    else if (18 == variableId) {
      setJob((Job) variable);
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
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Locals start as null, so any input or nested object that is missing leaves its text null.
    java.lang.String stringFormatAppliedOnAppliedDate = null;
    JobAppBasicDetails JobBasicDetails = null;
    java.lang.String JobAllLocation = null;
    java.lang.String JobTitle = null;
    java.lang.String AppliedDate = mAppliedDate;
    java.lang.String JobDescription = null;
    Job Job = mJob;

    // Runs for a date change or a full refresh. For example, the date "yesterday" becomes "Applied
    // on yesterday".
    if ((dirtyFlags & 0x5L) != 0) {

        // read ("Applied on ") + (AppliedDate)
        stringFormatAppliedOnAppliedDate = "Applied on " + AppliedDate;
    }

    // Runs for a job change or a full refresh, and recomputes all three job texts together.
    if ((dirtyFlags & 0x6L) != 0) {



                // A null job skips these reads, so title, location and description are all written
                // as null.
                if (Job != null) {
                    // read Job.title
                    JobTitle = Job.getTitle();
                    // read Job.allLocation
                    JobAllLocation = Job.getAllLocation();
                    // read Job.BasicDetails
                    JobBasicDetails = Job.getBasic_details();
                }


                // Description comes from the job's basic details object and stays null when that
                // object is missing.
                if (JobBasicDetails != null) {
                    // read Job.BasicDetails.description
                    JobDescription = JobBasicDetails.getDescription();
                }
    }
    // batch finished
    if ((dirtyFlags & 0x5L) != 0) {

        // Only the applied-on view depends on the date, so a job change alone does not rewrite it.
        TextViewBindingAdapter.setText(this.appliedOn, stringFormatAppliedOnAppliedDate);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // The three job-derived texts are written together and are untouched by a date-only
        // change.
        TextViewBindingAdapter.setText(this.description, JobDescription);
        TextViewBindingAdapter.setText(this.location, JobAllLocation);
        TextViewBindingAdapter.setText(this.title, JobTitle);
    }
}
}
