/*
 * Shows a paged list of jobs in a RecyclerView, with pull-to-refresh, endless scrolling and a
 * keyword search that shows a separate paged result list in its place. The full list and the
 * search results each keep their own list, page number and next-page flag. The searching flag
 * decides which of the two the adapter shows, which one a tap opens and which one onLoadMore
 * extends. Replies from JobWS arrive in callbacks that merge pages and then call updateJobList,
 * which builds the adapter and listeners on its first call and afterwards only swaps the list. A
 * broadcast marks a job as applied in both lists.
 */
package com.dradavik.dradavik.job.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.databinding.SearchListBinding;
import com.dradavik.dradavik.job.EndlessScrollListener;
import com.dradavik.dradavik.job.JobDescriptionActivity;
import com.dradavik.dradavik.job.adapter.JobListAdapter;
import com.dradavik.dradavik.model.Job;
import com.dradavik.dradavik.model.JobList;
import com.dradavik.dradavik.model.JobSearchList;
import com.dradavik.dradavik.network.JobWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.Constants;
import com.dradavik.dradavik.utils.NotificationCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JobListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnCloseListener, SearchView.OnQueryTextListener {
    /**
     * Created once in onCreateView and kept for the fragment's life, so the same view tree is
     * returned each time the view is recreated.
     */
    SearchListBinding binding;
    JobListAdapter jobAdapter;
    /**
     * Full, unfiltered list. The reply for page 1 replaces it, and later pages are added to it.
     */
    List<Job> jobs = new ArrayList<>();
    /**
     * Last page of the full list that was requested or received.
     */
    int page = 1;
    int totalPages = 1;
    boolean hasNextPage = true;
    SwipeRefreshLayout swipeRefresh;
    CustomDialog progressDialog;

    /**
     * Search pages for the current query, shown instead of jobs while searching is true.
     */
    List<Job> searchResults = new ArrayList<>();
    int searchPage = 1;
    boolean searchHasNextPage = true;
    int searchTotalPages = 1;

    /**
     * When true, the next search reply replaces searchResults instead of adding to it. onLoadMore
     * clears it so that further pages are appended.
     */
    boolean freshSearch = true;
    /**
     * True only while the query has three or more accepted characters; it decides which list is
     * shown, tapped and paged.
     */
    boolean searching = false;
    /**
     * Set while a page request from onLoadMore is in flight. Every reply and failure clears it,
     * and so does every updateJobList call.
     */
    private boolean loadingMore = false;

    /**
     * Runs once, when the binding is first made. The first page is requested with the progress
     * dialog showing. updateJobList then attaches an adapter around the still empty jobs list, so
     * the RecyclerView has one before the reply arrives.
     */
    private void setupViews() {
        progressDialog = new CustomDialog(getContext(), null, CustomDialog.DialogMode.PROGRESS);
        progressDialog.setProgressText(getResources().getString(R.string.custom_dialog_loading));
        binding.searchBar.setOnQueryTextListener(this);
        binding.searchBar.setOnCloseListener(this);
        loadJobs(page, true);
        updateJobList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only once keeps the loaded jobs and the adapter when the fragment's view is
        // recreated.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_job_list, container, false);
            setupViews();
        }

        // A reused root may still be attached to its old container, and adding a view that already
        // has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
        if (parent != null) {
            parent.removeView(binding.getRoot());
        }

        swipeRefresh = binding.swipeContainer;
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);

        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        Log.e("JobListFragment", "onRefresh");
        // Pull-to-refresh goes back to the first page of the full list and resets all search
        // paging, so the reply for page 1 replaces jobs. No dialog is shown; the success or
        // failure callback stops the swipe indicator.
        page = 1;
        hasNextPage = true;
        searchResults = new ArrayList<>();
        searchPage = 1;
        searchHasNextPage = true;
        freshSearch = true;
        searching = false;

        loadJobs(page, false);
    }

    /**
     * The page parameter is the page being requested and hides the field of the same name, so the
     * callbacks reach the field as JobListFragment.this.page. showDialog is true only for the
     * first load from setupViews.
     */
    void loadJobs(final int page, final boolean showDialog) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));

        JobWS.jobList(params, new ResponseCallback() {
            @Override
            public void onStart() {
                if (showDialog) {
                    progressDialog.show();
                }
            }

            @Override
            public void onSuccess(Object responseObject) {
                handleJobList((JobList)responseObject);
            }

            @Override
            public void onFailure() {
                // On failure the dialog and the refresh indicator are dismissed and loadingMore is
                // cleared; the list keeps its jobs, and a failed next page is asked for again on
                // the next scroll.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                loadingMore = false;
                // The counter is lowered only when the field still holds the page that failed, so
                // a failure for a page that a newer request has moved past leaves it alone. For
                // example, scrolling raises page from 2 to 3, that request fails, and page goes
                // back to 2.
                if (page > 1 && JobListFragment.this.page == page) {
                    JobListFragment.this.page = page - 1;
                }
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }

            public void handleJobList(JobList list) {
                Log.e("AllJobs", "" + list);

                // the first page replaces the list, later pages are appended
                if (page == 1) {
                    jobs = list.getAll_jobs();
                } else {
                    jobs.addAll(list.getAll_jobs());
                }
                // The page counter follows the page the server reports, not the page that was
                // requested.
                JobListFragment.this.page = list.getCurrent_page();

                hasNextPage = list.getNext_page();
                totalPages = list.getNum_pages();

                updateJobList();

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                loadingMore = false;

                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Runs when a job has been applied for elsewhere. The job with the given job_id is marked
     * applied in both the full list and the search results, so the flag holds in whichever list
     * the adapter shows now or later. Each loop stops at its first match.
     */
    private BroadcastReceiver jobAppliedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("job_id")) {
                String jobId = intent.getStringExtra("job_id");
                if (jobId == null) {
                    return;
                }

                if (jobs != null) {
                    for (Job job: jobs) {
                        if (job.getJob_uuid().equals(jobId)) {
                            job.setJob_applied(true);
                            if (jobAdapter != null) {
                                jobAdapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }

                if (searchResults != null) {
                    for (Job job: searchResults) {
                        if (job.getJob_uuid().equals(jobId)) {
                            job.setJob_applied(true);
                            if (jobAdapter != null) {
                                jobAdapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The matching removal is in onDestroy().
        NotificationCenter.addObserver(getContext(), NotificationCenter.NotificationType.JobDescriptionAppliedStatus, jobAppliedReceiver);
    }

    /**
     * Asks JobWS for one page of results for keyword. onStart shows no dialog, so typing is not
     * blocked, but the reply handler still closes a dialog left open by the first load.
     */
    void searchJobs(final String keyword, final int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", String.valueOf(page));

        JobWS.jobSearch(params, new ResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object responseObject) {
                handleSearchResults((JobSearchList) responseObject);
            }

            @Override
            public void onFailure() {
                loadingMore = false;
                // A failed later page lowers searchPage only if the query is unchanged, because a
                // new query has already reset it to 1.
                if (page > 1 && keyword.equals(binding.searchBar.getQuery().toString())) {
                    searchPage = page - 1;
                }
            }

            public void handleSearchResults(JobSearchList searchList)
            {
                Log.e("AllJobs", "" + searchList);

                // A reply for a query other than the one now in the search bar is dropped.
                if (!keyword.equals(binding.searchBar.getQuery().toString())) {
                    return;
                }

                // onQueryTextChange sets freshSearch for each new query and onLoadMore clears it,
                // so page 1 starts a new list and later pages add to it.
                if (freshSearch) {
                    searchResults = new ArrayList<>();
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                searchResults.addAll(searchList.getJob_list());
                // Paging follows the numbers in the reply, so the next scroll asks for the page
                // after the one the server returned.
                searchPage = searchList.getPage();
                searchHasNextPage = searchList.getNext_page();
                searchTotalPages = searchList.getNum_pages();

                updateJobList();

                loadingMore = false;
            }
        });
    }

    public void showSearchBar() {
        binding.searchBar.setVisibility(View.VISIBLE);
        binding.searchBar.requestFocus();
    }
    /**
     * Hiding the bar ends search mode, turns pull-to-refresh back on and shows the full list
     * again. The query text and searchResults are left as they are.
     */
    public void hideSearchBar() {
        binding.searchBar.setVisibility(View.GONE);
        searching = false;
        swipeRefresh.setEnabled(true);
        binding.searchBar.clearFocus();
        updateJobList();
    }

    @Override
    public boolean onClose() {
        searching = false;
        binding.searchBar.clearFocus();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Any edit starts a new search, so the old results are dropped before the new text is
        // checked.
        searchResults = new ArrayList<>();
        freshSearch = true;

        // only letters, digits and spaces are accepted; otherwise the last typed character is removed
        if (!s.matches("^[a-zA-Z0-9 ]*$")) {
            if (s.length() > 0) {
                // setQuery with submit false calls this listener again with the shortened text.
                // For example, "abc!" becomes "abc", which then runs a search.
                binding.searchBar.setQuery(s.substring(0, s.length() - 1), false);
            }
        } else {
            // Searching starts at three characters, and "ab" shows the full list instead.
            // Pull-to-refresh is off while searching because it reloads only the full list. Every
            // keystroke sends a request, and the reply check drops answers for older text.
            if (s.length() > 2) {
                searching = true;
                searchPage = 1;
                swipeRefresh.setEnabled(false);

                searchJobs(s, searchPage);
            } else {
                swipeRefresh.setEnabled(true);
                searching = false;
                updateJobList();
            }
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Searches already run on every change, so submitting only clears focus, which hides the
        // keyboard.
        binding.searchBar.clearFocus();
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.removeObserver(getContext(), jobAppliedReceiver);
    }

    /**
     * Returns early while jobs is null. The first call creates the adapter around jobs and
     * attaches the layout manager, the tap listener and the scroll listener. Later calls only give
     * the adapter the list that searching selects.
     */
    void updateJobList() {
        if (jobs == null) {
            return;
        }

        if (jobAdapter == null) {
            jobAdapter = new JobListAdapter(jobs);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setAdapter(jobAdapter);

            jobAdapter.setDetailAdapter(new JobListAdapter.OnJobClickListener(){
                @Override
                public void onJobClick(View view, int position) {
                    Intent intent = new Intent(getContext(), JobDescriptionActivity.class);
                    // position indexes the list the adapter is showing, so this must pick the same
                    // list as the setJobs call below.
                    List<Job> joblist = searching ? searchResults : jobs;
                    String job_id = joblist.get(position).getJob_uuid();
                    intent.putExtra("job_id", job_id);

                    // The activity starts the description screen, so the result goes to the
                    // activity and not to this fragment.
                    getActivity().startActivityForResult(intent, Constants.GOTO_DASHBOARD_ON_JOB_DESCRIPTION_ACTIVITY_RESULT);
                }
            });

            binding.recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {

                @Override
                protected void onLoadMore() {
                    // The page counter is raised before its request goes out, and the failure
                    // callbacks lower it again so the same page can be requested once more.
                    loadingMore = true;

                    if (searching) {
                        freshSearch = false;
                        searchPage += 1;
                        searchJobs(binding.searchBar.getQuery().toString(), searchPage);
                    } else {
                        JobListFragment.this.page += 1;
                        loadJobs(JobListFragment.this.page, false);
                    }
                }

                @Override
                public boolean isLoading() {
                    return searching ? !searchHasNextPage : !hasNextPage;
                }

                @Override
                public boolean isLastPage() { return loadingMore; }
            });


        } else {
            jobAdapter.setJobs(searching ? searchResults : jobs);
        }

        loadingMore = false;
    }
}
