package com.dradavik.dradavik.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {

    protected String tag = getClass().getSimpleName();

    /**
     * Closes the soft keyboard opened for this field.
     */
    protected void hideKeyboard(EditText editText) {
        if (editText == null || getContext() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
