/*
 * Binds Instruction items into the guideline list item layout. Each time RecyclerView asks for the
 * item count, the count is also passed to the listener, so onCountChanged can fire many times in a
 * row with the same value, including 0 while the list is null.
 */
package com.dradavik.dradavik.converse.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.databinding.InstructionBindingBase;
import com.dradavik.dradavik.model.converse.Instruction;

import java.util.List;

public class InstructionAdapter extends RecyclerView.Adapter {

    private InstructionAdapterListener listener;
    private List<Instruction> instructions;
    public InstructionAdapter(List<Instruction> instructions){
        this.instructions = instructions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    /**
     * The view is inflated without attaching it to the parent because RecyclerView attaches item
     * views itself.
     */
    public InstructionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        InstructionBindingBase binding= DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
                ,R.layout.guideline_list_item
                ,parent
                ,false);
        return new InstructionViewHolder(binding);
    }

    public void bindViewHolder(final InstructionViewHolder viewHolder, int position) {
        Instruction instruction = instructions.get(position);
        viewHolder.binding.setInstruction(instruction);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((InstructionViewHolder)viewHolder, position);
    }

    /**
     * The new count reaches the listener only when RecyclerView next calls getItemCount after this
     * notification.
     */
    public void setInstructions(List<Instruction> instructions) {
        this.instructions = instructions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = instructions == null ? 0 : instructions.size();
        // The count is worked out first so the listener and RecyclerView always get the same value
        // from one call.
        if(listener != null){
            listener.onCountChanged(count);
        }
        return  count;
    }

    class InstructionViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {
        InstructionBindingBase binding;
        public InstructionViewHolder(InstructionBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(view, getLayoutPosition());
        }
    }

    public interface InstructionAdapterListener {
        void onItemClick(View view, int position);
        void onCountChanged(int count);
    }
}
