package com.dradavik.dradavik.model.converse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One word/answer option of a converse question or module. selected is the candidate's choice,
 * kept on the object (false until set).
 */
public class WordOption implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("option")
    private String option;
    private boolean selected = false;

    public String getId() {
        return id;
    }

    public String getOption() {
        return option;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
