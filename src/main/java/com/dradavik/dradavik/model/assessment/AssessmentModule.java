/*
 * Serializable state of one assessment module, holding its details and instructions from JSON, its
 * questions, and view state such as status, selection, current flag and position. Assessment
 * writes status and isSelected here while walking its module list. The two counting methods below
 * read the answered and attempt-later state of each question.
 */
package com.dradavik.dradavik.model.assessment;

import com.google.gson.annotations.SerializedName;
import com.dradavik.dradavik.model.converse.Instruction;

import java.io.Serializable;
import java.util.List;

public class AssessmentModule implements Serializable {
    @SerializedName("module_details")
    private AssessmentModuleDetails moduleDetails;
    @SerializedName("instructions")
    private List<Instruction> instructions;
    private String status;
    private Boolean isCurrent = false;
    private List<AssessmentQuestion> questions;
    private Boolean isSelected = false;
    /**
     * This is a primitive int, so it reads 0 until setPosition is called.
     */
    private int position;

    public Boolean getCurrent() {
        return isCurrent;
    }

    public List<Instruction> getInstructions() {
        return instructions;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public AssessmentModuleDetails getModuleDetails() {
        return moduleDetails;
    }

    public int getPosition() {
        return position;
    }

    public List<AssessmentQuestion> getQuestions() {
        return questions;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Counts questions that are both answered and marked attempt later. The question list must be
     * set before this is called, since iterating a null list throws; an empty list gives 0.
     */
    public int getTotalNumberOfAnsweredQuestionsMarkedAsAttemptLater(){
        int numberOfAttemptQuestionMarkedasAttemptLater = 0;
        for(AssessmentQuestion question:questions){
            if(question.getAnswered() && question.isAttemptLater()){
                numberOfAttemptQuestionMarkedasAttemptLater++;
            }
        }
        return numberOfAttemptQuestionMarkedasAttemptLater;

    }

    public Boolean isAllQuestionsAttempted(){
        // The result starts as true, so an empty question list counts as all attempted; the loop
        // stops at the first unanswered question.
        Boolean isAllQuestionsAttempted = true;
        for(AssessmentQuestion question:questions){
            if(!question.getAnswered()){
                isAllQuestionsAttempted = false;
                break;
            }
        }

        return isAllQuestionsAttempted;
    }

    public void setCurrent(Boolean current) {
        isCurrent = current;
    }

    public void setInstructions(List<Instruction> instructions) {
        this.instructions = instructions;
    }

    public void setIsSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setModuleDetails(AssessmentModuleDetails moduleDetails) {
        this.moduleDetails = moduleDetails;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setQuestions(List<AssessmentQuestion> questions) {
        this.questions = questions;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
