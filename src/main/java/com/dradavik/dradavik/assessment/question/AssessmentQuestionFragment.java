package com.dradavik.dradavik.assessment.question;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.assessment.adapters.AssessmentOptionsAdapter;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.databinding.AssessmentQuestionBinding;
import com.dradavik.dradavik.model.assessment.AssessmentOption;
import com.dradavik.dradavik.model.assessment.AssessmentQuestion;

/**
 * One page of the assessment question pager: the numbered question, its type and its options.
 * The choice is stored on the AssessmentOption objects themselves, so the question list activity
 * reads it from the module's questions when it submits. An instance without a question shows
 * nothing.
 */
public class AssessmentQuestionFragment extends BaseFragment {

    AssessmentQuestionBinding binding;
    AssessmentQuestion question;
    AssessmentOptionsAdapter adapter;
    /**
     * Starts at 1 for display.
     */
    public int questionNumber = 0;

    public AssessmentQuestionFragment() {
        //nothing
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created once and reused when the pager creates the view again, so the
        // adapter and the selection survive. The cached root is detached from its old parent.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_assessment_question, container, false);
            refreshView();
        }
        ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
        if (parent != null) {
            parent.removeView(binding.getRoot());
        }
        return binding.getRoot();
    }

    public void setQuestion(AssessmentQuestion question) {
        this.question = question;
        refreshView();
    }

    void refreshView() {
        // setQuestion and view creation can happen in either order. Whichever comes second binds.
        if (binding == null) {
            return;
        }
        binding.getRoot().setVisibility(question != null ? View.VISIBLE : View.GONE);
        if (question == null) {
            return;
        }
        if (adapter == null) {
            adapter = new AssessmentOptionsAdapter(question.getOptionList(), question.getQuestionType());
            adapter.setOptionClickListener(new AssessmentOptionsAdapter.OnOptionClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    onOptionClicked(position);
                }
            });
            binding.optionsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            binding.optionsRecycler.setAdapter(adapter);
        } else {
            adapter.setOptions(question.getOptionList());
        }
        binding.setQuestion(question);
        binding.setQuestionNumber(questionNumber);
    }

    /**
     * QUESTION_TYPE_MA_MCQ (check boxes) toggles the tapped option. Every other type is single
     * choice: all options are cleared and the tapped one is selected.
     */
    void onOptionClicked(int position) {
        if (question.getOptionList() == null || position < 0 || position >= question.getOptionList().size()) {
            return;
        }
        AssessmentOption option = question.getOptionList().get(position);
        if ("QUESTION_TYPE_MA_MCQ".equals(question.getQuestionType())) {
            option.setSelected(!Boolean.TRUE.equals(option.isSelected()));
        } else {
            for (AssessmentOption opt : question.getOptionList()) {
                opt.setSelected(false);
            }
            option.setSelected(true);
        }
        adapter.notifyDataSetChanged();
    }
}
