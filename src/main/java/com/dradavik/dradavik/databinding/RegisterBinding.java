/*
 * Maps the 34 views of a registration form and binds one variable, a MandatoryField, which builds
 * the labels for the full-name and password views. setMandatoryField stores the value, sets dirty
 * bit 0 and requests a rebind, and invalidateAll sets bit 1. executeBindings takes and clears the
 * bits under the lock. It then passes the localized full-name and password strings to
 * MandatoryField.isMandatory and writes the Spanned results into fullNameText and passwordText.
 * Every other view is only looked up and exposed through RegisterBindingBase.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.utils.MandatoryField;

public class RegisterBinding extends RegisterBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Ids map to slots 4 to 33 of the array that mapBindings fills. Slots 0 to 3 have no id entry;
    // they are the scroll view, the full-name label, the password label and the content container,
    // whose tags the constructor clears. Adding a view needs a new slot here, a larger count in
    // the mapBindings call and a matching constructor argument.
    sViewsWithIds.put(R.id.ivLogo, 4);
    sViewsWithIds.put(R.id.registerTxtVw, 5);
    sViewsWithIds.put(R.id.fullNameConstraintLayout, 6);
    sViewsWithIds.put(R.id.fullNameContainer, 7);
    sViewsWithIds.put(R.id.fullNameEditTxtVw, 8);
    sViewsWithIds.put(R.id.fullNameErrorTxtVw, 9);
    sViewsWithIds.put(R.id.emailConstraintLayout, 10);
    sViewsWithIds.put(R.id.emailTxtVw, 11);
    sViewsWithIds.put(R.id.emailContainer, 12);
    sViewsWithIds.put(R.id.emailEditTxtVw, 13);
    sViewsWithIds.put(R.id.emailErrorTxtVw, 14);
    sViewsWithIds.put(R.id.passwordConstraintLayout, 15);
    sViewsWithIds.put(R.id.passwordContainer, 16);
    sViewsWithIds.put(R.id.passwordEditTxtVw, 17);
    sViewsWithIds.put(R.id.passwordErrorTxtVw, 18);
    sViewsWithIds.put(R.id.btnShowPassword, 19);
    sViewsWithIds.put(R.id.referenceSourceConstraintLayout, 20);
    sViewsWithIds.put(R.id.referenceSourceTxtVw, 21);
    sViewsWithIds.put(R.id.referenceSourceContainer, 22);
    sViewsWithIds.put(R.id.referenceSourceAutoCompleteVw, 23);
    sViewsWithIds.put(R.id.referenceSourcErrorTxtVw, 24);
    sViewsWithIds.put(R.id.referenceConstraintLayout, 25);
    sViewsWithIds.put(R.id.referenceTxtVw, 26);
    sViewsWithIds.put(R.id.referenceContainer, 27);
    sViewsWithIds.put(R.id.referenceEditTxtVw, 28);
    sViewsWithIds.put(R.id.referenceErrorTxtVw, 29);
    sViewsWithIds.put(R.id.tvClickingRegister, 30);
    sViewsWithIds.put(R.id.tvtnc, 31);
    sViewsWithIds.put(R.id.tvPrivacyPolicy, 32);
    sViewsWithIds.put(R.id.btnRegister, 33);
  }

  // bit 0: mandatoryField changed, bit 1: full rebind
  private long mDirtyFlags = -1L;

  public RegisterBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
  }
  private RegisterBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow RegisterBindingBase's parameter order, not slot order, so each index must
    // match the id map. For example, slot 12 (emailContainer) goes to the emailContainer parameter
    // and slot 32 (tvPrivacyPolicy) to privacyPolicyText.
    super(bindingComponent, root, 0
        , (Button) bindings[33]
        , (ImageButton) bindings[19]
        , (ConstraintLayout) bindings[10]
        , (ImageView) bindings[12]
        , (EditText) bindings[13]
        , (TextView) bindings[14]
        , (TextView) bindings[11]
        , (ConstraintLayout) bindings[6]
        , (ImageView) bindings[7]
        , (EditText) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[1]
        , (ImageView) bindings[4]
        , (FrameLayout) bindings[3]
        , (ConstraintLayout) bindings[15]
        , (ImageView) bindings[16]
        , (EditText) bindings[17]
        , (TextView) bindings[18]
        , (TextView) bindings[2]
        , (ConstraintLayout) bindings[25]
        , (ImageView) bindings[27]
        , (EditText) bindings[28]
        , (TextView) bindings[29]
        , (TextView) bindings[24]
        , (CustomAutoCompleteTextView) bindings[23]
        , (ConstraintLayout) bindings[20]
        , (ImageView) bindings[22]
        , (TextView) bindings[21]
        , (TextView) bindings[26]
        , (TextView) bindings[5]
        , (ScrollView) bindings[0]
        , (AppCompatTextView) bindings[30]
        , (AppCompatTextView) bindings[32]
        , (AppCompatTextView) bindings[31]
        );
    this.fullNameText.setTag(null);
    this.contentContainer.setTag(null);
    this.passwordText.setTag(null);
    this.scrollView.setTag(null);
    setRootTag(root);
    // A full rebind is pending from the start, so the first pass writes both labels even before a
    // MandatoryField is set. Without one, both labels get null text.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2L;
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
  public void setMandatoryField(MandatoryField mandatoryField) {
    this.mandatoryField = mandatoryField;
    synchronized(this) {
        mDirtyFlags |= 1L;
    }
    // Callbacks on this binding hear of the change under id 22, the only id that setVariable
    // accepts.
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any id other than 22 is rejected without touching state.
    if (22 == variableId) {
      setMandatoryField((MandatoryField) variable);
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
    // Copying and then zeroing under the lock keeps a change made during this pass as a fresh bit
    // for the next pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    Spanned fullNameAndroidStringFullName = null;
    MandatoryField mandatoryField = this.mandatoryField;
    Spanned passwordAndroidStringPassword = null;

    if ((dirtyFlags & 0x3L) != 0) {
            // Each string is fetched through its own label's resources. With a null MandatoryField
            // both Spanned values stay null, so both labels are cleared.
            if (mandatoryField != null) {
                passwordAndroidStringPassword = mandatoryField.isMandatory(passwordText.getResources().getString(R.string.password));
                fullNameAndroidStringFullName = mandatoryField.isMandatory(fullNameText.getResources().getString(R.string.full_name));
            }
    }
    // Runs for flags 1 (field set) or 2 (full rebind); with flags 0 nothing is written.
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.fullNameText, fullNameAndroidStringFullName);
        TextViewBindingAdapter.setText(this.passwordText, passwordAndroidStringPassword);
    }
  }
}
