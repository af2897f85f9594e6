/*
 * Base for a skill row binding: it exposes the cross icon, root layout and name text set at
 * construction, and holds the SkillEntity whose name the subclass writes into the text after
 * setSkillEntity.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavik.dradavik.database.staticData.SkillEntity;

public abstract class AbstractSkillItemBinding extends ViewDataBinding {
    public final ImageView crossIcon;
    public final ConstraintLayout rootLayout;
    public final TextView nameText;
    protected SkillEntity skillEntity;

    protected AbstractSkillItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView crossIcon, ConstraintLayout rootLayout, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.crossIcon = crossIcon;
        this.rootLayout = rootLayout;
        this.nameText = nameText;
    }

    public abstract void setSkillEntity(SkillEntity skillEntity);

}
