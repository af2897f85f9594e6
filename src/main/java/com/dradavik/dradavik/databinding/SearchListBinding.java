/*
 * Keeps final references to a search bar, a recycler list and the swipe-refresh container around
 * it. A subclass constructor sets them once and passes through the observed-field count that
 * ViewDataBinding needs.
 */
package com.dradavik.dradavik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

public abstract class SearchListBinding extends ViewDataBinding {
    // views
    public final RecyclerView recyclerView;
    public final SearchView searchBar;
    public final SwipeRefreshLayout swipeContainer;

    /**
     * SearchListScreenBinding passes 0 observed fields and then the list, the search bar and the
     * swipe container, in this order.
     */
    protected SearchListBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount
        , RecyclerView recyclerView
        , SearchView searchBar
        , SwipeRefreshLayout swipeContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.searchBar = searchBar;
        this.swipeContainer = swipeContainer;
    }

}
