/*
 * Binds one SocialPortfolioLink and a MandatoryField onto a link item layout. The link type is
 * shown as text and as a hint on the type field, the link value goes into an editable input, and
 * both labels are built by MandatoryField. Setters raise a dirty bit and request a rebind;
 * executeBindings takes and clears the bits and refreshes only the matching views. A text watcher
 * added on the first full bind writes edits of the link value back into the bound
 * SocialPortfolioLink; the link type has no write-back.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.custom.CustomAutoCompleteTextView;
import com.dradavik.dradavik.custom.CustomEditText;
import com.dradavik.dradavik.custom.CustomTextView;
import com.dradavik.dradavik.model.portfolio.SocialPortfolioLink;
import com.dradavik.dradavik.utils.MandatoryField;

public class SocialLinkBinding extends SocialPortfolioLinkBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout linkContainer;
    private final CustomTextView portfolioTypeText;
    /**
     * Copies the link input text into the bound link's portfolio on each change. The edit is
     * dropped while no link is bound.
     */
    private InverseBindingListener portfolioTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: socialPortfolioLink.portfolio
            String PortfolioVal = TextViewBindingAdapter.getTextString(linkInput);
            SocialPortfolioLink socialPortfolioLink = SocialLinkBinding.this.socialPortfolioLink;
            if (socialPortfolioLink != null) {
                socialPortfolioLink.setPortfolio(PortfolioVal);
            }
        }
    };
    private final CustomTextView linkTypeLabel;
    private final CustomTextView linkValueLabel;
    /**
     * Bit 0x1 marks the link, 0x2 the mandatory field and 0x4 a full rebind. Starting with all
     * bits set keeps hasPendingBindings true until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public SocialLinkBinding(DataBindingComponent bindingComponent,
                             View root) {
        // mapBindings fills a 10-slot array. Slots 6 to 9 are located by id via sViewsWithIds, and
        // the others by the binding tags on the views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SocialLinkBinding(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        // The casts follow the base constructor's parameter order, so each index must match the
        // slot the layout gives that view.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[7]
                , (AppCompatImageView) bindings[8]
                , (LinearLayout) bindings[9]
                , (RelativeLayout) bindings[6]
                , (CustomEditText) bindings[5]
                , (CustomAutoCompleteTextView) bindings[3]
        );
        this.linkContainer = (LinearLayout) bindings[0];
        this.linkContainer.setTag(null);
        this.portfolioTypeText = (CustomTextView) bindings[1];
        this.portfolioTypeText.setTag(null);
        this.linkTypeLabel = (CustomTextView) bindings[2];
        this.linkTypeLabel.setTag(null);
        this.linkValueLabel = (CustomTextView) bindings[4];
        this.linkValueLabel.setTag(null);
        this.linkInput.setTag(null);
        this.linkTypeInput.setTag(null);
        // Registers this binding on the root view; invalidateAll then schedules the first full
        // bind, which attaches the watcher.
        setRootTag(root);
        invalidateAll();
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
            // Only 0x4 is needed, since each section of executeBindings tests a mask that includes
            // 0x4.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 23 routes to setSocialPortfolioLink and 22 to setMandatoryField, the same ids those
        // setters pass to notifyPropertyChanged. Any other id returns false.
        if (23 == variableId) {
            setSocialPortfolioLink((SocialPortfolioLink) variable);
        }
        else if (22 == variableId) {
            setMandatoryField((MandatoryField) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked. Changes made inside the link reach the views only
        // through another setter call or a full rebind.
        return false;
    }

    @Override
    public void setSocialPortfolioLink(SocialPortfolioLink socialPortfolioLink) {
        // requestRebind defers the view update, so repeated setter calls can collapse into one
        // executeBindings pass.
        this.socialPortfolioLink = socialPortfolioLink;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setMandatoryField(MandatoryField mandatoryField) {
        this.mandatoryField = mandatoryField;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String socialPortfolioLinkPortfolioType = null;
        String socialPortfolioLinkPortfolio = null;
        Spanned linkValueLabelMandatoryLinkValueLabelResourcesGetStringPortfolioLinksLabelLinkValue = null;
        Spanned linkTypeLabelMandatoryLinkTypeLabelResourcesGetStringPortfolioLinksLabelLinksType = null;

        synchronized (this) {
            // Snapshot and clear in one locked step, so a setter running during the pass raises
            // bits again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SocialPortfolioLink socialPortfolioLink = this.socialPortfolioLink;
        MandatoryField mandatoryField = this.mandatoryField;

        if ((dirtyFlags & 0x5L) != 0) {
            if (socialPortfolioLink != null) {
                // read socialPortfolioLink.portfolio_type
                socialPortfolioLinkPortfolioType = socialPortfolioLink.getPortfolio_type();
                // read socialPortfolioLink.portfolio
                socialPortfolioLinkPortfolio = socialPortfolioLink.getPortfolio();
            }
        }
        // Both labels are rebuilt on a mandatory change or a full rebind. With no MandatoryField
        // they stay null, and the labels receive null text.
        if ((dirtyFlags & 0x6L) != 0) {
            if (mandatoryField != null) {
                linkValueLabelMandatoryLinkValueLabelResourcesGetStringPortfolioLinksLabelLinkValue = mandatoryField.isMandatory(linkValueLabel.getResources().getString(R.string.portfolio_links_label_link_value));
                linkTypeLabelMandatoryLinkTypeLabelResourcesGetStringPortfolioLinksLabelLinksType = mandatoryField.isMandatory(linkTypeLabel.getResources().getString(R.string.portfolio_links_label_links_type));
            }
        }
        // Example: a link with portfolio_type set and portfolio null shows the type in two places
        // and passes null to linkInput. A null link passes null to all three.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.portfolioTypeText, socialPortfolioLinkPortfolioType);
            TextViewBindingAdapter.setText(this.linkInput, socialPortfolioLinkPortfolio);
            this.linkTypeInput.setHint(socialPortfolioLinkPortfolioType);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.linkTypeLabel, linkTypeLabelMandatoryLinkTypeLabelResourcesGetStringPortfolioLinksLabelLinksType);
            TextViewBindingAdapter.setText(this.linkValueLabel, linkValueLabelMandatoryLinkValueLabelResourcesGetStringPortfolioLinksLabelLinkValue);
        }
        // Attached only on the full rebind. The listener reads this.socialPortfolioLink at each
        // change, so it follows later setSocialPortfolioLink calls.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.linkInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, portfolioTextAttrChanged);
        }
    }

    static {
        // Four layout ids and their slots, which must match the casts in the private constructor.
        // sIncludes is null because the layout includes no other binding layouts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.portfolio_first_item_container_rel, 6);
        sViewsWithIds.put(R.id.imageview_portfolio_edit, 7);
        sViewsWithIds.put(R.id.imageview_portfolio_delete, 8);
        sViewsWithIds.put(R.id.portfolio_first_item_container, 9);
        sIncludes = null;
    }

}
