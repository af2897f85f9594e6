package com.dradavik.dradavik.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A WrapContentHeightViewPager that the user cannot swipe: pages change only through
 * setCurrentItem (the screen's own Previous/Next buttons).
 */
public class WrapContentHeightSwipeDisabledViewPager extends WrapContentHeightViewPager {

    public WrapContentHeightSwipeDisabledViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightSwipeDisabledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
