/*
 * Shows WordOption rows, each with a radio button, through data binding. A click on the row or on
 * its radio button goes to the holder, which reports the clicked position to the listener given
 * through setOnItemClickListener.
 */
package com.dradavik.dradavik.converse.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.databinding.WordOptionBinding;
import com.dradavik.dradavik.model.converse.WordOption;

import java.util.List;

public class WordOptionAdapter extends RecyclerView.Adapter {

    private OnItemClickListener listener;
    private List<WordOption> options;

    public WordOptionAdapter(List<WordOption> options){
        this.options = options;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    /**
     * The view is inflated without attaching it to the parent because RecyclerView attaches item
     * views itself.
     */
    public WordOptionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        WordOptionBinding binding= DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
                ,R.layout.comprehensive_option_list_item
                ,parent
                ,false);
        return new WordOptionViewHolder(binding);
    }

    /**
     * The click handlers are set again on every bind and ask the holder for its position only when
     * clicked, so a recycled holder reports the position it holds now, not the one it was first
     * bound to.
     */
    public void bindViewHolder(final WordOptionViewHolder viewHolder, int position) {
        WordOption option = options.get(position);
        viewHolder.binding.setWordOption(option);
        viewHolder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.onClick(view);
            }
        });
        // The radio button gets its own handler so that a click landing on it is reported the same
        // way as a click on the row.
        viewHolder.binding.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.onClick(view);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((WordOptionViewHolder)viewHolder, position);
    }




    public void setOptions(List<WordOption> options) {
        this.options = options;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero items instead of failing.
        return options == null ? 0 : options.size();
    }

    class WordOptionViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {
        WordOptionBinding binding;
        public WordOptionViewHolder(WordOptionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * setOnItemClickListener needs to have been called before any click reaches this method,
         * since the listener is called directly.
         */
        @Override
        public void onClick(View view) {
            listener.onItemClick(view, getLayoutPosition());
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
