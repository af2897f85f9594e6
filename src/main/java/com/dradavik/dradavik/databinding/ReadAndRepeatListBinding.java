/*
 * Keeps final references to the views of a read-and-repeat screen: a record image button, the root
 * layout, a progress bar, a waves view, a recycler list and four text views. It also declares a
 * protected observable text field. Subclasses store that field through setText;
 * ReadAndRepeatListScreenBinding shows the text in the secondary title.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradavik.dradavik.custom.WavesView;

public abstract class ReadAndRepeatListBinding extends ViewDataBinding {
    public final ImageButton btnRecord;
    public final ConstraintLayout rootLayout;
    public final ProgressBar progressBar;
    public final WavesView recordWavesView;
    public final RecyclerView recyclerView;
    public final TextView tvIntro;
    public final TextView tvReadAndRepeatTitle;
    public final TextView tvSecondaryTitle;
    public final TextView tvRecordInstructions;
    // variables
    protected ObservableField<java.lang.String> text;

    /**
     * Subclasses pass the observed-field count. ReadAndRepeatListScreenBinding passes 1, which
     * reserves slot 0 for the text observable.
     */
    protected ReadAndRepeatListBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount
        , ImageButton btnRecord
        , ConstraintLayout rootLayout
        , ProgressBar progressBar
        , WavesView recordWavesView
        , RecyclerView recyclerView
        , TextView tvIntro
        , TextView tvReadAndRepeatTitle
        , TextView tvSecondaryTitle
        , TextView tvRecordInstructions
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRecord = btnRecord;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.recordWavesView = recordWavesView;
        this.recyclerView = recyclerView;
        this.tvIntro = tvIntro;
        this.tvReadAndRepeatTitle = tvReadAndRepeatTitle;
        this.tvSecondaryTitle = tvSecondaryTitle;
        this.tvRecordInstructions = tvRecordInstructions;
    }

    /**
     * Implementations are expected to register the observable, store it in text and schedule a
     * rebind, as ReadAndRepeatListScreenBinding does.
     */
    public abstract void setText(ObservableField<java.lang.String> Text);

}
