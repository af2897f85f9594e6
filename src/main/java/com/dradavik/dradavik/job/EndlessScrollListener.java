/*
 * Scroll listener for a list laid out by a LinearLayoutManager. It calls onLoadMore when the last
 * adapter item comes into view. It does nothing while the subclass reports that it is loading or
 * on its last page.
 */
package com.dradavik.dradavik.job;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener
{
    LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager)
    {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        // For example, with 5 children shown, the first at position 15 and 20 items in the
        // adapter, 5 + 15 >= 20 triggers onLoadMore.
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

        if (isLastPage() || isLoading())
            return;

        // Request the next page once the end of the list is visible.
        if ((visibleItemCount + pastVisibleItems) >= totalItemCount)
        {
            // findFirstVisibleItemPosition returns -1 (NO_POSITION) when no item is laid out, so a
            // load is only requested for a real position.
            if (pastVisibleItems >= 0)
                onLoadMore();
        }

    }

    protected abstract void onLoadMore();

    public abstract boolean isLoading();
    public abstract boolean isLastPage();
}
