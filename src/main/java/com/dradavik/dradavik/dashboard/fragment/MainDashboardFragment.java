/*
 * Builds the main dashboard: a header with the logged-in user's name, profile completion and
 * picture, an animated circular progress bar, and a pager of four application lists whose tabs
 * show counts. It starts a web sync through the job application repository. It then observes four
 * repository queries and sends each result to the matching page and tab count. Two broadcast
 * receivers registered through NotificationCenter show and hide the loading indicator and stop the
 * swipe refresh. The binding is inflated once and reused when the view is recreated, so the full
 * setup runs once, while onResume refreshes only the header.
 */
package com.dradavik.dradavik.dashboard.fragment;

import android.animation.ObjectAnimator;
import android.arch.lifecycle.Observer;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.dradavik.dradavik.R;
import com.squareup.picasso.Picasso;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.dashboard.MainDashboardActivity;
import com.dradavik.dradavik.dashboard.adapter.JobApplicationPagerAdapter;
import com.dradavik.dradavik.dashboard.adapter.JobApplicationPagerAdapter.ApplicationFilter;
import com.dradavik.dradavik.database.DatabaseRepository;
import com.dradavik.dradavik.database.jobApplication.JobApplicationEntity;
import com.dradavik.dradavik.database.jobApplication.JobApplicationRepository;
import com.dradavik.dradavik.databinding.BaseDashboardBinding;
import com.dradavik.dradavik.databinding.TwoValueTextBinding;
import com.dradavik.dradavik.model.User;
import com.dradavik.dradavik.model.UserDetail;
import com.dradavik.dradavik.portfolio.FullscreenImageActivity;
import com.dradavik.dradavik.utils.NotificationCenter;
import com.dradavik.dradavik.utils.UserRegistry;

import java.util.List;

public class MainDashboardFragment extends BaseFragment {

    /**
     * Kept across onCreateView calls so inflation and setup happen once; the receivers check it
     * for null before touching views.
     */
    BaseDashboardBinding binding;
    /**
     * Assigned only in populateUserDetails for a logged-in user; setupViewPager and the refresh
     * listener both rely on it being set.
     */
    JobApplicationRepository repository;
    JobApplicationPagerAdapter pagerAdapter;

    /**
     * Runs when applications have been received: it hides the progress bar and ends the
     * swipe-refresh spinner.
     */
    private BroadcastReceiver jobApplicationsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (binding == null) {
                return;
            }

            if (binding.loadingProgressBar != null) {
                binding.loadingProgressBar.setVisibility(View.GONE);
            }

            if (binding.swipeRefresh != null) {
                binding.swipeRefresh.setRefreshing(false);
            }
        }
    };

    /**
     * Only shows the progress bar; hiding it is left to jobApplicationsReceiver.
     */
    private BroadcastReceiver loadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (binding == null) {
                return;
            }

            if (binding.loadingProgressBar != null) {
                binding.loadingProgressBar.setVisibility(View.VISIBLE);
            }
        }
    };

    private void setupViewPager(ViewPager viewPager) {
        // Pages are added in the order setApplications expects (ALL, IN_PROCESS, SELECTED,
        // REJECTED), and the observers below update tabs 0 to 3 in the same order.
        pagerAdapter = new JobApplicationPagerAdapter(getActivity().getSupportFragmentManager());
        pagerAdapter.addFragment(new JobAppListFragment(), getString(R.string.applied));
        pagerAdapter.addFragment(new JobAppListFragment(), getString(R.string.in_process));
        pagerAdapter.addFragment(new JobAppListFragment(), getString(R.string.selected));
        pagerAdapter.addFragment(new JobAppListFragment(), getString(R.string.rejected));
        viewPager.setAdapter(pagerAdapter);

        //Listen for job application updates
        repository.getAllJobApplications().observe(this, new Observer() {
            // The raw Observer passes an Object to onChanged, which casts it to the entity list
            // and calls this handler.
            public void handleApplications(List<JobApplicationEntity> entities) {
                if (pagerAdapter != null && entities != null) {
                    pagerAdapter.setApplications(entities, ApplicationFilter.ALL);
                    // Tab views exist only after setupWithViewPager and setupTabViews run, which
                    // happens after this method returns; until four tabs exist, only the page is
                    // updated and the count is skipped.
                    if(binding.tabLayout.getTabCount() < 4){
                        return;
                    }

                    // With tabs set up, 7 entities write "7" as the first value of tab 0; a tab
                    // without a custom view or binding is left unchanged.
                    View customView = binding.tabLayout.getTabAt(0).getCustomView();
                    if(customView != null) {
                        TwoValueTextBinding tabBinding = DataBindingUtil.getBinding(customView);
                        if (tabBinding != null) {
                            tabBinding.setFirstValue("" + entities.size());
                        }
                    }
                }
            }

            @Override
            public void onChanged(Object o) {
                handleApplications((List<JobApplicationEntity>)o);
            }
        });

        //Listen for job application updates
        repository.getInProcessJobApplications().observe(this, new Observer() {
            // Same steps as the ALL observer, for the in-process page and tab 1.
            public void handleApplications(List<JobApplicationEntity> entities) {
                if (pagerAdapter != null && entities != null) {
                    pagerAdapter.setApplications(entities, ApplicationFilter.IN_PROCESS);
                    if(binding.tabLayout.getTabCount() < 4){
                        return;
                    }
                    View customView = binding.tabLayout.getTabAt(1).getCustomView();
                    if(customView != null) {
                        TwoValueTextBinding tabBinding = DataBindingUtil.getBinding(customView);
                        if (tabBinding != null) {
                            tabBinding.setFirstValue("" + entities.size());
                        }
                    }
                }
            }

            @Override
            public void onChanged(Object o) {
                handleApplications((List<JobApplicationEntity>)o);
            }
        });

        //Listen for job application updates
        repository.getSelectedJobApplications().observe(this, new Observer() {
            // Same steps as the ALL observer, for the selected page and tab 2.
            public void handleApplications(List<JobApplicationEntity> entities) {
                if (pagerAdapter != null && entities != null) {
                    pagerAdapter.setApplications(entities, ApplicationFilter.SELECTED);
                    if(binding.tabLayout.getTabCount() < 4){
                        return;
                    }
                    View customView = binding.tabLayout.getTabAt(2).getCustomView();
                    if(customView != null) {
                        TwoValueTextBinding tabBinding = DataBindingUtil.getBinding(customView);
                        if (tabBinding != null) {
                            tabBinding.setFirstValue("" + entities.size());
                        }
                    }
                }
            }

            @Override
            public void onChanged(Object o) {
                handleApplications((List<JobApplicationEntity>)o);
            }
        });

        //Listen for job application updates
        repository.getRejectedJobApplications().observe(this, new Observer() {
            // Same steps as the ALL observer, for the rejected page and tab 3.
            public void handleApplications(List<JobApplicationEntity> entities) {
                if (pagerAdapter != null && entities != null) {
                    pagerAdapter.setApplications(entities, ApplicationFilter.REJECTED);
                    if(binding.tabLayout.getTabCount() < 4){
                        return;
                    }
                    View customView = binding.tabLayout.getTabAt(3).getCustomView();
                    if(customView != null) {
                        TwoValueTextBinding tabBinding = DataBindingUtil.getBinding(customView);
                        if (tabBinding != null) {
                            tabBinding.setFirstValue("" + entities.size());
                        }
                    }
                }
            }

            @Override
            public void onChanged(Object o) {
                /**
                 * LiveData notifies only active observers about the changes.
                 */
                handleApplications((List<JobApplicationEntity>)o);
            }
        });
    }

    private void populateUserDetails() {
        final UserDetail userDetail = UserRegistry.getUserDetail();
        User user = null;
        if(userDetail != null) {
            user  = userDetail.getUser();
        }
            // The repository, pager, tabs and listeners are set up only for a logged-in user;
            // otherwise the header and lists stay empty.
            if(userDetail != null && userDetail.getLoggedIn() != null && userDetail.getLoggedIn()) {
                repository = DatabaseRepository.getInstance().getJobApplicationRepository();
                // Starts the sync; results reach the screen through the LiveData observers and the
                // received notification.
                repository.syncJobApplicationsWS();
                String profilePicUrl = null;
                binding.setHeading(user != null ? user.getDisplayName() : null);
                binding.setSubheading(userDetail != null ? userDetail.getCompletionPercentage() : null);
                profilePicUrl = userDetail != null ? userDetail.getProfilePicUrl() : null;

                if (profilePicUrl != null && profilePicUrl.length() >0) {
                    // Loaded only for a non-empty URL; otherwise the image view keeps whatever the
                    // layout set.
                    Picasso.get().load(profilePicUrl).into(binding.profileImage);
                }

                // The completion percentage is a decimal string that is truncated, so "72.5"
                // animates from 0 to 72 over 2 seconds. A missing percentage counts as 0.
                int completion = userDetail.getCompletionPercentage() != null ? (int) Double.parseDouble(userDetail.getCompletionPercentage()) : 0;
                ObjectAnimator animation = ObjectAnimator.ofInt (binding.circularProgressBar, "progress", 0, completion); // animate towards the completion percentage
                animation.setDuration(2000); //in milliseconds
                animation.setInterpolator(new DecelerateInterpolator());
                animation.start();

                // Order matters: the pager adapter must exist before setupWithViewPager builds
                // tabs from its titles, and setupTabViews needs those tabs to exist.
                setupViewPager(binding.viewPager);
                binding.tabLayout.setupWithViewPager(binding.viewPager);
                setupTabViews();
                binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Keeps the pager page in step with the selected tab.
                        binding.viewPager.setCurrentItem(tab.getPosition());
                        tab.getPosition();
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                binding.percentageContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPortfolio(view);
                    }
                });

                binding.profileImage.setOnClickListener(view -> openProfilePicture(view));
                binding.swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
                binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull to refresh repeats the sync; the spinner stops when the
                        // JobApplicationsReceived notification arrives.
                        repository.syncJobApplicationsWS();
                    }
                });
            }
    }

    /**
     * Opens the picture full screen only when the user has a non-empty URL.
     */
    private void openProfilePicture(View view) {
        UserDetail userDetail = UserRegistry.getUserDetail();
        if(userDetail == null || userDetail.getProfilePicUrl() == null || userDetail.getProfilePicUrl().isEmpty()) {
            return;
        }
        Intent intent = new Intent(getActivity(), FullscreenImageActivity.class);
        intent.putExtra("image_url", userDetail.getProfilePicUrl());
        startActivity(intent);
    }

    View createTabView(int position, String title) {
        // Each tab pairs a count, starting at "0", with its title; the position argument is not
        // used.
        TwoValueTextBinding twoValueTextBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.custom_tab, null, false);
        twoValueTextBinding.setFirstValue("0");
        twoValueTextBinding.setSecondValue(title);
        View v =  twoValueTextBinding.getRoot();
        return v;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_dashboard, container, false);

            // Receivers are registered only on the first inflation and unregistered in onDestroy,
            // so they are not registered twice when the view is recreated.
            NotificationCenter.addObserver(getContext(), NotificationCenter.NotificationType.JobApplicationsReceived, jobApplicationsReceiver);
            NotificationCenter.addObserver(getContext(), NotificationCenter.NotificationType.showDashboardLoadingIndicator, loadingReceiver);

            populateUserDetails();
        }

        // A reused root may still be attached to the previous container; it is detached first
        // because a view can have only one parent.
        ViewGroup parent = (ViewGroup) binding.getRoot().getParent();

// Remove from its current parent
        if (parent != null) {
            parent.removeView(binding.getRoot());
        }

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void setupTabViews(){
        // Replaces each tab's default view with a count-and-title view, using titles from the
        // pager in the same order.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            binding.tabLayout.getTabAt(i).setCustomView(createTabView(i, pagerAdapter.getPageTitle(i).toString()));
        }
    }

    public void openPortfolio(View view) {
        Log.i("MainDashBoard","Portfolio click----" );
        ((MainDashboardActivity)getActivity()).navigateToMenuItem(R.id.menu_portfolio);
    }

    @Override
    public void onDestroy() {
        // Matches the registration made on the first onCreateView.
        NotificationCenter.removeObserver(getContext(), jobApplicationsReceiver);
        NotificationCenter.removeObserver(getContext(), loadingReceiver);
        super.onDestroy();
    }
    /**
     * Updates only the header for a logged-in user, without syncing or rebuilding the pager; with
     * no picture URL, it shows the placeholder thumbnail.
     */
    public void refreshUserDetails() {
        final UserDetail userDetail = UserRegistry.getUserDetail();
        User user = null;
        if(userDetail != null) {
            user  = userDetail.getUser();
        }
        if(userDetail != null && userDetail.getLoggedIn() != null && userDetail.getLoggedIn()) {
            String profilePicUrl = null;
            binding.setHeading(user != null ? user.getDisplayName() : null);
            binding.setSubheading(userDetail != null ? userDetail.getCompletionPercentage() : null);
            profilePicUrl = userDetail != null ? userDetail.getProfilePicUrl() : null;

            if (profilePicUrl != null && profilePicUrl.length() >0) {
                Picasso.get().load(profilePicUrl).into(binding.profileImage);
            } else {
                binding.profileImage.setImageDrawable(getResources().getDrawable(R.mipmap.ic_profile_thumbnail));
            }
            // Animates only when the shown progress differs from the truncated percentage, so
            // returning to the screen does not replay it from 0. A missing percentage counts as 0.
            int completion = userDetail.getCompletionPercentage() != null ? (int) Double.parseDouble(userDetail.getCompletionPercentage()) : 0;
            // For example, a bar already at 72 with "72.5" stays still, while a new "80" animates
            // from 0 to 80.
            if ( binding.circularProgressBar.getProgress() != completion) {
                ObjectAnimator animation = ObjectAnimator.ofInt(binding.circularProgressBar, "progress", 0, completion); // animate towards the completion percentage
                animation.setDuration(2000); //in milliseconds
                animation.setInterpolator(new DecelerateInterpolator());
                animation.start();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView runs before onResume, so the binding already exists when the header is
        // refreshed.
        refreshUserDetails();
    }

}
