/*
 * Displays Language entries as RecyclerView rows inflated from
 * portfolio_language_prof_item_layout. Each bind sets the language on the row binding, hides
 * proficiencyInput and shows proficiencyTitleInput. Holder construction binds
 * MandatoryField(false) once and routes edit and delete taps, with the row's current position, to
 * a shared ClickListener.
 */
package com.dradavik.dradavik.portfolio.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.databinding.LanguageBinding;
import com.dradavik.dradavik.model.portfolio.Language;
import com.dradavik.dradavik.utils.ClickListener;
import com.dradavik.dradavik.utils.MandatoryField;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {

    /**
     * Shared by reference with the caller; the adapter reads it but never changes it.
     */
    private List<Language> languages = null;

    private ClickListener clickListener = null;

    public LanguageAdapter(List<Language> languages, ClickListener clickListener) {
        this.languages = languages;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind call ever reads the null list.
        return this.languages == null ? 0 : this.languages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe to cast because createItemViewHolder returns only LanguageViewHolder.
        bindViewHolder((LanguageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public LanguageViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated unattached; RecyclerView adds the view, and the parent only supplies layout
        // params.
        LanguageBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.portfolio_language_prof_item_layout,
                parent, false);

        return new LanguageViewHolder(binding,clickListener);
    }

    public void bindViewHolder(final LanguageViewHolder holder, int position) {
        // The qualified LanguageAdapter.this reaches the same languages field as an unqualified
        // access would here.
        Language language = LanguageAdapter.this.languages.get(position);
        holder.binding.setLanguage(language);
        // Visibility is reset on every bind, not once in the holder, so a recycled row never keeps
        // a different visibility state.
        holder.binding.proficiencyInput.setVisibility(View.GONE);
        holder.binding.proficiencyTitleInput.setVisibility(View.VISIBLE);
    }


    class LanguageViewHolder extends RecyclerView.ViewHolder {

        LanguageBinding binding;

        public LanguageViewHolder(LanguageBinding binding, ClickListener clickListener) {
            super(binding.getRoot());
            final View itemView = binding.getRoot();
            // Set at construction because every row uses the same MandatoryField(false).
            binding.setMandatoryField(new MandatoryField(false));

            itemView.findViewById(R.id.imageview_portfolio_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is taken when tapped, so the listener receives the row's index
                    // in the current list.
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
