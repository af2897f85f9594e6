/*
 * Declares the views of a social portfolio link entry and the link and MandatoryField variables
 * that a subclass binds to them. The constructor stores each view once in a final field, and the
 * two setters are left to the subclass. getSocialPortfolioLink returns the socialPortfolioLink
 * field as it stands, which is null until a subclass sets it.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class SocialPortfolioLinkBinding extends ViewDataBinding {
    @NonNull
    public final android.support.v7.widget.AppCompatImageView editButton;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView deleteButton;
    @NonNull
    public final android.widget.LinearLayout itemContainer;
    @NonNull
    public final android.widget.RelativeLayout itemRelativeContainer;
    @NonNull
    public final com.dradavik.dradavik.custom.CustomEditText linkInput;
    @NonNull
    public final com.dradavik.dradavik.custom.CustomAutoCompleteTextView linkTypeInput;
    // variables
    protected com.dradavik.dradavik.model.portfolio.SocialPortfolioLink socialPortfolioLink;
    protected com.dradavik.dradavik.utils.MandatoryField mandatoryField;
    /**
     * Views must arrive in this parameter order, and _localFieldCount goes straight to
     * ViewDataBinding.
     */
    protected SocialPortfolioLinkBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.support.v7.widget.AppCompatImageView editButton, android.support.v7.widget.AppCompatImageView deleteButton, android.widget.LinearLayout itemContainer, android.widget.RelativeLayout itemRelativeContainer, com.dradavik.dradavik.custom.CustomEditText linkInput, com.dradavik.dradavik.custom.CustomAutoCompleteTextView linkTypeInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editButton = editButton;
        this.deleteButton = deleteButton;
        this.itemContainer = itemContainer;
        this.itemRelativeContainer = itemRelativeContainer;
        this.linkInput = linkInput;
        this.linkTypeInput = linkTypeInput;
    }
    public abstract void setSocialPortfolioLink(@Nullable com.dradavik.dradavik.model.portfolio.SocialPortfolioLink SocialPortfolioLink);
    public abstract void setMandatoryField(@Nullable com.dradavik.dradavik.utils.MandatoryField MandatoryField);
    /**
     * Reads the protected field directly, with no lock and no rebind; the mandatoryField variable
     * has no getter here.
     */
    @Nullable
    public com.dradavik.dradavik.model.portfolio.SocialPortfolioLink getSocialPortfolioLink() {
        return socialPortfolioLink;
    }
}
