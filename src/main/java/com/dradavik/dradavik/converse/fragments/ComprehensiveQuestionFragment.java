/*
 * Shows one question page inside the comprehension pager: the question, its number out of the
 * total and its options as a vertical list, with a single selection. Data may arrive before or
 * after the view. setQuestion and onCreateView both call refreshView, which does nothing until
 * both the question and the binding exist. Picking an option marks it as the only selected one in
 * the question's own option list and then notifies the listener that the parent fragment set.
 */
package com.dradavik.dradavik.converse.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.converse.adapter.WordOptionAdapter;
import com.dradavik.dradavik.databinding.QuestionProgressBinding;
import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.model.converse.WordOption;

public class ComprehensiveQuestionFragment extends BaseFragment {

    QuestionProgressBinding binding;
    Question question;
    WordOptionAdapter adapter;
    /**
     * Set by the parent fragment before the page is shown, like the number and count below, which
     * stay 0 until then.
     */
    ComprehensionFragment.OnOptionSelectedListener listener;
    Integer questionNumber = 0;
    Integer questionCount = 0;

    public ComprehensiveQuestionFragment() {
        //nothing
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated only once, so refreshView runs here the first time the view
        // exists.
        if(binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_comprehensive_question, container, false);
            refreshView();
        }
        // The kept root view may still be attached to its old container. It is detached first,
        // because adding a view that already has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
        if(parent != null) {
            parent.removeView(binding.getRoot());
        }
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle dialog) {
        super.onCreate(dialog);
    }

    public void setQuestion(Question question){
        this.question = question;
        refreshView();
    }

    void refreshView() {
        if (question != null && binding != null) {
            // The first refresh builds the adapter and list setup. Later refreshes hand the
            // current option list to the existing adapter.
            if(adapter == null) {
                adapter = new WordOptionAdapter(question.getOptionList());
                adapter.setOnItemClickListener(new WordOptionAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Clearing every option before setting the chosen one keeps at most one
                        // selected. The flag is stored on the question's WordOption objects, which
                        // the parent fragment counts.
                        for (WordOption opt: question.getOptionList()){
                            opt.setSelected(false);
                        }
                        question.getOptionList().get(position).setSelected(true);
                        WordOption selectedOption = question.getOptionList().get(position);
                        adapter.notifyDataSetChanged();
                        if(listener != null)
                        listener.onOptionSelected(position, selectedOption);
                    }
                });
                LinearLayoutManager mLayoutManager = new LinearLayoutManager( getContext(), LinearLayoutManager.VERTICAL, false );
                binding.recyclerView.setLayoutManager( mLayoutManager );
                binding.recyclerView.setHasFixedSize(true);
                binding.recyclerView.setAdapter(adapter);
            } else {
                adapter.setOptions(question.getOptionList());
            }
            // Binding variables are set on every refresh, so a new question or number shows even
            // when the adapter already exists.
            binding.setQuestion(question);
            binding.setQuestionNumber(questionNumber);
            binding.setTotalQuestions(questionCount);
        }

    }
}
