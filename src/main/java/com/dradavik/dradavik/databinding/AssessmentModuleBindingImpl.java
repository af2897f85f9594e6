/*
 * Binds an AssessmentModule to the module details layout. It resolves 32 views, tracks which
 * inputs changed in mDirtyFlags, and on each rebind pass turns the module's name, position,
 * description and settings into strings for seven TextViews. setModule, or setVariable with id 25,
 * stores the module, sets bit 0x1 and requests a rebind; invalidateAll sets bit 0x2 instead.
 * executeBindings takes and clears the flags under the lock, derives every text in one pass, and
 * writes the views when either bit is set. Nothing observes fields inside the module, so edits to
 * an already bound module show only after setModule or invalidateAll is called again.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.model.assessment.AssessmentModule;
import com.dradavik.dradavik.model.assessment.AssessmentModuleDetails;
import com.dradavik.dradavik.model.assessment.AssessmentModuleSettings;

public class AssessmentModuleBindingImpl extends AssessmentModuleBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Null because the layout includes no other layouts.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 8 to 31 are views reached only by id. Slots 1 to 7 need no id entry: they hold the
    // seven TextViews whose text is bound. Slot 0 is the root.
    sViewsWithIds.put(R.id.appBarLayout, 8);
    sViewsWithIds.put(R.id.toolbar, 9);
    sViewsWithIds.put(R.id.linearLayout, 10);
    sViewsWithIds.put(R.id.assessment_header, 11);
    sViewsWithIds.put(R.id.view, 12);
    sViewsWithIds.put(R.id.module_header, 13);
    sViewsWithIds.put(R.id.module_recycler_view, 14);
    sViewsWithIds.put(R.id.key_pointers, 15);
    sViewsWithIds.put(R.id.view_key_pointers, 16);
    sViewsWithIds.put(R.id.duration_layout, 17);
    sViewsWithIds.put(R.id.duration_text, 18);
    sViewsWithIds.put(R.id.module_layout, 19);
    sViewsWithIds.put(R.id.module_text, 20);
    sViewsWithIds.put(R.id.questions_layout, 21);
    sViewsWithIds.put(R.id.questions_text, 22);
    sViewsWithIds.put(R.id.marks_layout, 23);
    sViewsWithIds.put(R.id.marks_text, 24);
    sViewsWithIds.put(R.id.guidelines, 25);
    sViewsWithIds.put(R.id.view_guidelines, 26);
    sViewsWithIds.put(R.id.tv_no_guideline, 27);
    sViewsWithIds.put(R.id.tvStageTitle, 28);
    sViewsWithIds.put(R.id.instructions_recycler_view, 29);
    sViewsWithIds.put(R.id.button_view, 30);
    sViewsWithIds.put(R.id.button_take_assessment, 31);
  }
  /**
   * Every bit set at first. The constructor's invalidateAll then narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;
  // views
  private final ConstraintLayout mboundView0;

  public AssessmentModuleBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Requests 32 slots, covering the root, the seven bound TextViews and the 24 id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
  }
  private AssessmentModuleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order follows the base constructor, not the slot numbers. For example,
    // description is slot 3 and tvAssessmentTitle is slot 1.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[8]
        , (TextView) bindings[3]
        , (TextView) bindings[11]
        , (Button) bindings[31]
        , (View) bindings[30]
        , (TextView) bindings[4]
        , (LinearLayout) bindings[17]
        , (TextView) bindings[18]
        , (TextView) bindings[25]
        , (RecyclerView) bindings[29]
        , (TextView) bindings[15]
        , (ConstraintLayout) bindings[10]
        , (TextView) bindings[7]
        , (LinearLayout) bindings[23]
        , (TextView) bindings[24]
        , (TextView) bindings[5]
        , (TextView) bindings[13]
        , (LinearLayout) bindings[19]
        , (RecyclerView) bindings[14]
        , (TextView) bindings[20]
        , (TextView) bindings[6]
        , (LinearLayout) bindings[21]
        , (TextView) bindings[22]
        , (TextView) bindings[2]
        , (Toolbar) bindings[9]
        , (TextView) bindings[1]
        , (TextView) bindings[27]
        , (TextView) bindings[28]
        , (View) bindings[12]
        , (View) bindings[26]
        , (View) bindings[16]
        );
    // Clears the tags of the bound TextViews and the root once they have been mapped.
    this.description.setTag(null);
    this.duration.setTag(null);
    this.cutOffMarks.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.numberOfQuestions.setTag(null);
    this.totalMarks.setTag(null);
    this.title.setTag(null);
    this.tvAssessmentTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses its own bit, separate from the module bit 0x1, so the mask 0x3 used in
        // executeBindings matches either a module change or a full refresh.
        mDirtyFlags = 0x2L;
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
  public void setModule(AssessmentModule Module) {
    // The field is written before the flag is set, so the rebind pass that follows reads the new
    // module.
    this.mModule = Module;
    synchronized(this) {
      // OR keeps any other pending bit, such as a full invalidation that has not yet been
      // executed.
      mDirtyFlags |= 0x1L;
    }
    // Notifies property-change listeners under id 25, the same id setVariable accepts for this
    // variable.
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only id 25 is accepted; any other id returns false and changes nothing. A value of another
    // type fails the cast with a ClassCastException, while null passes and clears the module.
    if (25 == variableId) {
      setModule((AssessmentModule) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
   // Returns false because the module is not an observable that this binding listens to.
   return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshots and clears the flags under the lock. Any change made while views are being written
    // sets fresh bits and leads to another pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Locals start as null strings and zero ints. Any part of the module chain that is missing
    // leaves its values at these defaults.
    String tvDuration = null;
    String moduleName = null;
    String positionPrefix = null;
    AssessmentModuleDetails ModuleDetails = null;
    String stringValueOfTotalMarks = null;
    AssessmentModule Module = mModule;
    String moduleDescription = null;
    String moduleDurationInHrs = null;
    int moduleCutOffMarks = 0;
    String tvModuleName = null;
    int modulePosition = 0;
    AssessmentModuleSettings moduleSettings = null;
    String stringValueOfCutOffMarks = null;
    String stringValueOfNoOfQues = null;
    int moduleNumberOfQuestions = 0;
    int moduleTotalMarks = 0;
    boolean ModuleNotNull = false;

    // 0x3 matches a module change (0x1) or a full refresh (0x2). In both cases every derived value
    // is recomputed.
    if ((dirtyFlags & 0x3L) != 0) {


        // Each step down the chain from module to details to settings is null-guarded, so a
        // missing level stops the reads below it.
        if (Module != null) {
            // read Module.ModuleDetails
            ModuleDetails = Module.getModuleDetails();
            // read Module.position
            modulePosition = Module.getPosition();
        }


        // read Module != null
        ModuleNotNull = (Module) != (null);
        // Sets a branch bit in the local copy only: 0x8 for a present module, 0x4 for none. The
        // duration lookup below checks 0x8.
        if((dirtyFlags & 0x3L) != 0) {
            if(ModuleNotNull) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }


        if (ModuleDetails != null) {
            // read Module.ModuleDetails.settings
            moduleSettings = ModuleDetails.getSettings();
            // read Module.ModuleDetails.name
            moduleName = ModuleDetails.getName();
            // read Module.ModuleDetails.description
            moduleDescription = ModuleDetails.getDescription();
        }


        // read (Module.position) + (". ")
        positionPrefix = (modulePosition) + (". ");
        // The title prefix has already been built from the position. For example, position 3 and
        // name Aptitude give the title "3. Aptitude". If settings are missing, the three ints stay
        // 0 and String.valueOf below turns each into "0".
        if (moduleSettings != null) {
            // read Module.ModuleDetails.settings.totalMarks
            moduleTotalMarks = moduleSettings.getTotalMarks();
            // read Module.ModuleDetails.settings.cutOffMarks
            moduleCutOffMarks = moduleSettings.getCutOffMarks();
            // read Module.ModuleDetails.settings.numberOfQuestions
            moduleNumberOfQuestions = moduleSettings.getNumberOfQuestions();
        }


        // read ((Module.position) + (". ")) + (Module.ModuleDetails.name)
        tvModuleName = ((positionPrefix) + (moduleName));
        // read String.valueOf(Module.ModuleDetails.settings.totalMarks)
        stringValueOfTotalMarks = java.lang.String.valueOf(moduleTotalMarks);
        // read String.valueOf(Module.ModuleDetails.settings.cutOffMarks)
        stringValueOfCutOffMarks = java.lang.String.valueOf(moduleCutOffMarks);
        // read String.valueOf(Module.ModuleDetails.settings.numberOfQuestions)
        stringValueOfNoOfQues = java.lang.String.valueOf(moduleNumberOfQuestions);
    }
        // The formatted duration is fetched only on the non-null module branch marked by 0x8.
        if ((dirtyFlags & 0x8L) != 0) {

                if (moduleSettings != null) {
                    // read Module.ModuleDetails.settings.durationInHoursMinuteSecondsFormat
                    moduleDurationInHrs = moduleSettings.getDurationInHoursMinuteSecondsFormat();
                }
        }

    // If a module is present but has no settings, moduleDurationInHrs stays null, and that null is
    // what reaches the duration view.
    if ((dirtyFlags & 0x3L) != 0) {
            // a zero duration is shown while no module is bound
            tvDuration = ((ModuleNotNull) ? (moduleDurationInHrs) : ("00:00:00"));
    }
  // batch finished
  if ((dirtyFlags & 0x3L) != 0) {

        // All seven texts are written together whenever either bit is set, even if only one value
        // changed. TextViewBindingAdapter.setText leaves a view alone when the new text equals its
        // current text.
        TextViewBindingAdapter.setText(this.description, moduleDescription);
        TextViewBindingAdapter.setText(this.duration, tvDuration);
        TextViewBindingAdapter.setText(this.cutOffMarks, stringValueOfCutOffMarks);
        TextViewBindingAdapter.setText(this.numberOfQuestions, stringValueOfNoOfQues);
        TextViewBindingAdapter.setText(this.totalMarks, stringValueOfTotalMarks);
        // title gets the position-prefixed name, while tvAssessmentTitle gets the bare name.
        TextViewBindingAdapter.setText(this.title, tvModuleName);
        TextViewBindingAdapter.setText(this.tvAssessmentTitle, moduleName);
    }
}
}
