/*
 * Binds a job list item that shows six strings (company, job title, salary, posted date,
 * experience and summary) in six text views. Each setter stores its string, sets its own bit in
 * dirtyFlags and requests a rebind, while invalidateAll sets 0x40. executeBindings snapshots and
 * clears the bits, then calls setText only for the views whose mask matches, so changing one
 * string updates one view.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.dradavik.dradavik.R;

public class JobItemBindingImpl extends JobItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Registers the three icons at slots 7 to 9. Slots 0 to 6 hold the root layout and the six
     * text views collected by mapBindings.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ivLocationIcon, 7);
        viewsWithIds.put(R.id.ivExpIcon, 8);
        viewsWithIds.put(R.id.ivOpeningIcon, 9);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll() replaces this with 0x40.
     */
    private long dirtyFlags = -1L;

    public JobItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 is the size of the bindings array, slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private JobItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every view goes to the superclass constructor. The fields used below, such as rootLayout
        // and companyText, are the references it stores.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[9]
                , (android.support.constraint.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
        );
        this.rootLayout.setTag(null);
        this.companyText.setTag(null);
        this.jobTitleText.setTag(null);
        this.salaryText.setTag(null);
        this.dateText.setTag(null);
        this.experienceText.setTag(null);
        this.summaryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, from construction until a pass has run.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each id is the one its setter passes to notifyPropertyChanged. An unknown id returns
        // false, and a value that is not a String throws ClassCastException at the cast.
        if (3 == variableId) {
            setCompany((String) variable);
        }
        else if (33 == variableId) {
            setJobTitle((String) variable);
        }
        else if (7 == variableId) {
            setSalary((String) variable);
        }
        else if (34 == variableId) {
            setPostedDate((String) variable);
        }
        else if (16 == variableId) {
            setExperience((String) variable);
        }
        else if (4 == variableId) {
            setSummary((String) variable);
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

    // 0x40 marks every variable dirty so that all views are bound again
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are taken and cleared under the lock. A setter that runs during the pass sets
        // its bit again and gets another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String summary = this.summary;
        java.lang.String company = this.company;
        java.lang.String jobTitle = this.jobTitle;
        java.lang.String postedDate = this.postedDate;
        java.lang.String experience = this.experience;
        java.lang.String salary = this.salary;
        // Each mask is the variable's own bit plus 0x40. For example, 0x41 means summary (0x1) or
        // full rebind (0x40). After invalidateAll() all six branches run.
        long dirtyFlagsForSummary = dirtyFlags & 0x41L;
        long dirtyFlagsForCompany = dirtyFlags & 0x42L;
        long dirtyFlagsForJobTitle = dirtyFlags & 0x44L;
        long dirtyFlagsForPostedDate = dirtyFlags & 0x48L;
        // Salary's own bit is 0x20, so its mask is 0x60. Example: setSalary alone leaves 0x20.
        // Then 0x20 & 0x60 = 0x20 runs the salary branch, while 0x20 masked with 0x41, 0x42, 0x44,
        // 0x48 and 0x50 is 0 each time, so no other view is touched.
        long dirtyFlagsForSalary = dirtyFlags & 0x60L;
        long dirtyFlagsForExperience = dirtyFlags & 0x50L;
        // A null string gives the view empty text rather than keeping the previous value.
        if (dirtyFlagsForExperience != 0) {
            TextViewBindingAdapter.setText(this.companyText, experience);
        }
        if (dirtyFlagsForSalary != 0) {
            TextViewBindingAdapter.setText(this.jobTitleText, salary);
        }
        if (dirtyFlagsForSummary != 0) {
            TextViewBindingAdapter.setText(this.salaryText, summary);
        }
        if (dirtyFlagsForCompany != 0) {
            TextViewBindingAdapter.setText(this.dateText, company);
        }
        if (dirtyFlagsForJobTitle != 0) {
            TextViewBindingAdapter.setText(this.experienceText, jobTitle);
        }
        if (dirtyFlagsForPostedDate != 0) {
            TextViewBindingAdapter.setText(this.summaryText, postedDate);
        }
    }

    @Override
    public void setCompany(String company) {
        // Stores the field first, then sets the bit under the lock, then calls
        // notifyPropertyChanged(3) and requests the rebind. executeBindings reads the field only
        // after it sees the bit, so the new value is the one shown.
        this.company = company;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setSalary(String salary) {
        this.salary = salary;
        synchronized (this) {
            // Salary uses 0x20 and experience 0x10, while summary takes 0x1. Each bit must match
            // the mask tested for that variable in executeBindings.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setPostedDate(String postedDate) {
        this.postedDate = postedDate;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setExperience(String experience) {
        this.experience = experience;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setSummary(String summary) {
        this.summary = summary;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
}
