/*
 * Holds one project from a candidate's portfolio: name, detail, location, dates, nature, an onsite
 * flag, team size, a job role and a list of key skills. team_size goes through
 * IntegerAdapterFactory when read from JSON but is stored as a string. get_comma_seprated_skills
 * turns the key skill list into one display string by reading each Skill's name.
 */
package com.dradavik.dradavik.model.portfolio;

import com.google.gson.annotations.JsonAdapter;
import com.dradavik.dradavik.model.Skill;
import com.dradavik.dradavik.model.staticdata.JobRole;
import com.dradavik.dradavik.utils.jsonAdapter.IntegerAdapterFactory;

import java.io.Serializable;
import java.util.ArrayList;

public class ProjectDetail extends PortfolioSectionBase implements Serializable {
    private String candidate;

    private String end_date;

    /**
     * A primitive flag, so it reads false when the input omits it.
     */
    private boolean is_onsite;

    private JobRole job_role;

    /**
     * Null until set or supplied by the input; get_comma_seprated_skills checks for null, and any
     * other reader of getKey_skills must as well.
     */
    private ArrayList<Skill> key_skills;
    private String nature_of_project;

    private String project_detail;
    private String project_location;
    private String project_name;

    private String project_uuid;
    private String start_date;

    @JsonAdapter(IntegerAdapterFactory.class)
    private String team_size;

    public String getCandidate() {
        return candidate;
    }

    public String getEnd_date() {
        return end_date;
    }

    public JobRole getJob_role() {
        return job_role;
    }

    public ArrayList<Skill> getKey_skills() {
        return key_skills;
    }

    public String getNature_of_project() {
        return nature_of_project;
    }

    public String getProject_detail() {
        return project_detail;
    }

    public String getProject_location() {
        return project_location;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getProject_uuid() {
        return project_uuid;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getTeam_size() {
        return team_size;
    }

    public boolean isIs_onsite() {
        return is_onsite;
    }

    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setIs_onsite(boolean is_onsite) {
        this.is_onsite = is_onsite;
    }

    public void setJob_role(JobRole job_role) {
        this.job_role = job_role;
    }

    public void setKey_skills(ArrayList<Skill> key_skills) {
        this.key_skills = key_skills;
    }

    public void setNature_of_project(String nature_of_project) {
        this.nature_of_project = nature_of_project;
    }

    public void setProject_detail(String project_detail) {
        this.project_detail = project_detail;
    }

    public void setProject_location(String project_location) {
        this.project_location = project_location;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setProject_uuid(String project_uuid) {
        this.project_uuid = project_uuid;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setTeam_size(String team_size) {
        this.team_size = team_size;
    }

    /**
     * Joins the skill names with ", " between them and none at the end. Names Java, SQL and Git
     * give "Java, SQL, Git", a single name gives just that name, and a null or empty list gives
     * "". Each element must be non-null because getName is called on it, and a null name is
     * appended as the text "null".
     */
    public String get_comma_seprated_skills(){
        StringBuilder builder = new StringBuilder();
        if(getKey_skills()==null){
            return "";
        }
        for(int i=0;i<getKey_skills().size();i++){
            builder.append(getKey_skills().get(i).getName());
            // The separator is added only while i is before the last index, so for a list of size
            // 3 it follows items 0 and 1 only.
            if(i<getKey_skills().size()-1) {
                builder.append(", ");
            }
        }
        return builder.toString();
    }
}
