package com.dradavik.dradavik.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Marks form labels of mandatory fields with a red asterisk. The bindings hold one instance (the
 * form is mandatory or not); the static form decides per call.
 */
public class MandatoryField {

    private static final int ASTERISK_COLOR = 0xFFD32F2F;

    private final boolean mandatory;

    public MandatoryField(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public Spanned isMandatory(String label) {
        return isMandatory(mandatory, label);
    }

    /**
     * "Name" becomes "Name *" (asterisk in red) when mandatory; otherwise the label as it is.
     */
    public static Spanned isMandatory(boolean mandatory, String label) {
        SpannableStringBuilder text = new SpannableStringBuilder(label == null ? "" : label);
        if (mandatory) {
            int start = text.length();
            text.append(" *");
            text.setSpan(new ForegroundColorSpan(ASTERISK_COLOR), start + 1, start + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
