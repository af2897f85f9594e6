/*
 * Shows ProjectDetail items as RecyclerView rows inflated from
 * portfolio_project_details_item_layout. The list is typed as ArrayList, unlike the List used by
 * sibling adapters. Each bind sets the project at that index on the row's binding. Edit and delete
 * taps pass the row's current adapter position to one shared ClickListener.
 */
package com.dradavik.dradavik.portfolio.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.databinding.ProjectDetailBinding;
import com.dradavik.dradavik.model.portfolio.ProjectDetail;
import com.dradavik.dradavik.utils.ClickListener;

import java.util.ArrayList;

public class ProjectAdapter extends RecyclerView.Adapter {

    /**
     * The caller's ArrayList is held directly; the adapter itself never modifies it.
     */
    private ArrayList<ProjectDetail> projects = null;
    private ClickListener clickListener = null;

    public ProjectAdapter(ArrayList<ProjectDetail> projects, ClickListener clickListener) {
        this.projects = projects;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows, so binding never reads it.
        return this.projects == null ? 0 : this.projects.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are only ever created as ProjectViewHolder, which makes this cast valid.
        bindViewHolder((ProjectViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ProjectViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView places the row view in the list.
        ProjectDetailBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.portfolio_project_details_item_layout,
                parent, false);

        return new ProjectViewHolder(binding,clickListener);
    }

    public void bindViewHolder(final ProjectViewHolder holder, int position) {
        ProjectDetail projectDetails = this.projects.get(position);
        // Setting the variable again on a recycled holder replaces the previous project's values.
        holder.binding.setProjectDetail(projectDetails);

    }


    class ProjectViewHolder extends RecyclerView.ViewHolder {

        ProjectDetailBinding binding;

        /**
         * The listener is passed in from the adapter so all rows report to it.
         */
        public ProjectViewHolder(ProjectDetailBinding binding, ClickListener clickListener) {
            super(binding.getRoot());
            final View itemView = binding.getRoot();
            itemView.findViewById(R.id.imageview_portfolio_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is resolved per tap, so rows that moved report their new index.
                    clickListener.onEditButtonClicked(getAdapterPosition());
                }
            });
            itemView.findViewById(R.id.imageview_portfolio_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the index is sent; the listener has to look up and remove the item and
                    // notify the adapter.
                    clickListener.onDeleteButtonClicked(getAdapterPosition());
                }
            });
            this.binding = binding;
        }
    }
}
