/*
 * Builds the assessment screen binding by resolving 34 views from an inflated hierarchy and
 * handing them to the base constructor. A static table maps each view id to a slot in the array
 * that mapBindings fills; slot 0 is the root ConstraintLayout, which needs no id entry. The layout
 * declares no variables and no observable fields, so setVariable and onFieldChange always return
 * false and executeBindings only clears the dirty flag. The only mutable state is mDirtyFlags,
 * read and written under the instance lock.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.custom.WrapContentHeightSwipeDisabledViewPager;

public class AssessmentActivityBindingImpl extends AssessmentActivityBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Null because the layout includes no other layouts.
    sIncludes = null;
    // Maps each view id to its index in the bindings array. Indices 1 to 33 here, plus the root at
    // 0, make up the 34 slots requested in the constructor. Adding a view needs a new entry here,
    // a larger slot count and the new slot passed to the super constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.drawer_layout, 1);
    sViewsWithIds.put(R.id.timer_bar, 2);
    sViewsWithIds.put(R.id.timer_text, 3);
    sViewsWithIds.put(R.id.button_finish_module, 4);
    sViewsWithIds.put(R.id.button_navigation, 5);
    sViewsWithIds.put(R.id.progress_bar, 6);
    sViewsWithIds.put(R.id.progress_view, 7);
    sViewsWithIds.put(R.id.viewPager, 8);
    sViewsWithIds.put(R.id.frame_question_container, 9);
    sViewsWithIds.put(R.id.button_layout, 10);
    sViewsWithIds.put(R.id.button_previous, 11);
    sViewsWithIds.put(R.id.button_next, 12);
    sViewsWithIds.put(R.id.button_later, 13);
    sViewsWithIds.put(R.id.navigation_view, 14);
    sViewsWithIds.put(R.id.drawer_timer_text, 15);
    sViewsWithIds.put(R.id.timer_view, 16);
    sViewsWithIds.put(R.id.question_header, 17);
    sViewsWithIds.put(R.id.question_view, 18);
    sViewsWithIds.put(R.id.question_layout, 19);
    sViewsWithIds.put(R.id.all_questions_layout, 20);
    sViewsWithIds.put(R.id.all_questions_count, 21);
    sViewsWithIds.put(R.id.all_questions, 22);
    sViewsWithIds.put(R.id.attempted_questions_layout, 23);
    sViewsWithIds.put(R.id.attempted_questions_count, 24);
    sViewsWithIds.put(R.id.attempted_questions, 25);
    sViewsWithIds.put(R.id.unattempted_questions_layout, 26);
    sViewsWithIds.put(R.id.unattempted_questions_count, 27);
    sViewsWithIds.put(R.id.unattempted_questions, 28);
    sViewsWithIds.put(R.id.skipped_questions_layout, 29);
    sViewsWithIds.put(R.id.skipped_questions_count, 30);
    sViewsWithIds.put(R.id.skipped_questions, 31);
    sViewsWithIds.put(R.id.select_view, 32);
    sViewsWithIds.put(R.id.questions_recycler_view, 33);
  }
  /**
   * Starts with every bit set. The constructor's call to invalidateAll replaces this with the
   * single bit 0x1.
   */
  private long mDirtyFlags = -1L;
  // views
  private final ConstraintLayout mboundView0;

  public AssessmentActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the root's hierarchy and returns an array of 34 views, indexed by the
    // slots in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
  }
  private AssessmentActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts each slot to the type its base field declares. Argument order follows the base
    // constructor, not the slot numbers: the first argument, allQuestions, comes from slot 22. A
    // view whose real type differs fails here with a ClassCastException. The 0 tells the base
    // class that no observable fields are tracked.
    super(bindingComponent, root, 0
        , (TextView) bindings[22]
        , (TextView) bindings[21]
        , (LinearLayout) bindings[20]
        , (TextView) bindings[25]
        , (TextView) bindings[24]
        , (LinearLayout) bindings[23]
        , (Button) bindings[4]
        , (Button) bindings[13]
        , (ConstraintLayout) bindings[10]
        , (ImageButton) bindings[5]
        , (Button) bindings[12]
        , (Button) bindings[11]
        , (DrawerLayout) bindings[1]
        , (TextView) bindings[15]
        , (FrameLayout) bindings[9]
        , (NavigationView) bindings[14]
        , (ProgressBar) bindings[6]
        , (View) bindings[7]
        , (TextView) bindings[17]
        , (ConstraintLayout) bindings[19]
        , (View) bindings[18]
        , (RecyclerView) bindings[33]
        , (View) bindings[32]
        , (TextView) bindings[31]
        , (TextView) bindings[30]
        , (LinearLayout) bindings[29]
        , (ConstraintLayout) bindings[2]
        , (TextView) bindings[3]
        , (View) bindings[16]
        , (TextView) bindings[28]
        , (TextView) bindings[27]
        , (LinearLayout) bindings[26]
        , (WrapContentHeightSwipeDisabledViewPager) bindings[8]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's tag once the root has been mapped.
    this.mboundView0.setTag(null);
    // Links this binding to the root view, so the binding can later be looked up from that view.
    setRootTag(root);
    // Marks everything dirty and requests a first rebind pass as soon as construction ends.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigned rather than OR-ed, because 0x1 is the only flag this binding uses.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The check runs under the same lock that executeBindings uses to clear the flags, so it
    // cannot observe a half-updated value.
    synchronized(this) {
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
   // Always false, because this layout registers no observable fields to listen to.
   return false;
  }

  @Override
  protected void executeBindings() {
    // Reads and clears the flags under the lock, so hasPendingBindings returns false afterwards.
    // No view is written, because the layout binds no expressions.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }
}
