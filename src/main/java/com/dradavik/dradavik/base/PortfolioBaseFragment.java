package com.dradavik.dradavik.base;

import android.view.View;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.custom.CustomDialog;

/**
 * Base of the portfolio section fragments. In edit mode (inside PortfolioEditActivity) the
 * activity's save calls collectAndProcessData, which each section overrides to validate and
 * save its form.
 */
public class PortfolioBaseFragment extends BaseFragment {

    /**
     * Reads the form, validates it and saves it. Sections without a form keep this no-op.
     */
    public void collectAndProcessData() {
    }

    /**
     * Asks "delete this?"; onConfirm runs only after the user confirms (the dialog is closed
     * first).
     */
    public void showDeleteConfirmDialog(final View.OnClickListener onConfirm) {
        if (getContext() == null) {
            return;
        }
        final CustomDialog dialog = new CustomDialog(getContext(), getString(R.string.delete_confirm_title), CustomDialog.DialogMode.MESSAGE);
        dialog.setMessage(getString(R.string.delete_confirm_message));
        dialog.setNegativeButton(getString(R.string.Cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.delete_confirm_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onConfirm != null) {
                    onConfirm.onClick(v);
                }
            }
        });
        dialog.show();
    }
}
