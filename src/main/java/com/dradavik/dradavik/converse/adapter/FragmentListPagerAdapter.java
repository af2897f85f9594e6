/*
 * Serves pages from a list of fragments in the order they were added, with the page count equal to
 * the list size. addFragment does not notify the pager, so fragments should be added before the
 * adapter is attached.
 */
package com.dradavik.dradavik.converse.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
    }

    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The position is used directly as a list index, so it must be below getCount.
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }
}
