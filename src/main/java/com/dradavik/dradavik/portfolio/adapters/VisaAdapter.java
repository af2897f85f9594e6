/*
 * Presents VisaDetail entries as RecyclerView rows inflated from
 * portfolio_visa_details_item_layout. Each holder binds MandatoryField(false) once and routes edit
 * and delete taps to a shared ClickListener with the row's current position. Binding a row sets
 * only the visa entry on its binding. The adapter stores nothing beyond the caller's list and
 * listener.
 */
package com.dradavik.dradavik.portfolio.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.databinding.AbstractVisaDetailFormBinding;
import com.dradavik.dradavik.model.portfolio.VisaDetail;
import com.dradavik.dradavik.utils.ClickListener;
import com.dradavik.dradavik.utils.MandatoryField;

import java.util.List;

public class VisaAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so caller-side changes appear once the adapter is notified.
     */
    private List<VisaDetail> visas = null;
    private ClickListener clickListener = null;

    public VisaAdapter(List<VisaDetail> visas, ClickListener clickListener) {
        this.visas = visas;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the list is never read while null.
        return this.visas == null ? 0 : this.visas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Valid because createItemViewHolder only produces VisaViewHolder.
        bindViewHolder((VisaViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public VisaViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated unattached; RecyclerView attaches the row view itself.
        AbstractVisaDetailFormBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.portfolio_visa_details_item_layout,
                parent, false);

        return new VisaViewHolder(binding,clickListener);
    }

    public void bindViewHolder(final VisaViewHolder holder, int position) {
        VisaDetail visaDetails = this.visas.get(position);
        // Replacing the variable on each bind clears the previous visa shown by a recycled holder.
        holder.binding.setVisaDetail(visaDetails);

    }


    class VisaViewHolder extends RecyclerView.ViewHolder {

        AbstractVisaDetailFormBinding binding;

        public VisaViewHolder(AbstractVisaDetailFormBinding binding,ClickListener clickListener) {
            super(binding.getRoot());
            final View itemView = binding.getRoot();
            // Identical for every row, so it is bound once at construction.
            binding.setMandatoryField(new MandatoryField(false));
            itemView.findViewById(R.id.imageview_portfolio_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position read per tap keeps the reported index current after list changes.
                    clickListener.onEditButtonClicked(getAdapterPosition());
                }
            });
            itemView.findViewById(R.id.imageview_portfolio_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onDeleteButtonClicked(getAdapterPosition());
                }
            });
            this.binding = binding;
        }
    }
}
