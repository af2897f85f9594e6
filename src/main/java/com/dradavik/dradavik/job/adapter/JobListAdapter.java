/*
 * Shows a list of jobs as cards, one per Job, each filled from the job's title, code, applied
 * flag, locations, experience range and openings. Tapping a card reports the view and its current
 * layout position to the OnJobClickListener set through setDetailAdapter. That listener is called
 * without a null check, so it has to be set before a card can be tapped.
 */
package com.dradavik.dradavik.job.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.databinding.JobItemBinding;
import com.dradavik.dradavik.model.Job;
import com.dradavik.dradavik.model.JobAppRequiredExp;
import com.dradavik.dradavik.model.JobLocation;

import java.util.List;

public class JobListAdapter extends RecyclerView.Adapter  {
    private List<Job> jobs;
    private OnJobClickListener detailAdapter;


    public interface OnJobClickListener{
        void onJobClick(View itemView, int position);
    }

    public void setDetailAdapter(JobListAdapter.OnJobClickListener adapter) {
        this.detailAdapter = adapter;
    }

    public JobListAdapter(List<Job> jobList) {
        jobs = jobList;

    }

    public void setJobs(List<Job> jobs){
        this.jobs=jobs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return jobs == null ? 0 : jobs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createJobViewHolder(parent, viewType);
    }


    public JobViewHolder createJobViewHolder(ViewGroup parent, int viewType) {
        JobItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.job_list_item, parent,
                false);

        return new JobViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((JobViewHolder) holder, position);
    }

    public void bindViewHolder(JobViewHolder holder, final int position) {
        // The binding setters get different fields than their names suggest: setCompany gets the
        // title, setSummary the code, setExperience the applied marker, setJobTitle the locations,
        // setSalary the experience range and setPostedDate the openings.
        Job job = jobs.get(position);
        if(job!=null){
            holder.binding.setCompany(job.getTitle());
            holder.binding.setSummary(job.getCode());
            String isApplied = "";
            // A null applied flag counts as not applied and leaves the marker empty.
            if(job.getJob_applied()!=null && job.getJob_applied()){
                isApplied="APPLIED";
            }else {
                isApplied = "";
            }
            holder.binding.setExperience(isApplied);

            List<JobLocation> locations = job.getLocations();
            String location= "";
            // Non-null location names are joined with ", ". For example, Pune, null, Delhi gives
            // "Pune, Delhi". If no name is found, the NA string resource is shown instead.
            for(JobLocation loc:locations){
                if(loc.getLocation() !=null){
                    if(location.isEmpty()){
                        location = loc.getLocation();
                    }else{
                        location = location + ", "+ loc.getLocation();
                    }
                }
            }
            if(location.isEmpty()){
                location = DradavikApp.getAppContext().getResources().getString(R.string.NA);
            }
            holder.binding.setJobTitle(location);

            JobAppRequiredExp requiredExperiecne = job.getRequired_experience();
            String experience =  requiredExperiecne.getExperience_min_year() + " yrs " + requiredExperiecne.getExperience_min_months() + " mths - "
                    + requiredExperiecne.getExperience_max_year() + " yrs " + requiredExperiecne.getExperience_max_months() + " mths";
            holder.binding.setSalary(experience);

            // Openings equal to the NA string are shown alone. Otherwise the count is followed by
            // a space and the positions string resource.
            if(job.getTotal_openings().equals(DradavikApp.getAppContext().getResources().getString(R.string.NA))) {
                holder.binding.setPostedDate("" + job.getTotal_openings());
            }else{
                holder.binding.setPostedDate("" + job.getTotal_openings() + " " + DradavikApp.getAppContext().getResources().getString(R.string.positions));

            }
        }
        // The click listener is attached even when the job is null. It routes through the holder
        // so that the position comes from the layout at tap time, not from the position at bind
        // time.
        holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.onClick(view);
            }
        });

    }

    class JobViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        JobItemBinding binding;

        public JobViewHolder(JobItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the row's place in the current layout when the tap happens.
            detailAdapter.onJobClick(view,getLayoutPosition());
        }
    }


}
