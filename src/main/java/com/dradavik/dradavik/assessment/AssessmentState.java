package com.dradavik.dradavik.assessment;

import com.dradavik.dradavik.model.assessment.Assessment;
import com.dradavik.dradavik.model.assessment.AssessmentModule;

/**
 * Singleton for holding the current state of the assessment.
 */
public class AssessmentState {
    /**
     * Eagerly created, so getInstance() never returns null; the state lasts until reset() is
     * called.
     */
    private static final AssessmentState INSTANCE = new AssessmentState();

    private static final String TAG = "a";

    private Assessment assessment;
    private AssessmentModule currentModule;
    private String uuid;

    private AssessmentState() {

    }

    public static AssessmentState getInstance() {
        return INSTANCE;
    }

    public void setAssessment(Assessment assessment) {
        this.assessment = assessment;
    }

    public void setCurrentModule(AssessmentModule module) {
        this.currentModule = module;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Assessment getAssessment() {
        return assessment;
    }

    public AssessmentModule getCurrentModule() {
        return currentModule;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Points the assessment at the module after the current one, or marks the assessment
     * completed when the current module is the last one.
     */
    public void advanceToNextModule() {
        // Nothing to do without an assessment, its modules and a current module.
        if (assessment == null ||
                assessment.getModules() == null ||
                currentModule == null) {
            return;
        }

        // Advance to the next module.
        int currentIndex = assessment.getCurrentModuleIndex();
        // A current index of -1 gives nextIndex 0, which the check below does not treat as a next
        // module.
        int nextIndex = currentIndex + 1;

        // With 3 modules: index 1 records module 2's uuid, index 2 gives 3 == size and marks the
        // assessment completed, and anything larger changes nothing. currentModule itself is not
        // moved here.
        if (nextIndex > 0 && nextIndex < assessment.getModules().size()) {
            // There is a next module.
            AssessmentModule nextModule = assessment.getModules().get(nextIndex);
            assessment.setNextModuleUuid(nextModule.getModuleDetails().getUuid());
        } else if (nextIndex == assessment.getModules().size()) {
            // Assessment completed.
            assessment.setAssessmentCompleted(true);
        }

    }

    /**
     * Resets the assessment state.
     */
    public void reset() {
        assessment = null;
        currentModule = null;
        uuid = null;
    }
}
