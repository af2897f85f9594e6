/*
 * Lists EmploymentDetails entries as RecyclerView rows inflated from
 * portfolio_employment_details_item_layout. Each row's binding receives the entry at its index.
 * Taps on the row's edit and delete icons forward the row's current position to one shared
 * ClickListener. Unlike several sibling adapters, no MandatoryField is set on this binding.
 */
package com.dradavik.dradavik.portfolio.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.databinding.EmploymentFormBinding;
import com.dradavik.dradavik.model.portfolio.EmploymentDetails;
import com.dradavik.dradavik.utils.ClickListener;

import java.util.List;

public class EmploymentAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference; the adapter never adds to or removes from it.
     */
    private List<EmploymentDetails> employmentDetails = null;
    private ClickListener clickListener = null;

    public EmploymentAdapter(List<EmploymentDetails> employmentDetails, ClickListener clickListener) {
        this.employmentDetails = employmentDetails;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Treating null as zero rows keeps RecyclerView from calling bindViewHolder, which would
        // otherwise dereference the null list.
        return this.employmentDetails == null ? 0 : this.employmentDetails.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only EmploymentViewHolder instances are created here, which is what makes this cast
        // hold.
        bindViewHolder((EmploymentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public EmploymentViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without attaching to parent; RecyclerView inserts the row view on
        // its own.
        EmploymentFormBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.portfolio_employment_details_item_layout,
                parent, false);

        return new EmploymentViewHolder(binding,clickListener);
    }

    public void bindViewHolder(final EmploymentViewHolder holder, int position) {
        EmploymentDetails employmentDetails = this.employmentDetails.get(position);
        // The binding variable is replaced on each bind, so a recycled holder shows the new entry.
        holder.binding.setEmploymentDetails(employmentDetails);

    }


    class EmploymentViewHolder extends RecyclerView.ViewHolder {

        EmploymentFormBinding binding;

        /**
         * The listener comes from the adapter so every row reports to the same place.
         */
        public EmploymentViewHolder(EmploymentFormBinding binding,ClickListener clickListener) {
            super(binding.getRoot());
            final View itemView = binding.getRoot();
            itemView.findViewById(R.id.imageview_portfolio_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reading the position at tap time rather than at creation keeps the index
                    // right after the list shifts.
                    clickListener.onEditButtonClicked(getAdapterPosition());
                }
            });
            itemView.findViewById(R.id.imageview_portfolio_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onDeleteButtonClicked(getAdapterPosition());
                }
            });
            // Kept so bindViewHolder can set the item on this row's binding.
            this.binding = binding;
        }
    }
}
