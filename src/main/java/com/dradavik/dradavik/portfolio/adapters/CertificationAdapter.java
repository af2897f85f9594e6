/*
 * Shows a list of Certification items in a RecyclerView, one row per item, inflated from
 * portfolio_certification_items through data binding. onCreateViewHolder builds a
 * CertificationViewHolder that wires the row's edit and delete icons to the shared ClickListener.
 * onBindViewHolder then puts the item at the given index into that row's binding. The adapter
 * keeps only the list and listener passed to its constructor, so the caller changes the list and
 * notifies the adapter to redraw.
 */
package com.dradavik.dradavik.portfolio.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.databinding.CertificationFormBinding;
import com.dradavik.dradavik.model.portfolio.Certification;
import com.dradavik.dradavik.utils.ClickListener;
import com.dradavik.dradavik.utils.MandatoryField;

import java.util.List;

public class CertificationAdapter extends RecyclerView.Adapter{

    /**
     * Holds the caller's own list reference, not a copy, so changes made to that list appear once
     * the adapter is notified.
     */
    private List<Certification> certifications = null;
    /**
     * One listener serves every row; holders receive it at creation and keep it in their click
     * handlers.
     */
    private ClickListener clickListener = null;

    public CertificationAdapter(List<Certification> certifications, ClickListener clickListener) {
        this.certifications = certifications;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks to bind a row and bindViewHolder
        // never reads the null list.
        return this.certifications == null ? 0 : this.certifications.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CertificationViewHolder.
        bindViewHolder((CertificationViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public CertificationViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only so the row gets its layout params; with attachToRoot false,
        // RecyclerView attaches the row itself.
        CertificationFormBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.portfolio_certification_items,
                parent, false);

        return new CertificationViewHolder(binding,clickListener);
    }

    public void bindViewHolder(final CertificationViewHolder holder, int position) {
        Certification certification = this.certifications.get(position);
        // Setting the item replaces whatever a recycled holder last showed.
        holder.binding.setCertification(certification);
    }

    class CertificationViewHolder extends RecyclerView.ViewHolder {

        CertificationFormBinding binding;

        public CertificationViewHolder(CertificationFormBinding binding, ClickListener clickListener) {
            super(binding.getRoot());
            final View itemView = binding.getRoot();
            // Set once per holder rather than on each bind, because the same value is used for
            // every row.
            binding.setMandatoryField(new MandatoryField(false));

            itemView.findViewById(R.id.imageview_portfolio_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens, so after rows are inserted or
                    // removed the listener gets the row's current index.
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
