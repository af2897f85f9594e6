/*
 * Shows an assessment's modules in a RecyclerView, one row per module, each inflated from a
 * data-binding layout. onCreateViewHolder and onBindViewHolder hand off to createModuleViewHolder
 * and bindModule. bindModule styles a row from the module's status and selection flag, then fills
 * in its number, name and description. A tap on a row goes through dispatchItemClick to the
 * optional OnModuleClickListener with that row's position. setModules swaps the backing list and
 * redraws all rows.
 */
package com.dradavik.dradavik.assessment.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.databinding.ModuleItemBinding;
import com.dradavik.dradavik.model.assessment.AssessmentModule;

import java.util.List;

public class AssessmentModuleAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, held as given and not copied; null counts as zero rows, and a null entry
     * leaves its row unbound.
     */
    private List<AssessmentModule> modules;

    /**
     * Optional; when it is null, row taps do nothing.
     */
    private OnModuleClickListener listener;

    public AssessmentModuleAdapter(List<AssessmentModule> modules, OnModuleClickListener listener) {
        this.modules = modules;
        this.listener = listener;
    }

    class ModuleViewHolder extends RecyclerView.ViewHolder {

        private ModuleItemBinding binding;

        ModuleViewHolder(ModuleItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

    }

    /**
     * Forwards a row tap with the 0-based position captured when the row was bound; nothing
     * happens when no listener was given.
     */
    private void dispatchItemClick(int position, View itemView) {
        if (listener != null) {
            listener.onItemClick(itemView, position);
        }
    }

    /**
     * Inflates a row with the parent's context but does not attach it, since RecyclerView attaches
     * rows itself; viewType is ignored because every row uses the same layout.
     */
    public ModuleViewHolder createModuleViewHolder(ViewGroup parent, int viewType) {
        ModuleItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.assessment_module_list_item, parent, false);

        ModuleViewHolder viewHolder = new ModuleViewHolder(binding);
        return viewHolder;
    }

    public void bindModule(ModuleViewHolder holder, final int position) {

        AssessmentModule module = modules.get(position);

        if (module != null) {

            // Text colors are reset to the default palette on every bind because rows are
            // recycled; without this, a row reused from a disabled module would keep its gray
            // text.
            holder.binding.moduleCount.setTextColor(DradavikApp.getAppContext().getResources().getColor(R.color.moduleNumberText));
            holder.binding.moduleName.setTextColor(DradavikApp.getAppContext().getResources().getColor(R.color.moduleBlackText));
            holder.binding.moduleDescription.setTextColor(DradavikApp.getAppContext().getResources().getColor(R.color.moduleGrayText));
            if (module.getModuleDetails() == null) {
                // A module without details shows only its number, with no text or click action.
                holder.binding.moduleCount.setText(String.valueOf(position + 1));
                holder.binding.moduleName.setText("");
                holder.binding.moduleDescription.setText("");
                // Clearing the listener keeps a recycled row from still running a click action
                // bound for an earlier module.
                holder.itemView.setOnClickListener(null);
                return;
            }
            // Two tests give four looks: selected or not, and disabled (completed or not started)
            // or current (any other status). For example, a selected module with status
            // ASSESSMENT_MODULE_COMPLETED gets the disabled-selected background and gray text.
            if (module.getStatus() != null) {
                if (module.getIsSelected()) {
                    if (module.getStatus().equals("ASSESSMENT_MODULE_COMPLETED") || module.getStatus().equals("ASSESSMENT_MODULE_NOTSTARTED")) {
                        holder.itemView.setBackground(DradavikApp.getAppContext().getDrawable(R.drawable.background_item_disabled_selected_module));
                        holder.binding.moduleCount.setTextColor(DradavikApp.getAppContext().getResources().getColor(R.color.grayModuleDisabledText));
                        holder.binding.moduleName.setTextColor(DradavikApp.getAppContext().getResources().getColor(R.color.grayModuleDisabledText));
                        holder.binding.moduleDescription.setTextColor(DradavikApp.getAppContext().getResources().getColor(R.color.grayModuleDisabledText));
                    } else {
                        holder.itemView.setBackground(DradavikApp.getAppContext().getDrawable(R.drawable.background_item_current_selected_module));
                    }
                } else {
                    if (module.getStatus().equals("ASSESSMENT_MODULE_COMPLETED") || module.getStatus().equals("ASSESSMENT_MODULE_NOTSTARTED")) {
                        holder.itemView.setBackground(DradavikApp.getAppContext().getDrawable(R.drawable.background_item_disabled_module));
                        holder.binding.moduleCount.setTextColor(DradavikApp.getAppContext().getResources().getColor(R.color.grayModuleDisabledText));
                        holder.binding.moduleName.setTextColor(DradavikApp.getAppContext().getResources().getColor(R.color.grayModuleDisabledText));
                        holder.binding.moduleDescription.setTextColor(DradavikApp.getAppContext().getResources().getColor(R.color.grayModuleDisabledText));
                    } else {
                        holder.itemView.setBackground(DradavikApp.getAppContext().getDrawable(R.drawable.background_item_current_module));
                    }
                }
            }

            // Numbers start at 1 on screen, so position 0 shows 1.
            holder.binding.moduleCount.setText(String.valueOf(position + 1));
            holder.binding.moduleName.setText(module.getModuleDetails().getName());
            holder.binding.moduleDescription.setText(module.getModuleDetails().getDescription());
            // The lambda captures position at bind time; setModules rebinds all rows, so the
            // captured value is refreshed whenever the list is replaced.
            holder.itemView.setOnClickListener((view -> {
                dispatchItemClick(position, view);
            }));

        }
    }

    /**
     * Replaces the list and calls notifyDataSetChanged so every visible row is bound again.
     */
    public void setModules(List<AssessmentModule> modules) {
        this.modules = modules;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return modules == null ? 0 : modules.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ModuleViewHolder.
        bindModule((ModuleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createModuleViewHolder(parent, viewType);
    }

    /**
     * Receives the tapped row's view and its 0-based position in the module list.
     */
    public interface OnModuleClickListener {

        void onItemClick(View itemView, int position);
    }
}
