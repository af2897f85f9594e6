/*
 * Declares the views of a language entry and the two variables its binding reads, leaving the
 * binding logic to a subclass. The constructor takes each view from the subclass and stores it
 * once in a final field. Callers supply data through setLanguage and setMandatoryField.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Subclasses fill the view fields through the constructor and implement the two setters. The
 * variables are protected so that the subclass and its listeners can read them.
 */
public abstract class LanguageBinding extends ViewDataBinding {
    @NonNull
    public final android.support.v7.widget.AppCompatImageView editButton;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView deleteButton;
    @NonNull
    public final android.widget.LinearLayout itemContainer;
    @NonNull
    public final android.widget.RelativeLayout itemRelativeContainer;
    @NonNull
    public final com.dradavik.dradavik.custom.CustomAutoCompleteTextView nameInput;
    @NonNull
    public final com.dradavik.dradavik.custom.CustomAutoCompleteTextView proficiencyInput;
    @NonNull
    public final com.dradavik.dradavik.custom.CustomAutoCompleteTextView proficiencyTitleInput;
    @NonNull
    public final com.dradavik.dradavik.custom.CustomEditText canReadText;
    @NonNull
    public final android.support.v7.widget.AppCompatCheckBox canReadCheckBox;
    @NonNull
    public final com.dradavik.dradavik.custom.CustomEditText canSpeakText;
    @NonNull
    public final android.support.v7.widget.AppCompatCheckBox canSpeakCheckBox;
    @NonNull
    public final com.dradavik.dradavik.custom.CustomEditText canWriteText;
    @NonNull
    public final android.support.v7.widget.AppCompatCheckBox canWriteCheckBox;
    // variables
    protected com.dradavik.dradavik.model.portfolio.Language mLanguage;
    /**
     * Both variables start null and change only through the setters below, and each setter in
     * LanguageBindingImpl also schedules a rebind.
     */
    protected com.dradavik.dradavik.utils.MandatoryField mMandatoryField;
    /**
     * _localFieldCount goes to ViewDataBinding unchanged, and LanguageBindingImpl passes 0. The
     * view arguments must come in this order, because the subclass passes them by position from
     * its bindings array.
     */
    protected LanguageBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.support.v7.widget.AppCompatImageView editButton, android.support.v7.widget.AppCompatImageView deleteButton, android.widget.LinearLayout itemContainer, android.widget.RelativeLayout itemRelativeContainer, com.dradavik.dradavik.custom.CustomAutoCompleteTextView nameInput, com.dradavik.dradavik.custom.CustomAutoCompleteTextView proficiencyInput, com.dradavik.dradavik.custom.CustomAutoCompleteTextView proficiencyTitleInput, com.dradavik.dradavik.custom.CustomEditText canReadText, android.support.v7.widget.AppCompatCheckBox canReadCheckBox, com.dradavik.dradavik.custom.CustomEditText canSpeakText, android.support.v7.widget.AppCompatCheckBox canSpeakCheckBox, com.dradavik.dradavik.custom.CustomEditText canWriteText, android.support.v7.widget.AppCompatCheckBox canWriteCheckBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editButton = editButton;
        this.deleteButton = deleteButton;
        this.itemContainer = itemContainer;
        this.itemRelativeContainer = itemRelativeContainer;
        this.nameInput = nameInput;
        this.proficiencyInput = proficiencyInput;
        this.proficiencyTitleInput = proficiencyTitleInput;
        this.canReadText = canReadText;
        this.canReadCheckBox = canReadCheckBox;
        this.canSpeakText = canSpeakText;
        this.canSpeakCheckBox = canSpeakCheckBox;
        this.canWriteText = canWriteText;
        this.canWriteCheckBox = canWriteCheckBox;
    }
    /**
     * Null is allowed; the subclass then shows defaults such as unchecked boxes and the no text.
     */
    public abstract void setLanguage(@Nullable com.dradavik.dradavik.model.portfolio.Language Language);
    public abstract void setMandatoryField(@Nullable com.dradavik.dradavik.utils.MandatoryField MandatoryField);
}
