/*
 * Holds one language a candidate knows: read, speak and write flags, the language name, its ISO
 * code and a proficiency value. getProficiencyTitle turns that value into a label from the
 * skill_prof string array and stores the result in proficiencyTitle. Unlike CandidateSkill, it
 * also accepts decimal strings.
 */
package com.dradavik.dradavik.model.portfolio;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.DradavikApp;

import java.io.Serializable;

public class Language extends PortfolioSectionBase implements Serializable {
    /**
     * Primitive flags default to false; their getters use a get prefix, not is, so they pair with
     * setCan_read and the matching setters.
     */
    private boolean can_read;
    private boolean can_speak;
    private boolean can_write;
    private String candidate;
    private String iso;
    private String language_uuid;
    private String name;
    private String proficiency;

    /**
     * Written only by getProficiencyTitle and with no setter, so its value can be read only
     * through that method.
     */
    private String proficiencyTitle;

    public boolean getCan_read() {
        return can_read;
    }

    public boolean getCan_speak() {
        return can_speak;
    }

    public boolean getCan_write() {
        return can_write;
    }

    public String getCandidate() {
        return candidate;
    }

    public String getIso() {
        return iso;
    }

    public String getLanguage_uuid() {
        return language_uuid;
    }

    public String getName() {
        return name;
    }

    public String getProficiency() {
        return proficiency;
    }

    /**
     * Parses proficiency as a double and truncates it, so "3.0" and "3.9" both select skill_prof
     * index 2. Out-of-range values keep the raw text. Null or non-numeric input is swallowed, and
     * null is returned.
     */
    public String getProficiencyTitle(){
        try{
            Integer proficiencyInt = Double.valueOf(Double.parseDouble(proficiency)).intValue();
            // Loads the labels through the application-wide context on each call, so that context
            // must be initialized before this runs.
            String[] proficiencyArray = DradavikApp.getAppContext().getResources().getStringArray(R.array.skill_prof);
            if(proficiencyInt-1<proficiencyArray.length && proficiencyInt-1>=0){
                this.proficiencyTitle = proficiencyArray[proficiencyInt-1];
            }
            else {
                this.proficiencyTitle = proficiency;
            }
        }
        catch (Exception ex){
            // Clearing the title here means a failed parse never returns a title left over from an
            // earlier successful call.
            this.proficiencyTitle = null;
        }
        return proficiencyTitle;
    }

    public void setCan_read(boolean can_read) {
        this.can_read = can_read;
    }

    public void setCan_speak(boolean can_speak) {
        this.can_speak = can_speak;
    }

    public void setCan_write(boolean can_write) {
        this.can_write = can_write;
    }

    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public void setLanguage_uuid(String language_uuid) {
        this.language_uuid = language_uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProficiency(String proficiency) {
        this.proficiency = proficiency;
    }
}
