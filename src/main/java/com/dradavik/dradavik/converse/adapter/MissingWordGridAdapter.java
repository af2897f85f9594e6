/*
 * Shows WordOption items in a grid through data binding. shuffleWords reorders the backing list in
 * place and rebinds every position, and an optional text size is applied to each item view when
 * its holder is created.
 */
package com.dradavik.dradavik.converse.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.databinding.WordOptionItemBinding;
import com.dradavik.dradavik.model.converse.WordOption;

import java.util.Collections;
import java.util.List;

public class MissingWordGridAdapter extends RecyclerView.Adapter {

    private OnItemClickListener listener;
    private List<WordOption> words;
    /**
     * A value of 0 keeps the size from the layout; any positive value is applied in sp units.
     */
    float textSize = 0;

    public MissingWordGridAdapter(List<WordOption> words){
        this.words = words;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    public MissingWordViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        WordOptionItemBinding binding= DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
                ,R.layout.converse_missing_word_grid_item
                ,parent
                ,false);
        return new MissingWordViewHolder(binding);
    }

    /**
     * The list given to the constructor or setWords is reordered itself, so the caller's list
     * changes order too; notifyItemRangeChanged over every position rebinds all items without a
     * structural change.
     */
    public void shuffleWords(){
        Collections.shuffle(words);
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Only holders created after this call get the new size, because the size is read in the
     * holder constructor and items that already exist are not restyled.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void bindViewHolder(final MissingWordViewHolder viewHolder, int position) {
        WordOption option = words.get(position);
        viewHolder.binding.setOption(option);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((MissingWordViewHolder)viewHolder, position);
    }

    public void setWords(List<WordOption> words) {
        this.words = words;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return words == null ? 0 : words.size();
    }

    class MissingWordViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {
        WordOptionItemBinding binding;
        public MissingWordViewHolder(WordOptionItemBinding binding) {

            super(binding.getRoot());
            this.binding = binding;
            // Because the holder is an inner class, it reads the adapter's current textSize at
            // construction time.
            if(textSize > 0){
                this.binding.optionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(view, getLayoutPosition());
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }


}
