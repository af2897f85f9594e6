/*
 * Shows the answer options of one question in a RecyclerView. Each row shows a check box for
 * QUESTION_TYPE_MA_MCQ and a radio button for any other question type. Every bound row puts the
 * same click handling on its container, radio button and check box: the tapped view dims and is
 * marked selected for 300 ms, and the tap goes straight to the OnOptionClickListener with the
 * row's layout position. The listener is set after construction through setOptionClickListener,
 * and setOptions swaps the list and redraws all rows.
 */
package com.dradavik.dradavik.assessment.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.databinding.AssessmentOptionBindingBase;
import com.dradavik.dradavik.model.assessment.AssessmentOption;

import java.util.List;

public class AssessmentOptionsAdapter extends RecyclerView.Adapter {

    /**
     * Null counts as zero rows; a null entry leaves its row unbound.
     */
    private List<AssessmentOption> options;
    private Context context;
    /**
     * Compared with QUESTION_TYPE_MA_MCQ on every bind to choose the control, so it must not be
     * null.
     */
    private String questionType;
    /**
     * Set through setOptionClickListener rather than the constructor; OptionViewHolder.onClick
     * calls it with no null check, so it must be set before the first tap.
     */
    private OnOptionClickListener listener;

    public AssessmentOptionsAdapter(List<AssessmentOption> options, String questionType) {
        this.options = options;
        this.questionType = questionType;
    }

    class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AssessmentOptionBindingBase binding;

        OptionViewHolder(AssessmentOptionBindingBase binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the row's place as currently laid out, so the index matches
            // the row the user actually tapped.
            listener.onItemClick(view, getLayoutPosition());
        }

    }

    public OptionViewHolder createOptionViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        AssessmentOptionBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_assessment_options, parent, false);

        OptionViewHolder viewHolder = new OptionViewHolder(binding);

        return viewHolder;

    }

    public void setOptionClickListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    public void bindOption(OptionViewHolder holder, int position) {

        AssessmentOption option = options.get(position);

        if (option != null) {

            holder.binding.setAssessmentOption(option);

            // The unused control is made INVISIBLE rather than GONE, so it keeps its space and
            // rows line up the same way for both question types.
            if (questionType.equals("QUESTION_TYPE_MA_MCQ")) {
                holder.binding.optionRadioButton.setVisibility(View.INVISIBLE);
                holder.binding.optionCheckBox.setVisibility(View.VISIBLE);
            } else {
                holder.binding.optionCheckBox.setVisibility(View.INVISIBLE);
                holder.binding.optionRadioButton.setVisibility(View.VISIBLE);
            }
            // The three listeners do the same work, so a tap on the container, the radio button or
            // the check box counts as one tap on the option.
            holder.binding.optionContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    v.setSelected(true);
                    v.setAlpha(0.7f);
                    // new Handler() uses the looper of the calling thread, which is the main
                    // thread for click callbacks, so the alpha and selection reset runs on the UI
                    // thread 300 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setAlpha(1.0f);
                            v.setSelected(false);
                        }
                    }, 300);
                    // The listener is called at once, not after the 300 ms flash ends.
                    holder.onClick(v);
                }
            });
            holder.binding.optionRadioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    v.setSelected(true);
                    v.setAlpha(0.7f);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setAlpha(1.0f);
                            v.setSelected(false);
                        }
                    }, 300);
                    holder.onClick(v);
                }
            });
            holder.binding.optionCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    v.setSelected(true);
                    v.setAlpha(0.7f);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setAlpha(1.0f);
                            v.setSelected(false);
                        }
                    }, 300);
                    holder.onClick(v);
                }
            });

        }

    }

    /**
     * Replaces the list and calls notifyDataSetChanged so every visible row is bound again.
     */
    public void setOptions(List<AssessmentOption> options) {
        this.options = options;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates OptionViewHolder.
        bindOption((OptionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOptionViewHolder(parent, viewType);
    }

    public interface OnOptionClickListener {
        /**
         * position is the 0-based index of the tapped option in the options list.
         */
        void onItemClick(View view, int position);
    }

}
