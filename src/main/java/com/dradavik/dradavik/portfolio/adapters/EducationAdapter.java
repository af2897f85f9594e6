/*
 * Shows EducationDetail items as RecyclerView rows inflated from
 * portfolio_education_details_item_layout. Each row's edit and delete icons report the tapped
 * position to a shared ClickListener. Binding first sets the item on the row, then shows
 * scoreInput and hides percentInput. It finally writes the score into scoreInput as text followed
 * by " %". Because holders are recycled, both the visibility and the text are reset on every bind
 * instead of once at creation.
 */
package com.dradavik.dradavik.portfolio.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.databinding.EducationDetailBinding;
import com.dradavik.dradavik.model.portfolio.EducationDetail;
import com.dradavik.dradavik.utils.ClickListener;
import com.dradavik.dradavik.utils.MandatoryField;

import java.util.List;

public class EducationAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list reference, so edits the caller makes to it appear after the adapter
     * is notified.
     */
    private List<EducationDetail> educationDetails = null;
    private ClickListener clickListener = null;

    public EducationAdapter(List<EducationDetail> educationDetails, ClickListener clickListener) {
        this.educationDetails = educationDetails;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so bindViewHolder is never reached with a null list.
        return this.educationDetails == null ? 0 : this.educationDetails.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast is valid only because createItemViewHolder is the sole producer of holders for
        // this adapter.
        bindViewHolder((EducationViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public EducationViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false the parent supplies only layout params, and RecyclerView adds
        // the row to the list itself.
        EducationDetailBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.portfolio_education_details_item_layout,
                parent, false);

        return new EducationViewHolder(binding,clickListener);
    }

    public void bindViewHolder(final EducationViewHolder holder, int position) {
        EducationDetail educationDetail = this.educationDetails.get(position);
        holder.binding.setEducationDetail(educationDetail);
        // Set on every bind so a recycled row always shows scoreInput and hides percentInput.
        holder.binding.scoreInput.setVisibility(View.VISIBLE);
        holder.binding.percentInput.setVisibility(View.GONE);

        // The score is shown as a percentage, or left blank when missing
        if(educationDetail.getScore() == null || educationDetail.getScore().isEmpty()){
            // Both a null and an empty score land here; the field is cleared so a recycled row
            // does not keep the previous item's text.
            holder.binding.scoreInput.setText("");
        } else {
            // The stored string is used as is, with no parsing or rounding: a score of "72.5"
            // shows as "72.5 %".
            holder.binding.scoreInput.setText(educationDetail.getScore()+" %");
        }
    }


    class EducationViewHolder extends RecyclerView.ViewHolder {

        EducationDetailBinding binding;

        public EducationViewHolder(EducationDetailBinding binding, ClickListener clickListener) {
            super(binding.getRoot());
            final View itemView = binding.getRoot();
            // The same MandatoryField(false) serves every row, so it is bound once when the holder
            // is built.
            binding.setMandatoryField(new MandatoryField(false));
            itemView.findViewById(R.id.imageview_portfolio_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is evaluated per tap, so the index passed on reflects any
                    // moves since this holder was created.
                    clickListener.onEditButtonClicked(getAdapterPosition());
                }
            });
            itemView.findViewById(R.id.imageview_portfolio_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same listener is given the row index for deletion; removing the item
                    // from the list and notifying the adapter is left to it.
                    clickListener.onDeleteButtonClicked(getAdapterPosition());
                }
            });
            this.binding = binding;
        }
    }
}
