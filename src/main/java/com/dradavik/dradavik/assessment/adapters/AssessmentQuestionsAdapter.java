/*
 * Shows the questions of a module in a RecyclerView and highlights the selected one. A tap on a
 * row stores that question's number as selectedQuestionNumber, redraws every row so both the old
 * and the new highlight change, and reports the number to the OnQuestionSelectedListener. Rows
 * also show each question's state: an image when answered, or a red or yellow count when skipped
 * or left for later, each only if the module settings allow it. setSelectedQuestionNumber only
 * stores the number, so the change appears on the next bind.
 */
package com.dradavik.dradavik.assessment.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.assessment.OnQuestionSelectedListener;
import com.dradavik.dradavik.databinding.AssessmentQuestionBindingBase;
import com.dradavik.dradavik.model.assessment.AssessmentModuleSettings;
import com.dradavik.dradavik.model.assessment.AssessmentQuestion;

import java.util.List;

public class AssessmentQuestionsAdapter extends RecyclerView.Adapter {

    private List<AssessmentQuestion> questions;
    /**
     * Called with no null check on every row tap, so it must not be null.
     */
    public OnQuestionSelectedListener listener;
    /**
     * May be null; then skipped and later questions get no special color.
     */
    private AssessmentModuleSettings settings;

    /**
     * Taken from the parent when a row is created and used for every color and drawable while
     * binding, which relies on RecyclerView creating a holder before binding it.
     */
    private Context context;

    /**
     * Holds a question number, not a list position; -1 matches no question, so no row is
     * highlighted until one is chosen.
     */
    private int selectedQuestionNumber = -1;

    public AssessmentQuestionsAdapter(OnQuestionSelectedListener listener,
                                      List<AssessmentQuestion> questions, AssessmentModuleSettings settings) {
        this.questions = questions;
        this.listener = listener;
        this.settings = settings;
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {

        private AssessmentQuestionBindingBase binding;

        QuestionViewHolder(AssessmentQuestionBindingBase binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

    }

    private void onQuestionClicked(AssessmentQuestion question, View view) {
        selectedQuestionNumber = question.getQuestionNumber();
        // notifyDataSetChanged rebinds every row, which clears the highlight on the previously
        // selected row as well as drawing the new one.
        this.notifyDataSetChanged();
        listener.onQuestionSelected(question.getQuestionNumber());
    }

    public QuestionViewHolder createQuestionViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        AssessmentQuestionBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_assessment_questions_list, parent, false);

        QuestionViewHolder viewHolder = new QuestionViewHolder(binding);

        return viewHolder;

    }

    public void setSelectedQuestionNumber(int questionNumber) {
        this.selectedQuestionNumber = questionNumber;
    }

    public void bindQuestion(QuestionViewHolder holder, final int position) {

        final AssessmentQuestion question = questions.get(position);

        if (question != null) {
            holder.binding.setQuestion(question);
            // Question numbers start at 0, so question 0 is shown as 1.
            holder.binding.setCount(question.getQuestionNumber()+1);

            holder.itemView.setOnClickListener(view -> {
                onQuestionClicked(question, view);
            });

            // Matching by question number rather than position makes the highlight follow the
            // question, not the row slot.
            if (selectedQuestionNumber == question.getQuestionNumber()) {
                holder.itemView.setBackground(context.getDrawable(R.drawable.options_border));
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.binding.questionCount.setTextColor(context.getResources().getColor(R.color.white));
                holder.binding.questionTitle.setTextColor(context.getResources().getColor(R.color.white));
                holder.binding.questionType.setTextColor(context.getResources().getColor(R.color.white));

            }
            else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.binding.questionCount.setTextColor(context.getResources().getColor(R.color.black));
                holder.binding.questionTitle.setTextColor(context.getResources().getColor(R.color.black));
                holder.binding.questionType.setTextColor(context.getResources().getColor(R.color.black));
                holder.itemView.setBackground(context.getDrawable(R.drawable.options_border));

            }

            // These checks run after the selection colors, so a red or yellow count replaces the
            // white or black set above. Answered comes first: a question that is both answered and
            // skipped shows the image and hides the count.
            if (question.getAnswered()) {
                holder.binding.questionImage.setVisibility(View.VISIBLE);
                holder.binding.questionCount.setVisibility(View.GONE);
            } else if (question.getSkipped() && settings != null && settings.isSkipAllowed()) {
                holder.binding.questionImage.setVisibility(View.GONE);
                holder.binding.questionCount.setVisibility(View.VISIBLE);
                holder.binding.questionCount.setTextColor(context.getResources().getColor(R.color.skipped_red));
            } else if (question.isAttemptLater() && settings != null && settings.isLaterAllowed()) {
                holder.binding.questionImage.setVisibility(View.GONE);
                holder.binding.questionCount.setVisibility(View.VISIBLE);
                holder.binding.questionCount.setTextColor(context.getResources().getColor(R.color.colorYellow));
            } else {
                // Questions in none of these states keep the count color set by the selection
                // branch.
                holder.binding.questionImage.setVisibility(View.GONE);
                holder.binding.questionCount.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Replaces the list and rebinds every row; selectedQuestionNumber is kept, so any question
     * with that number in the new list is highlighted.
     */
    public void setQuestions(List<AssessmentQuestion> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates QuestionViewHolder.
        bindQuestion((QuestionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createQuestionViewHolder(parent, viewType);
    }

}
