/*
 * Shows one filtered list of job applications, with an empty-state text that follows the adapter's
 * count callback. Data arrives in two ways: the pager pushes lists through
 * setFilteredApplications, or after recreation loadApplications restores the saved filter and
 * observes the matching repository query itself. Every path replaces the contents of the single
 * list the adapter holds, then notifies the adapter if it exists. The filter is saved as an
 * ordinal so a recreated page knows what to load.
 */
package com.dradavik.dradavik.dashboard.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.dashboard.JobAppStageDetailsActivity;
import com.dradavik.dradavik.dashboard.adapter.JobApplicationListAdapter;
import com.dradavik.dradavik.dashboard.adapter.JobApplicationPagerAdapter;
import com.dradavik.dradavik.database.DatabaseRepository;
import com.dradavik.dradavik.database.jobApplication.JobApplicationEntity;

import java.util.ArrayList;
import java.util.List;

public class JobAppListFragment extends BaseFragment {

    /**
     * Taken from getContext in onCreate and used to start the stage details screen on item clicks.
     */
    Context context;
    /**
     * Null until the pager sets it or saved state restores it; while null, nothing is saved and
     * loadApplications observes no query.
     */
    JobApplicationPagerAdapter.ApplicationFilter filter = null;
    /**
     * The same instance is given to the adapter; updates clear and refill it in place so the
     * adapter sees them without being rebuilt.
     */
    List<JobApplicationEntity> applications = new ArrayList<>();
    JobApplicationListAdapter adapter;
    TextView emptyView;

    /**
     * This setter and the three below have the same body; each is the target of a different
     * query's observer in loadApplications.
     */
    private void setSelectedApplications(List<JobApplicationEntity> entities) {
        applications.clear();
        applications.addAll(entities);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setRejectedApplications(List<JobApplicationEntity> entities) {
        applications.clear();
        applications.addAll(entities);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setInProcessApplications(List<JobApplicationEntity> entities) {
        applications.clear();
        applications.addAll(entities);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setAllApplications(List<JobApplicationEntity> entities) {
        applications.clear();
        applications.addAll(entities);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dashboard_list_fragment, container, false);

        RecyclerView myList = (RecyclerView) v.findViewById(R.id.dash_recycler_vw);
        myList.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));
        myList.setHasFixedSize(true);
        emptyView = v.findViewById(R.id.tv_empty_list);
        // The adapter lives in a field and survives view recreation, so a new view reuses it with
        // the same list.
        if (adapter == null) {
            adapter = new JobApplicationListAdapter(applications);
        }
        myList.setAdapter(adapter);

        // The listener is replaced on each view creation so it refers to the current emptyView.
        adapter.setListener(new JobApplicationListAdapter.JobApplicationListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.i("DashboardListFragment","onItemClick Position :" + position);
                Intent intent = new Intent(context, JobAppStageDetailsActivity.class);
                // The position indexes the same list the adapter shows, so both agree on which
                // application was clicked.
                intent.putExtra("job_application_id", applications.get(position).getJobAppUuid());
                context.startActivity(intent);
            }

            @Override
            public void onItemCountChanged(int count) {
                // A count of zero or less shows the empty text, any other count hides it.
                if (count <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Only a recreated fragment loads its own data; a new one waits for the pager to push
        // lists.
        if(savedInstanceState != null) {
            loadApplications(savedInstanceState);
        }
    }

    public void setFilteredApplications(List<JobApplicationEntity> entities, JobApplicationPagerAdapter.ApplicationFilter filter) {
        this.filter = filter;
        // The filter is kept even when entities is null, so the page can still save it.
        if (entities == null) {
            return;
        }

        applications.clear();
        applications.addAll(entities);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    void loadApplications(Bundle savedInstanceState) {
        // -1 means no filter was saved; any other value indexes the enum constants, e.g. 2 gives
        // SELECTED.
        int index = savedInstanceState.getInt("job_application_stage_type_key", -1);
        if (index > -1) {
            filter = JobApplicationPagerAdapter.ApplicationFilter.values()[index];
        }

        // Each observer is tied to this fragment's lifecycle and sends results through one of the
        // setters above; with no filter, nothing is observed.
        if (filter == JobApplicationPagerAdapter.ApplicationFilter.ALL) {
            DatabaseRepository.getInstance()
                    .getJobApplicationRepository()
                    .getAllJobApplications()
                    .observe(this, entities -> setAllApplications(entities));
        } else if (filter == JobApplicationPagerAdapter.ApplicationFilter.IN_PROCESS) {
            DatabaseRepository.getInstance()
                    .getJobApplicationRepository()
                    .getInProcessJobApplications()
                    .observe(this, entities -> setInProcessApplications(entities));
        } else if (filter == JobApplicationPagerAdapter.ApplicationFilter.REJECTED) {
            DatabaseRepository.getInstance()
                    .getJobApplicationRepository()
                    .getRejectedJobApplications()
                    .observe(this, entities -> setRejectedApplications(entities));
        } else if (filter == JobApplicationPagerAdapter.ApplicationFilter.SELECTED) {
            DatabaseRepository.getInstance()
                    .getJobApplicationRepository()
                    .getSelectedJobApplications()
                    .observe(this, entities -> setSelectedApplications(entities));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (filter != null) {
            // Saved under the same key that loadApplications reads back.
            outState.putInt("job_application_stage_type_key", filter.ordinal());
        }
    }
}
