/*
 * Binds a job details layout, tying five text views to five string variables, each with its own
 * dirty bit. A setter stores its string, ORs in its bit, notifies its property id and requests a
 * rebind. executeBindings then copies and clears the bits and rewrites only the text views whose
 * own bit, or the initial bit, is set. The icons are looked up by id but are never written, and
 * the strings are shown as given, with no formatting.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavik.dradavik.R;

public class JobDetailsContentBinding extends JobDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The four icons go to slots 6 to 9. Slots 1 to 5 are the bound text views and slot 0 is the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivTitleIcon, 6);
        sViewsWithIds.put(R.id.ivLocationIcon, 7);
        sViewsWithIds.put(R.id.ivExpIcon, 8);
        sViewsWithIds.put(R.id.ivOpeningIcon, 9);
    }

    /**
     * Bits are 0x1 title, 0x2 experience, 0x4 opening, 0x8 detail, 0x10 location and 0x20 the
     * initial bind. The value -1 holds all of them until invalidateAll() runs.
     */
    private long mDirtyFlags = -1L;

    public JobDetailsContentBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots cover indices 0 to 9 used in the next constructor.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private JobDetailsContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order. For example, experienceIcon is slot 8,
        // registered for ivExpIcon, and titleText is slot 2.
        super(bindingComponent, root, 0,
                (ImageView) bindings[8], (ImageView) bindings[7],
                (ImageView) bindings[9],
                (ImageView) bindings[6],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[4], (TextView) bindings[2],
                (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[5]);
        // Only the root and the five bound text views carried binding tags, so only these are
        // cleared.
        this.root.setTag(null);
        this.locationText.setTag(null);
        this.titleText.setTag(null);
        this.experienceText.setTag(null);
        this.openingText.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        // Replaces the -1 start value with 0x20, which every mask in executeBindings includes, so
        // the first pass writes all five texts.
        invalidateAll();
    }

    @Override
    public void setExperienceValue(String experienceValue) {
        this.experienceValue = experienceValue;
        synchronized (this) {
            // Experience uses 0x2. Each setter ORs in its own bit, so bits from other setters made
            // before the pass are kept.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setOpeningValue(String openingValue) {
        this.openingValue = openingValue;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setLocationValue(String locationValue) {
        this.locationValue = locationValue;
        synchronized (this) {
            // Location uses 0x10, not 0x8. The bits do not follow the setter order, so each must
            // match its mask in executeBindings.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setDetailValue(String detailValue) {
        this.detailValue = detailValue;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setTitleValue(String titleValue) {
        this.titleValue = titleValue;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids 3, 33, 7, 34 and 4 match those notified by the setters. Any other id returns
        // false.
        if (3 == variableId) {
            setExperienceValue((String) variable);
        }
        else if (33 == variableId) {
            setOpeningValue((String) variable);
        }
        else if (7 == variableId) {
            setLocationValue((String) variable);
        }
        else if (34 == variableId) {
            setDetailValue((String) variable);
        }
        else if (4 == variableId) {
            setTitleValue((String) variable);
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
        synchronized (this) {
            // Copying and clearing under the lock lets a setter that runs during this pass raise a
            // bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleValue = null;
        java.lang.String experienceValue = null;
        java.lang.String openingValue = null;
        java.lang.String detailValue = null;
        java.lang.String locationValue = null;
        // All five values are read every pass, but only the views whose mask matches are written.
        titleValue = this.titleValue;
        experienceValue = this.experienceValue;
        openingValue = this.openingValue;
        detailValue = this.detailValue;
        locationValue = this.locationValue;
        // Each mask pairs one value bit with 0x20. For example, after setTitleValue alone the
        // flags are 0x1, so only the 0x21 test passes and only titleText is rewritten. After
        // invalidateAll the flags are 0x20, which passes all five tests.
        if ((dirtyFlags & 0x30L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.locationText, locationValue);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.experienceText, experienceValue);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.openingText, openingValue);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, detailValue);
        }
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

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping earlier bits; 0x20 alone still refreshes every
            // text view.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

}
