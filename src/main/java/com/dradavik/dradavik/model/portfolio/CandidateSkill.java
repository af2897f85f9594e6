/*
 * Holds one skill entry of a candidate's portfolio, with a linked Skill object and with experience
 * and proficiency kept as strings. The experience and proficiency fields go through
 * IntegerAdapterFactory when read from JSON. The *_int getters and getProficiencyTitle turn those
 * strings into an integer or a display title. getProficiencyTitle both computes and stores its
 * result in proficiencyTitle, so what it returns can depend on earlier calls.
 */
package com.dradavik.dradavik.model.portfolio;

import com.dradavik.dradavik.R;
import com.google.gson.annotations.JsonAdapter;
import com.dradavik.dradavik.DradavikApp;
import com.dradavik.dradavik.model.Skill;
import com.dradavik.dradavik.utils.jsonAdapter.IntegerAdapterFactory;

import java.io.Serializable;

public class CandidateSkill extends PortfolioSectionBase implements Serializable {
    private String skill_uuid;
    private String candidate;


    private Skill skill;

    public String getCandidate() {
        return candidate;
    }

    public String getExperience_months() {
        return experience_months;
    }

    /**
     * Returns 0 when experience_months is null; otherwise it parses the string, so "7" gives 7 and
     * a non-numeric string such as "" throws NumberFormatException.
     */
    public Integer getExperience_months_int() {
        if(experience_months !=null) {

            return Integer.parseInt(experience_months);
        }
        else return 0;
    }

    public String getExperience_years() {
        return experience_years;
    }

    /**
     * Follows the same rule as the months getter: null gives 0, "3" gives 3, and anything
     * non-numeric throws NumberFormatException.
     */
    public Integer getExperience_years_int() {
        if(experience_years !=null) {

            return Integer.parseInt(experience_years);
        }
        else return 0;
    }

    public String getLast_used_date() {
        return last_used_date;
    }

    public String getProficiency() {
        return proficiency;
    }

    public String getProficiencyTitle(){
        try{
            // Proficiency is one-based, so "2" selects skill_prof[1]; a value outside 1..length,
            // such as "0", keeps the raw text as the title.
            Integer proficiencyInt = Integer.parseInt(proficiency);
            String[] proficiencyArray = DradavikApp.getAppContext().getResources().getStringArray(R.array.skill_prof);
            if(proficiencyInt-1<proficiencyArray.length && proficiencyInt-1>=0){
                this.proficiencyTitle = proficiencyArray[proficiencyInt-1];
            }
            else {
                this.proficiencyTitle = proficiency;
            }
        }
        catch (Exception ex){

        }
        // A null or non-numeric proficiency lands in the empty catch, which leaves
        // proficiencyTitle as an earlier call set it, or null if no call has succeeded.
        return proficiencyTitle;
    }

    public Skill getSkill() {
        return skill;
    }

    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }

    public void setExperience_months(String experience_months) {
        this.experience_months = experience_months;
    }

    public void setExperience_years(String experience_years) {
        this.experience_years = experience_years;
    }

    public void setLast_used_date(String last_used_date) {
        this.last_used_date = last_used_date;
    }

    public void setProficiency(String proficiency) {
        this.proficiency = proficiency;
    }


    public void setSkill(Skill skill) {
        this.skill = skill;
    }

    public String getSkill_uuid() {
        return skill_uuid;
    }

    public void setSkill_uuid(String skill_uuid) {
        this.skill_uuid = skill_uuid;
    }


    @JsonAdapter(IntegerAdapterFactory.class)
    private String experience_years;
    @JsonAdapter(IntegerAdapterFactory.class)
    private String experience_months;
    private String last_used_date;
    @JsonAdapter(IntegerAdapterFactory.class)
    private String proficiency;
    private String proficiencyTitle;



}
