/*
 * Turns a list of job application entities into dashboard rows through data binding. The list is
 * kept by reference, so the owner edits it in place and then calls notifyDataSetChanged. Row
 * clicks go through the view holder to the listener with the row's position at click time. Each
 * time the item count is asked for, it is also reported to the listener so the host can show or
 * hide an empty view.
 */
package com.dradavik.dradavik.dashboard.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.databinding.JobDetailsBinding;
import com.dradavik.dradavik.database.jobApplication.JobApplicationEntity;

import java.util.List;

public class JobApplicationListAdapter extends RecyclerView.Adapter<JobApplicationListAdapter.JobApplicationViewHolder> {

    /**
     * The same instance the caller passed in, not a copy; null is allowed and counts as zero rows.
     */
    private List<JobApplicationEntity> entities;
    private JobApplicationListener listener;

    public interface JobApplicationListener{
        void onItemClick(View view, int position);
        void onItemCountChanged(int count);
    }

    public JobApplicationListAdapter(List<JobApplicationEntity> entities) {
        this.entities = entities;
    }

    @Override
    public JobApplicationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        JobDetailsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.dashboard_list_item, parent,false);
        return new JobApplicationViewHolder(binding);
    }

    public void setListener(JobApplicationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(JobApplicationViewHolder holder, int position) {
        // Slots are filled as in the video application list: title to the experience slot,
        // locations to the opening slot, and the experience range text to the location slot.
        JobApplicationEntity entity = this.entities.get(position);
        holder.binding.setExperienceValue(entity.getTitle());
        holder.binding.setOpeningValue(entity.getLocations());
        // Builds the experience range from four parts, e.g. min 2 yrs 6 mths and max 5 yrs 0 mths
        // gives "2 yrs 6 mths - 5 yrs 0 mths".
        String exp = "" + entity.getMinYearsExp() + " yrs " + entity.getMinMonthsExp() + " mths" + " - " + entity.getMaxYearsExp() + " yrs " + entity.getMaxMonthsExp() + " mths";
        holder.binding.setLocationValue(exp);
        // When openings equal the NA string resource, that text is shown alone; otherwise the
        // positions word is appended, e.g. "3" becomes "3 positions".
        if (entity.getTotalOpenings().equals(DradavikApp.getAppContext().getResources().getString(R.string.NA))) {
            holder.binding.setDetailValue("" + entity.getTotalOpenings());
        } else {
            holder.binding.setDetailValue("" + entity.getTotalOpenings()+ " " + DradavikApp.getAppContext().getResources().getString(R.string.positions));
        }
        // Rebinding sets a fresh listener on the recycled root; the holder reads its layout
        // position when clicked, so the position captured at bind time is never used.
        holder.binding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.onClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        // RecyclerView calls this often, so the listener can receive the same count many times; it
        // must tolerate repeats.
        int count = entities == null ? 0: entities.size();

        if (listener != null) {
            listener.onItemCountChanged(count);
        }

        return count;
    }

    class JobApplicationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        JobDetailsBinding binding;


        public JobApplicationViewHolder(JobDetailsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onClick(View view) {
            // The listener is read only at click time, so setListener must have been called before
            // the first click.
            listener.onItemClick(view, getLayoutPosition());
        }
    }
}
