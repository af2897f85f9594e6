package com.dradavik.dradavik.assessment;

// A listener that is called when a question is selected
// by clicking on it in the question list.
public interface OnQuestionSelectedListener {

    // [Important] Questions are 0 indexed, so make sure to add 1 for UI purposes.
    void onQuestionSelected(int questionNumber);
}
