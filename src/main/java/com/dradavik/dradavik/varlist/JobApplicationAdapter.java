/*
 * Feeds a list of JobApplication objects into a RecyclerView, inflating one data-bound row per
 * item and reporting row taps to a single OnItemClickListener. Each bind converts the model into a
 * JobApplicationEntity and reads the display values from that entity. A tap on the row's root goes
 * through the holder, which passes the holder's current layout position to the listener.
 */
package com.dradavik.dradavik.varlist;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.databinding.JobDetailsBinding;
import com.dradavik.dradavik.database.jobApplication.JobApplicationEntity;
import com.dradavik.dradavik.model.JobApplication;

import java.util.List;

public class JobApplicationAdapter extends RecyclerView.Adapter {

    private OnItemClickListener listener;
    private List<JobApplication> items;

    /**
     * The list is kept by reference, not copied; a null list gives an empty adapter because
     * getItemCount then returns 0.
     */
    public JobApplicationAdapter(List<JobApplication> items) {
        this.items = items;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole list and redraws every row, with no per-item change notification.
     */
    public void setItems(List<JobApplication> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates JobApplicationViewHolder
        // instances.
        bindItem((JobApplicationViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public JobApplicationViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        JobDetailsBinding itemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.dashboard_list_item, parent, false);
        return new JobApplicationViewHolder(itemBinding);
    }

    public void bindItem(final JobApplicationViewHolder holder, int position) {
        final JobApplication jobApplication = items.get(position);
        JobApplicationEntity entity = new JobApplicationEntity();
        entity.parseFrom(jobApplication);
        holder.binding.setExperienceValue(entity.getTitle());
        holder.binding.setOpeningValue(entity.getLocations());
        // Visibility is set in both branches because rows are recycled; without the else branch a
        // reused row could keep showing the previous item's code.
        if (entity.getCode() != null && !entity.getCode().isEmpty()) {
            holder.binding.titleText.setVisibility(View.VISIBLE);
            holder.binding.setTitleValue(entity.getCode());
        } else {
            holder.binding.titleText.setVisibility(View.GONE);
        }

        // For example, a minimum of 1 year 6 months and a maximum of 3 years 0 months gives "1 yrs
        // 6 mths - 3 yrs 0 mths".
        String experience = entity.getMinYearsExp() + " yrs " + entity.getMinMonthsExp() + " mths - " + entity.getMaxYearsExp() + " yrs " + entity.getMaxMonthsExp() + " mths";

        holder.binding.setLocationValue(experience);

        // When the openings value equals the NA string resource it is shown alone; otherwise a
        // space and the positions string are appended, so "4" becomes "4 " followed by that text.
        if (entity.getTotalOpenings().equals(DradavikApp.getAppContext().getResources().getString(R.string.NA))) {
            holder.binding.setDetailValue("" + entity.getTotalOpenings());
        } else {
            holder.binding.setDetailValue("" + entity.getTotalOpenings() + " " + DradavikApp.getAppContext().getResources().getString(R.string.positions));
        }

        holder.binding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.onClick(view);
            }
        });

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class JobApplicationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        JobDetailsBinding binding;

        public JobApplicationViewHolder(JobDetailsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the row's position at the moment of the tap, and the
            // fragment uses it to index its own list.
            listener.onItemClick(view, getLayoutPosition());
        }
    }

}
