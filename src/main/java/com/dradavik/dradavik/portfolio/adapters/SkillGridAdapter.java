/*
 * Lays out SkillEntity items as RecyclerView rows from skill_grid_item and reports row taps to an
 * optional SkillItemClickListener. The item list can be replaced through setSkills, which redraws
 * every row. Taps flow from the row's rootLayout to the holder's onClick and then to the adapter's
 * current listener, with the holder's layout position.
 */
package com.dradavik.dradavik.portfolio.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.databinding.AbstractSkillItemBinding;
import com.dradavik.dradavik.database.staticData.SkillEntity;

import java.util.List;

public class SkillGridAdapter extends RecyclerView.Adapter  {

    private List<SkillEntity> skills = null;

    /**
     * Read only when a row is tapped, so it can be set before or after rows are shown.
     */
    private SkillItemClickListener itemClickListener = null;

    public SkillGridAdapter(List<SkillEntity> skills) {
        this.skills = skills;
    }

    @Override
    public int getItemCount() {
        // A null list, including one passed to setSkills, gives zero rows.
        return this.skills == null ? 0 : this.skills.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder returns only SkillGridViewHolder.
        bindViewHolder((SkillGridViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public SkillGridViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        AbstractSkillItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.skill_grid_item, parent, false
        );
        return new SkillGridViewHolder(binding);
    }

    public void setItemClickListener(SkillItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void bindViewHolder(final SkillGridViewHolder holder, int position) {
        SkillEntity entity = SkillGridAdapter.this.skills.get(position);
        holder.binding.setSkillEntity(entity);
        // A new listener is attached on each bind; it delegates to the holder, which looks up the
        // adapter's listener and position only when tapped.
        holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.onClick(view);
            }
        });
    }

    public void setSkills(List<SkillEntity> skills) {
        SkillGridAdapter.this.skills = skills;
        // Without this call RecyclerView would keep showing rows from the old list;
        // notifyDataSetChanged rebinds all of them.
        SkillGridAdapter.this.notifyDataSetChanged();
    }


    class SkillGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AbstractSkillItemBinding binding;

        public SkillGridViewHolder(AbstractSkillItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onClick(View view) {
            // Uses getLayoutPosition, the position as currently laid out, rather than the adapter
            // position used by the other adapters.
            SkillGridAdapter.this.itemClickListener.onItemClick(view, this.getLayoutPosition());
        }
    }

    /**
     * Receives the tapped view and its layout position; the receiver maps that position back to
     * the skills list.
     */
    public interface SkillItemClickListener {
        public void onItemClick(View view, int position);
    }
}
