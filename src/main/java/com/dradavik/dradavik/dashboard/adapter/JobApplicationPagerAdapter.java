/*
 * Keeps the dashboard's tab pages and their titles in two parallel lists, filled in order by
 * addFragment. setApplications sends a filtered application list to the page whose index matches
 * the filter. It assumes JobAppListFragment pages were added in the order ALL, IN_PROCESS,
 * SELECTED, REJECTED, and it ignores calls until four pages exist.
 */
package com.dradavik.dradavik.dashboard.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dradavik.dradavik.dashboard.fragment.JobAppListFragment;
import com.dradavik.dradavik.database.jobApplication.JobApplicationEntity;

import java.util.ArrayList;
import java.util.List;

public class JobApplicationPagerAdapter extends FragmentPagerAdapter {
    /**
     * Index i here and in titles describe the same page, so both lists grow together only through
     * addFragment.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    /**
     * JobAppListFragment saves the ordinal and restores it with values(), so reordering these
     * constants changes which list a restored page loads.
     */
    public enum ApplicationFilter {
        ALL,
        IN_PROCESS,
        SELECTED,
        REJECTED
    }

    public JobApplicationPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public void setApplications(List<JobApplicationEntity> entities, ApplicationFilter filter) {
        // Updates that arrive before all four pages are added are dropped instead of indexing past
        // the list.
        if (fragments.size() < 4) {
            return;
        }

        // Each filter maps to a fixed page index (ALL 0 through REJECTED 3), and each cast assumes
        // that page is a JobAppListFragment.
        switch (filter) {
            case ALL:
                ((JobAppListFragment) fragments.get(0)).setFilteredApplications(entities, filter);
                break;
            case IN_PROCESS:
                ((JobAppListFragment) fragments.get(1)).setFilteredApplications(entities, filter);
                break;
            case SELECTED:
                ((JobAppListFragment) fragments.get(2)).setFilteredApplications(entities, filter);
                break;
            case REJECTED:
                ((JobAppListFragment) fragments.get(3)).setFilteredApplications(entities, filter);
                break;
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
