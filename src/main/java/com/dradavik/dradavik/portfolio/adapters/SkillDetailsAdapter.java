/*
 * Lists CandidateSkill entries as RecyclerView rows inflated from
 * portfolio_skill_details_item_layout. Every bind sets the skill on the row's binding, shows
 * secondAutoComplete and hides firstAutoComplete. Each holder forwards edit and delete taps, with
 * its current position, to the ClickListener supplied at construction.
 */
package com.dradavik.dradavik.portfolio.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.databinding.CandidateSkillBinding;
import com.dradavik.dradavik.model.portfolio.CandidateSkill;
import com.dradavik.dradavik.utils.ClickListener;

import java.util.List;

public class SkillDetailsAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller by reference; the caller notifies the adapter after changing it.
     */
    private List<CandidateSkill> skills = null;
    private ClickListener clickListener = null;

    public SkillDetailsAdapter(List<CandidateSkill> skills, ClickListener clickListener) {
        this.skills = skills;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Treating null as empty means RecyclerView requests no rows and bindViewHolder is never
        // called.
        return this.skills == null ? 0 : this.skills.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // createItemViewHolder only builds SkillViewHolder, so this cast holds.
        bindViewHolder((SkillViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public SkillViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Unattached inflation; RecyclerView adds the row, and parent provides only layout params.
        CandidateSkillBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.portfolio_skill_details_item_layout,
                parent, false);

        return new SkillViewHolder(binding,clickListener);
    }

    public void bindViewHolder(final SkillViewHolder holder, int position) {
        CandidateSkill candidateSkill = this.skills.get(position);
        holder.binding.setCandidateSkill(candidateSkill);
        // Visibility is set on every bind so a recycled row always shows secondAutoComplete and
        // hides firstAutoComplete.
        holder.binding.secondAutoComplete.setVisibility(View.VISIBLE);
        holder.binding.firstAutoComplete.setVisibility(View.GONE);
    }


    class SkillViewHolder extends RecyclerView.ViewHolder {

        CandidateSkillBinding binding;

        public SkillViewHolder(CandidateSkillBinding binding,ClickListener clickListener) {
            super(binding.getRoot());
            final View itemView = binding.getRoot();
            itemView.findViewById(R.id.imageview_portfolio_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter position is read at tap time, so the listener gets the row's
                    // index in the current list.
                    clickListener.onEditButtonClicked(getAdapterPosition());
                }
            });
            itemView.findViewById(R.id.imageview_portfolio_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete tap reports the same current index, leaving list changes and
                    // refresh to the listener.
                    clickListener.onDeleteButtonClicked(getAdapterPosition());
                }
            });
            this.binding = binding;
        }
    }
}
