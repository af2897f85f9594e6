/*
 * Exposes a RecyclerView, a SwipeRefreshLayout and an empty-data text view as public final fields,
 * each assigned once by the constructor from views its subclass looks up. It declares no data
 * variables.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public abstract class SwipeListBindingBase extends ViewDataBinding {
  public final RecyclerView recyclerView;
  public final SwipeRefreshLayout swipeContainer;
  public final TextView emptyDataText;

  protected SwipeListBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout swipeContainer,
      TextView emptyDataText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeContainer = swipeContainer;
    this.emptyDataText = emptyDataText;
  }
}
