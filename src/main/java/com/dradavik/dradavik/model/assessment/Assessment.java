/*
 * Serializable state of a candidate's assessment read from JSON, holding instructions, time left,
 * details, status and an ordered module list, plus a local completion flag. getCurrentModuleIndex,
 * resetSettings and selectModuleAtIndex write status and selection back onto each AssessmentModule
 * in that list. The list is therefore shared, mutable state that these calls rewrite.
 */
package com.dradavik.dradavik.model.assessment;

import com.google.gson.annotations.SerializedName;
import com.dradavik.dradavik.model.converse.Instruction;

import java.io.Serializable;
import java.util.List;

public class Assessment implements Serializable {
    @SerializedName("instructions")
    private List<Instruction> instructions;
    @SerializedName("assessment_time_left")
    private int assessmentTimeLeft;
    @SerializedName("assessment_modules")
    private List<AssessmentModule> modules;
    @SerializedName("assessment_details")
    private AssessmentDetails details;
    @SerializedName("assessment_status")
    private String status;

    @SerializedName("next_module_uuid")
    private String nextModuleUuid;
    private Boolean isAssessmentCompleted = false;

    public Boolean getAssessmentCompleted() {
        return isAssessmentCompleted;
    }

    public int getAssessmentTimeLeft() {
        return assessmentTimeLeft;
    }

    // Marks modules before the next module as completed and those after it as not started
    public int getCurrentModuleIndex() {
        // The method returns -1 when the list is null or empty, when no module matches
        // nextModuleUuid, or when the not-started branch below fires.
        int index = -1;
        if (modules != null && modules.size() > 0) {
            for (int i = 0; i < modules.size(); i++) {
                AssessmentModule currentModule = modules.get(i);
                // Modules missing details or a uuid are skipped, so their status is left as it
                // was.
                if (currentModule.getModuleDetails() == null || currentModule.getModuleDetails().getUuid() == null)
                    continue;

                // An assessment that has not started and has no next module marks only the first
                // module current and stops. The rest are left untouched and the method returns -1.
                // This branch fires only when index 0 itself has a uuid.
                if (nextModuleUuid == null && status != null && status.equals("ASSESSMENT_NOTSTARTED") && i == 0) {
                    currentModule.setStatus("ASSESSMENT_MODULE_CURRENT");
                    break;
                }

                // Example: uuids A, B, C with nextModuleUuid B. A is marked completed while index
                // is still -1, B is marked current and index becomes 1, then C is marked not
                // started, so the method returns 1. If nothing matches, every checked module is
                // marked completed.
                if(currentModule.getModuleDetails().getUuid().equals(nextModuleUuid)){
                    currentModule.setStatus("ASSESSMENT_MODULE_CURRENT");
                    index = i;
                }else{
                    currentModule.setStatus(index == -1 ? "ASSESSMENT_MODULE_COMPLETED" : "ASSESSMENT_MODULE_NOTSTARTED");
                }
            }
        }
        return index;
    }

    public AssessmentDetails getDetails() {
        return details;
    }

    public List<Instruction> getInstructions() {
        return instructions;
    }

    public List<AssessmentModule> getModules() {
        return modules;
    }

    public String getNextModuleUuid() {
        return nextModuleUuid;
    }

    public String getStatus() {
        return status;
    }

    /**
     * A null list counts as zero modules.
     */
    public int getTotalModules() {
        if (modules != null)
            return modules.size();
        else
            return 0;
    }
    public void resetSettings(){
        // Every module's selection flag is cleared and its status set to an empty string, so
        // modules later skipped by getCurrentModuleIndex keep that empty status.
        if(modules!=null && modules.size()>0){
            for(int i=0;i<modules.size();i++){
                AssessmentModule currentModule = modules.get(i);
                currentModule.setIsSelected(false);
                currentModule.setStatus("");
            }
        }
    }

    public void selectModuleAtIndex(int index) {
        if (modules != null && modules.size() > 0) {
            // Only the module at index is selected and all others are cleared; an index outside
            // the list clears every module.
            for (int i = 0; i <modules.size(); i++) {
                AssessmentModule currentModule = modules.get(i);
                currentModule.setIsSelected(index == i ? true : false);
            }
        }
    }

    public void setAssessmentCompleted(Boolean assessmentCompleted) {
        isAssessmentCompleted = assessmentCompleted;
    }

    public void setDetails(AssessmentDetails details) {
        this.details = details;
    }

    public void setInstructions(List<Instruction> instructions) {
        this.instructions = instructions;
    }

    public void setModules(List<AssessmentModule> modules) {
        this.modules = modules;
    }

    public void setNextModuleUuid(String nextModuleUuid) {
        this.nextModuleUuid = nextModuleUuid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "Assessment{" +
                "instructions=" + instructions +
                ", modules=" + modules +
                ", details=" + details +
                ", status='" + status + '\'' +
                ", nextModuleUuid='" + nextModuleUuid + '\'' +
                ", isAssessmentCompleted=" + isAssessmentCompleted +
                '}';
    }
}
