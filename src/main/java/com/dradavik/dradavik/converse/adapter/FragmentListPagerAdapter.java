package com.dradavik.dradavik.converse.adapter;

import android.support.v4.app.h;
import android.support.v4.app.m;
import android.support.v4.app.q;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over items in the order they were added. Position indexes that order, and the count is the
 * number added.
 */
public class FragmentListPagerAdapter extends q {

    private final List<h> fragments = new ArrayList<>();

    public void addFragment(h fragment) {
        this.fragments.add(fragment);
    }

    public FragmentListPagerAdapter(m fm) {
        super(fm);
    }

    @Override
    public h a(int position) {
        return fragments.get(position);
    }


    @Override
    public int b() {
        return fragments.size();
    }
}
