/*
 * Callback for delete and edit taps, given the row's position.
 */
package com.dradavik.dradavik.utils;

public interface ClickListener {
    void onDeleteButtonClicked(int position);

    void onEditButtonClicked(int position);
}
