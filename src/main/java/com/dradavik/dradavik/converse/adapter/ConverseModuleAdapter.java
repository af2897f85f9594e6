/*
 * Shows conversation modules as grid items through data binding, colouring each by its state: the
 * current module gets a primary background with white text and icon, a not-started module gets
 * light gray with black, and any other status gets the done colour with white. It also holds the
 * status strings that modules store and that ConverseAudioUploader compares against. setModules
 * swaps the backing list and redraws every item.
 */
package com.dradavik.dradavik.converse.adapter;

import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.databinding.ConverseModuleItemBinding;
import com.dradavik.dradavik.model.converse.ConverseModule;

import java.util.List;

public class ConverseModuleAdapter extends RecyclerView.Adapter {

    private OnItemClickListener listener;
    private List<ConverseModule> modules;

    public ConverseModuleAdapter(List<ConverseModule> modules){
        this.modules = modules;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    /**
     * The view is inflated without attaching it to the parent because RecyclerView attaches item
     * views itself.
     */
    public ConverseModuleViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ConverseModuleItemBinding binding= DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
                ,R.layout.converse_module_grid_item
                ,parent
                ,false);
        return new ConverseModuleViewHolder(binding);
    }

    /**
     * The current flag is tested before the status, so a current module shows the primary colours
     * whatever its status is. Every branch sets all five colours, because a recycled holder would
     * otherwise keep the colours of the item it showed before.
     */
    public void bindViewHolder(final ConverseModuleViewHolder viewHolder, int position) {
        ConverseModule module = modules.get(position);
        viewHolder.binding.setConverseModule(module);
        Resources resources = DradavikApp.getAppContext().getResources();
        if(module.getCurrent()){
            viewHolder.binding.root.setBackgroundColor(resources.getColor(R.color.colorPrimary));
            viewHolder.binding.iconView.setColorFilter(resources.getColor(R.color.white));
            viewHolder.binding.typeText.setTextColor(resources.getColor(R.color.white));
            viewHolder.binding.questionCountText.setTextColor(resources.getColor(R.color.white));
            viewHolder.binding.timeText.setTextColor(resources.getColor(R.color.white));
        } else {
            // Any status other than not started, including complete, falls through to the done
            // colours.
            if(module.getStatus().equals(ConverseModuleAdapter.STATUS_NOT_STARTED)){
                viewHolder.binding.root.setBackgroundColor(resources.getColor(R.color.gray_light));
                viewHolder.binding.iconView.setColorFilter(resources.getColor(R.color.black));
                viewHolder.binding.typeText.setTextColor(resources.getColor(R.color.black));
                viewHolder.binding.questionCountText.setTextColor(resources.getColor(R.color.black));
                viewHolder.binding.timeText.setTextColor(resources.getColor(R.color.black));
            } else {
                viewHolder.binding.root.setBackgroundColor(resources.getColor(R.color.converse_module_done_color));
                viewHolder.binding.iconView.setColorFilter(resources.getColor(R.color.white));
                viewHolder.binding.typeText.setTextColor(resources.getColor(R.color.white));
                viewHolder.binding.questionCountText.setTextColor(resources.getColor(R.color.white));
                viewHolder.binding.timeText.setTextColor(resources.getColor(R.color.white));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((ConverseModuleViewHolder)viewHolder, position);
    }

    public void setModules(List<ConverseModule> modules) {
        this.modules = modules;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero items instead of failing.
        return modules == null ? 0 : modules.size();
    }

    class ConverseModuleViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {
        ConverseModuleItemBinding binding;
        public ConverseModuleViewHolder(ConverseModuleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(view, getLayoutPosition());
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * Matched with equals against each module's status, so the exact text matters wherever the
     * statuses are set.
     */
    public static final String STATUS_NOT_STARTED = "CONVERSE_MODULE_NOTSTARTED";
    public static final String STATUS_COMPLETE = "CONVERSE_MODULE_COMPLETE";
}
