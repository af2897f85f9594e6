/*
 * Binds a Language model and a MandatoryField helper to a language entry layout. Each setter
 * stores its variable, sets a dirty bit and asks for a rebind. executeBindings takes and clears
 * the bits under the lock. On the language bit it rewrites the name, proficiency and can-read,
 * can-speak and can-write views, and on the helper bit it rewrites the two mandatory labels. Three
 * InverseBindingListener objects write checkbox changes back into the current language; they are
 * attached only on a full rebind, which the constructor starts through invalidateAll.
 */
package com.dradavik.dradavik.databinding;

import android.content.res.Resources;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.custom.CustomTextView;

/**
 * Unlike EmploymentDetailsBindingImpl, bit 0x1 here is the language and 0x2 the mandatory helper.
 * Mask 0x5 therefore selects the model-driven views and mask 0x6 the labels.
 */
public class LanguageBindingImpl extends LanguageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Puts the four views with no binding expression into slots 13 to 16 of the 17-slot bindings
     * array. Slots 0 to 12 are the bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.portfolio_first_item_container_rel, 13);
        sViewsWithIds.put(R.id.imageview_portfolio_edit, 14);
        sViewsWithIds.put(R.id.imageview_portfolio_delete, 15);
        sViewsWithIds.put(R.id.portfolio_first_item_container, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Three labels are held only here: nameLabel shows the language name, while languageLabel and
     * proficiencyLevelLabel show text returned by isMandatory.
     */
    @NonNull
    private final CustomTextView nameLabel;
    @NonNull
    private final CustomTextView languageLabel;
    @NonNull
    private final CustomTextView proficiencyLevelLabel;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener canReadListener = new android.databinding.InverseBindingListener() {
        // Copies the checked state of canReadCheckBox into the current language. mLanguage is read
        // once into a local, so the null test and setCan_read see the same object; a null language
        // drops the change.
        @Override
        public void onChange() {
            // writes the checked state back with language.setCan_read
            boolean value = canReadCheckBox.isChecked();
            // localize variables for thread safety
            com.dradavik.dradavik.model.portfolio.Language language = mLanguage;
            boolean languageNotNull = false;

            languageNotNull = (language) != (null);
            if (languageNotNull) {
                language.setCan_read(((boolean) (value)));
            }
        }
    };
    /**
     * Same pattern for canSpeakCheckBox and setCan_speak.
     */
    private android.databinding.InverseBindingListener canSpeakListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the checked state back with language.setCan_speak
            boolean value = canSpeakCheckBox.isChecked();
            // localize variables for thread safety
            com.dradavik.dradavik.model.portfolio.Language language = mLanguage;
            boolean languageNotNull = false;

            languageNotNull = (language) != (null);
            if (languageNotNull) {
                language.setCan_speak(((boolean) (value)));
            }
        }
    };
    /**
     * Same pattern for canWriteCheckBox and setCan_write. Each of the three listeners also fires
     * on checked-state changes that executeBindings makes on later passes, and then writes back
     * the value it just read.
     */
    private android.databinding.InverseBindingListener canWriteListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the checked state back with language.setCan_write
            boolean value = canWriteCheckBox.isChecked();
            // localize variables for thread safety
            com.dradavik.dradavik.model.portfolio.Language language = mLanguage;
            boolean languageNotNull = false;

            languageNotNull = (language) != (null);
            if (languageNotNull) {
                language.setCan_write(((boolean) (value)));
            }
        }
    };

    /**
     * mapBindings fills a 17-slot array, indices 0 to 16, from the inflated view tree, and the
     * private constructor then casts each slot.
     */
    public LanguageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private LanguageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the order of LanguageBinding's constructor; for example, slot 14
        // becomes editButton and slot 3 becomes nameInput. Renumbering the layout's slots means
        // changing these casts together.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.AppCompatImageView) bindings[14]
            , (android.support.v7.widget.AppCompatImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[13]
            , (com.dradavik.dradavik.custom.CustomAutoCompleteTextView) bindings[3]
            , (com.dradavik.dradavik.custom.CustomAutoCompleteTextView) bindings[5]
            , (com.dradavik.dradavik.custom.CustomAutoCompleteTextView) bindings[6]
            , (com.dradavik.dradavik.custom.CustomEditText) bindings[7]
            , (android.support.v7.widget.AppCompatCheckBox) bindings[8]
            , (com.dradavik.dradavik.custom.CustomEditText) bindings[11]
            , (android.support.v7.widget.AppCompatCheckBox) bindings[12]
            , (com.dradavik.dradavik.custom.CustomEditText) bindings[9]
            , (android.support.v7.widget.AppCompatCheckBox) bindings[10]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameLabel = (CustomTextView) bindings[1];
        this.nameLabel.setTag(null);
        this.languageLabel = (CustomTextView) bindings[2];
        this.languageLabel.setTag(null);
        this.proficiencyLevelLabel = (CustomTextView) bindings[4];
        this.proficiencyLevelLabel.setTag(null);
        this.nameInput.setTag(null);
        this.proficiencyInput.setTag(null);
        this.proficiencyTitleInput.setTag(null);
        this.canReadText.setTag(null);
        this.canReadCheckBox.setTag(null);
        this.canSpeakText.setTag(null);
        this.canSpeakCheckBox.setTag(null);
        this.canWriteText.setTag(null);
        this.canWriteCheckBox.setTag(null);
        // invalidateAll runs last so that the first pass finds every field assigned.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes all three masks used in executeBindings (0x5, 0x6 and 0x4), so
                // everything is rebound and the listeners are attached. It also replaces the
                // all-ones start value.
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
    public void setLanguage(@Nullable com.dradavik.dradavik.model.portfolio.Language Language) {
        // Example: from a clean state this leaves mDirtyFlags at 0x1. The next pass refreshes the
        // language views (0x1 & 0x5 != 0) but skips the mandatory labels (0x1 & 0x6 == 0) and the
        // listeners.
        this.mLanguage = Language;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setMandatoryField(@Nullable com.dradavik.dradavik.utils.MandatoryField MandatoryField) {
        this.mMandatoryField = MandatoryField;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 22 is the same id EmploymentDetailsBindingImpl uses for its mandatoryField, so a
        // setVariable(22, ...) call fits either binding.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids other than 6 and 22 return false and change nothing; a value of the wrong type
        // throws ClassCastException at the cast.
        boolean variableSet = true;
        if (6 == variableId) {
            setLanguage((com.dradavik.dradavik.model.portfolio.Language) variable);
        }
        else if (22 == variableId) {
            setMandatoryField((com.dradavik.dradavik.utils.MandatoryField) variable);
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
        // Snapshotting and clearing under the lock keeps any bit that a setter sets during this
        // pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Resources canReadCheckBoxResources = null;
        com.dradavik.dradavik.utils.MandatoryField mandatoryField = mMandatoryField;
        java.lang.String languageProficiency = null;
        com.dradavik.dradavik.model.portfolio.Language language = mLanguage;
        java.lang.String textCanRead = null;
        java.lang.String languageProficiencyTitle = null;
        java.lang.String languageName = null;
        boolean languageCanRead = false;
        boolean languageCanWrite = false;
        Spanned languageLabelText = null;
        boolean languageCanSpeak = false;
        Spanned proficiencyLevelLabelText = null;
        java.lang.String canWriteCheckBoxText = null;
        java.lang.String canReadCheckBoxText = null;
        java.lang.String textCanSpeak = null;
        java.lang.String canSpeakCheckBoxText = null;
        java.lang.String textCanWrite = null;

        if ((dirtyFlags & 0x5L) != 0) {

                // With a null language the booleans stay false and the strings stay null. The
                // three text fields then get the no string, the boxes are unchecked, and the name
                // views are given null.
                if (language != null) {
                    // read language.getCan_speak()
                    languageCanSpeak = language.getCan_speak();
                    // read language.getName()
                    languageName = language.getName();
                    // read language.getProficiency()
                    languageProficiency = language.getProficiency();
                    // read language.getCan_write()
                    languageCanWrite = language.getCan_write();
                    // read language.getProficiencyTitle()
                    languageProficiencyTitle = language.getProficiencyTitle();
                    // read language.getCan_read()
                    languageCanRead = language.getCan_read();
                }

                if((dirtyFlags & 0x5L) != 0) {
                    if(languageCanSpeak) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(languageCanWrite) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(languageCanRead) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x2000L;
                    }
                }

                // read language.can_speak ? canSpeakText.getResources().getString(R.string.yes) : canSpeakText.getResources().getString(R.string.no)
                textCanSpeak = ((languageCanSpeak) ? (canSpeakText.getResources().getString(R.string.yes)) : (canSpeakText.getResources().getString(R.string.no)));
                // read canSpeakCheckBox.getResources().getString(R.string.yes)
                canSpeakCheckBoxText = canSpeakCheckBox.getResources().getString(R.string.yes);
                // read canWriteCheckBox.getResources().getString(R.string.yes)
                canWriteCheckBoxText = canWriteCheckBox.getResources().getString(R.string.yes);
                // read language.can_write ? canWriteText.getResources().getString(R.string.yes) : canWriteText.getResources().getString(R.string.no)
                textCanWrite = ((languageCanWrite) ? (canWriteText.getResources().getString(R.string.yes)) : (canWriteText.getResources().getString(R.string.no)));
                // read language.can_read ? canReadText.getResources().getString(R.string.yes) : canReadText.getResources().getString(R.string.no)
                textCanRead = ((languageCanRead) ? (canReadText.getResources().getString(R.string.yes)) : (canReadText.getResources().getString(R.string.no)));
                if (languageCanRead) {
                    canReadCheckBoxResources = canReadCheckBox.getResources();
                } else {
                    canReadCheckBoxResources = canReadCheckBox.getResources();
                }
                // read canReadCheckBox.getResources().getString(R.string.yes)
                canReadCheckBoxText = canReadCheckBoxResources.getString(R.string.yes);
        }
        // Both mandatory labels are computed only on 0x2 or a full rebind, and a null
        // mandatoryField leaves them null.
        if ((dirtyFlags & 0x6L) != 0) {
                if (mandatoryField != null) {
                    // read mandatoryField.isMandatory(languageLabel.getResources().getString(R.string.portfolio_language_prof_label_language))
                    languageLabelText = mandatoryField.isMandatory(languageLabel.getResources().getString(R.string.portfolio_language_prof_label_language));
                    // read mandatoryField.isMandatory(proficiencyLevelLabel.getResources().getString(R.string.portfolio_language_prof_label_proficiency_level))
                    proficiencyLevelLabelText = mandatoryField.isMandatory(proficiencyLevelLabel.getResources().getString(R.string.portfolio_language_prof_label_proficiency_level));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: can_read true, can_speak false and can_write true give canReadText yes,
            // canSpeakText no and canWriteText yes. The three checkbox labels get the yes string
            // in every case, and only their checked state follows the model. nameInput and
            // proficiencyInput receive hints, not text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameLabel, languageName);
            this.nameInput.setHint(languageName);
            this.proficiencyInput.setHint(languageProficiency);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.proficiencyTitleInput, languageProficiencyTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.canReadText, textCanRead);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.canReadCheckBox, languageCanRead);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.canReadCheckBox, canReadCheckBoxText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.canSpeakText, textCanSpeak);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.canSpeakCheckBox, languageCanSpeak);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.canSpeakCheckBox, canSpeakCheckBoxText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.canWriteText, textCanWrite);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.canWriteCheckBox, languageCanWrite);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.canWriteCheckBox, canWriteCheckBoxText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.languageLabel, languageLabelText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.proficiencyLevelLabel, proficiencyLevelLabelText);
        }
        // Listeners go on only at a full rebind. They read mLanguage when a change happens, so a
        // later setLanguage works without reattaching them. On the first pass the checked states
        // above are set before these listeners exist.
        if ((dirtyFlags & 0x4L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.canReadCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, canReadListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.canSpeakCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, canSpeakListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.canWriteCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, canWriteListener);
        }
    }
    // dirty flags: 0x1 language, 0x2 mandatoryField, 0x4 full rebind including listeners
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
