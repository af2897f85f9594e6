/*
 * Shows a comprehension passage with a swipeable pager of multiple-choice questions for the
 * current assessment module. In onCreate it asks the web service to start the module that
 * ConverseAudioUploader reports as current. It stores the reply back in that singleton, passes the
 * module's limits to the hosting activity and builds one question page per question. Each option
 * picked on a page calls back into updateAnsweredCount, which counts the answered questions and
 * reports that number to the activity. The previous and next buttons sit in a bottom bar that the
 * scroll listener shows once the passage has been scrolled far enough, and the next button becomes
 * a finish button on the last page.
 */
package com.dradavik.dradavik.converse.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.transition.ChangeBounds;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.converse.ConverseAudioUploader;
import com.dradavik.dradavik.converse.activities.ConverseAssessmentActivity;
import com.dradavik.dradavik.converse.adapter.FragmentListPagerAdapter;
import com.dradavik.dradavik.databinding.ConverseBinding;
import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.model.converse.ConverseModule;
import com.dradavik.dradavik.model.converse.WordOption;
import com.dradavik.dradavik.network.TxConverseWS;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ComprehensionFragment extends BaseFragment {


    /**
     * Set only when the host is a ConverseAssessmentActivity. The progress dialog, progress counts
     * and module finish calls below all go through it.
     */
    ConverseAssessmentActivity activity;

    /**
     * Stays null until the start-module reply arrives, which is why refreshView checks it before
     * counting.
     */
    ConverseModule module;
    ConverseBinding binding;
    FragmentListPagerAdapter pagerAdapter;
    ViewTreeObserver.OnScrollChangedListener scrollListener;

    public ComprehensionFragment() {
        //nothing
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept across view recreation, so the same inflated layout and its bound
        // module are returned again.
        if(binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_converse_comprehension, container, false);
        }
        // The bar starts hidden and only the scroll listener below makes it visible.
        binding.bottomLayout.setVisibility(View.GONE);
        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The bar shows when the visible bottom of the scroll view (its height plus scroll
                // offset) reaches the passage bottom plus half the pager height. Example: passage
                // bottom 1200, pager height 400 and scroll view height 1000 give 1200 + 200 <=
                // 1000 + scrollY, so the bar appears once scrollY reaches 400 and hides again
                // below that.
                if(binding.comprehensionText.getBottom() + (binding.viewPager.getHeight()/2) <= (binding.scrollView.getHeight() + binding.scrollView.getScrollY())) {
                    binding.bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.bottomLayout.setVisibility(View.GONE);
                }
            }
        };
        // The listener is kept in a field so onDestroyView can remove it from the same observer.
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle dialog) {
        super.onCreate(dialog);
        if(getActivity() instanceof ConverseAssessmentActivity){
            activity = (ConverseAssessmentActivity) getActivity();
        }
        // The request is sent before onCreateView runs, and the reply handler later reads binding,
        // which onCreateView fills.
        loadModule();
    }

    private void loadModule(){
        // If no current module is found, nothing is requested and the pager stays empty.
        ConverseModule currentModule = ConverseAudioUploader.getInstance().findCurrentModule();
        if(currentModule != null) {

            // The four request parameters are the session, pending and secondary ids held by the
            // uploader singleton, plus the id of the module being started.
            HashMap<String, String> params = new HashMap<>();
            params.put("job_application_uuid", ConverseAudioUploader.getInstance().getSessionId());
            params.put("round_uuid", ConverseAudioUploader.getInstance().getPendingId());
            params.put("converse_media_path", ConverseAudioUploader.getInstance().getSecondaryId());
            params.put("module_uuid", currentModule.getId());
            TxConverseWS.startModule(params, new ResponseCallback() {
                @Override
                public void onStart() {
                    activity.showProgressDialog();
                }

                @Override
                public void onFailure() {
                    activity.dismissProgressDialog();
                }

                public void onModuleStarted(ConverseModule res) {
                    if (!isAdded()) return; // the screen was left before the reply came
                    activity.dismissProgressDialog();
                    // The reply is stored in the singleton and then read back, so module holds
                    // whatever the singleton now returns as current.
                    ConverseAudioUploader.getInstance().setCurrentModule(res);
                    module = ConverseAudioUploader.getInstance().getCurrentModule();
                    // The module type is copied from the module found before the request onto the
                    // returned module.
                    module.setModuleType(currentModule.getModuleType());
                    activity.initProgress(module.getType(), module.getQuestionCount(), module.getTimeAllocated());
                    setupPager(binding.viewPager);
                }

                @Override
                public void onSuccess(Object object) {
                    // The reply is cast to ConverseModule, so any other reply type throws
                    // ClassCastException here.
                    onModuleStarted((ConverseModule)object);
                }
            });
        }
    }

    private void setupPager(ViewPager viewPager) {
        binding.setConverseModule(module);
        // Pages are added through the activity's fragment manager.
        pagerAdapter = new FragmentListPagerAdapter(getActivity().getSupportFragmentManager());
        Integer questionCount = module.getQuestionList().size();

        for(int i = 0; i < questionCount; i++ ) {
            Question question = module.getQuestionList().get(i);
            ComprehensiveQuestionFragment comprehensiveQuestionFragment = new ComprehensiveQuestionFragment();
            // The page's listener holds this fragment only through a weak reference, so the page
            // does not keep it alive.
            final WeakReference<ComprehensionFragment> weakSelf = new WeakReference<ComprehensionFragment>(this);
            comprehensiveQuestionFragment.listener = new ComprehensionFragment.OnOptionSelectedListener() {
                @Override
                public void onOptionSelected(int position, WordOption selectedOption) {
                    if(weakSelf != null)
                        weakSelf.get().updateAnsweredCount();
                }
            };
            // Numbers are 1-based for display. They and the count are set before setQuestion, and
            // the page's refresh reads them once it has a binding.
            comprehensiveQuestionFragment.questionNumber = i + 1;
            comprehensiveQuestionFragment.questionCount = questionCount;
            comprehensiveQuestionFragment.setQuestion(question);
            pagerAdapter.addFragment(comprehensiveQuestionFragment);
        }
        viewPager.setAdapter(pagerAdapter);
        binding.executePendingBindings();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // First page: previous is disabled and next is shown. Last page: finish is shown
                // and the early return stops showNextButton from undoing it. Any other page:
                // previous is enabled and next is shown. With a single question, position 0 takes
                // the first branch, so this listener never shows the finish button.
                if(position  == 0){
                    disablePrevButton();
                } else if (position == module.getQuestionList().size() - 1) {
                    showFinishButton();
                    enablePrevButton();
                    return;
                } else {
                    enablePrevButton();
                }
                showNextButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        binding.previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = binding.viewPager.getCurrentItem();
                // On the first page the previous button does nothing.
                if(index <= 0){
                    return;
                }
                binding.viewPager.setCurrentItem(index - 1, true);
            }
        });

        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = binding.viewPager.getCurrentItem();
                // On the last page the next button acts as finish. With 5 questions, index 4 >= 4
                // ends the module only if every question has a selected option; otherwise it shows
                // a toast and stays on the page.
                if(index >= module.getQuestionList().size() - 1){
                    if(allQuestionsAnswered()) {
                        activity.onModuleFinished(module, false);
                    } else {
                        Utils.showToastMessage(getString( R.string.attend_all_questions));
                    }
                    return;
                }
                binding.viewPager.setCurrentItem(index + 1, true);
            }
        });
    }

    /**
     * Lets a question page report which option position was picked.
     */
    public interface OnOptionSelectedListener{
        void onOptionSelected(int position, WordOption selectedOption);
    }

    /**
     * Finishes the module with the true flag without checking answers, then refreshes the answered
     * count.
     */
    public void submitAssessment(){
        activity.onModuleFinished(module, true);
        updateAnsweredCount();
    }

    /**
     * A question counts once if any of its options is selected, because the break leaves its
     * option loop at the first selected one. A question with a null option list counts as
     * unanswered.
     */
    public void updateAnsweredCount(){
        int answeredCount = 0;
        for(Question question : module.getQuestionList()){
            if(question.getOptionList() == null){
                continue;
            }
            for(WordOption option : question.getOptionList()) {
                if (option.isSelected()) {
                    answeredCount++;
                    break;
                }
            }
        }
        activity.refreshProgress(answeredCount);
    }

    /**
     * Stops at the first question whose option list is null or has no selected option and returns
     * false. An empty question list returns true.
     */
    Boolean allQuestionsAnswered(){
        Boolean allAnswered = true;
        for(Question question : module.getQuestionList()){
            if(question.getOptionList() == null){
                allAnswered = false;
                break;
            }
            Boolean answered = false;
            for(WordOption option : question.getOptionList()) {
                if (option.isSelected()) {
                    answered = true;
                    break;
                }
            }
            if(!answered){
                allAnswered = false;
                break;
            }
        }
        return allAnswered;
    }

    void showFinishButton() {
        binding.nextButton.setEnabled(true);
        // The delayed transition starts before the icon and size change, so the change in bounds
        // inside the bottom bar is animated.
        TransitionManager.beginDelayedTransition(binding.bottomLayout, new TransitionSet().addTransition(new ChangeBounds()));
        binding.nextButton.setImageResource(R.mipmap.ic_done_white_48);
        ViewGroup.LayoutParams params = binding.nextButton.getLayoutParams();
        // Each call adds 50 pixels to the button's current size; showNextButton brings it back to
        // the previous button's size.
        params.height += 50;
        params.width += 50;
        binding.nextButton.setLayoutParams(params);
    }

    void showNextButton(){
        binding.nextButton.setEnabled(true);
        TransitionManager.beginDelayedTransition(binding.bottomLayout, new TransitionSet().addTransition(new ChangeBounds()));
        binding.nextButton.setImageResource(R.mipmap.ic_next);
        ViewGroup.LayoutParams params = binding.nextButton.getLayoutParams();
        // Copying the previous button's size makes next and previous match again after the finish
        // enlargement.
        params.height = binding.previousButton.getLayoutParams().height;
        params.width = binding.previousButton.getLayoutParams().width;
        binding.nextButton.setLayoutParams(params);
    }

    void enablePrevButton(){
        // Swapping the background gives the visible enabled or disabled look, and setEnabled
        // blocks the clicks.
        binding.previousButton.setBackground(getResources().getDrawable(R.drawable.circle_blue));
        binding.previousButton.setEnabled(true);
    }

    void disablePrevButton(){
        binding.previousButton.setBackground(getResources().getDrawable(R.drawable.circle_light_gray));
        binding.previousButton.setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        if (scrollListener != null && binding != null) {
            ViewTreeObserver observer = binding.scrollView.getViewTreeObserver();
            // Removing a listener from an observer that is no longer alive throws
            // IllegalStateException, hence the check.
            if (observer.isAlive()) {
                observer.removeOnScrollChangedListener(scrollListener);
            }
            scrollListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Brings the screen back to its ready state after a ringing call: the progress is refreshed
     * from the answers given so far. Nothing is shown before the module has loaded.
     */
    public void refreshView() {
        if (module == null) {
            return;
        }
        updateAnsweredCount();
    }

}
