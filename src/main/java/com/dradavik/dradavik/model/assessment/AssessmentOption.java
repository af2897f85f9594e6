/*
 * Serializable answer option of an assessment question read from JSON, holding its text, uuid,
 * owning question id, creation date and a selection flag.
 */
package com.dradavik.dradavik.model.assessment;

import com.google.gson.annotations.SerializedName;
import com.dradavik.dradavik.utils.Utils;

import java.io.Serializable;

public class AssessmentOption implements Serializable {
@SerializedName("created_date")
private String createdDate;
@SerializedName("option_text")
private String optionText;
@SerializedName("option_uuid")
private String optionUUid;
@SerializedName("question")
private String questionId;
/**
 * This package-private Boolean comes from the is_selected key and starts as false, but
 * setSelected(null) makes isSelected return null.
 */
@SerializedName("is_selected")
Boolean isSelected = false;

    public String getCreatedDate() {
        return createdDate;
    }

    public String getOptionText() {
        // The text is stored raw and passed through Utils.convertUTF8ToString on each read, so
        // setOptionText expects the unconverted form.
        return Utils.convertUTF8ToString(optionText);
    }

    public String getOptionUUid() {
        return optionUUid;
    }

    public String getQuestionId() {
        return questionId;
    }
    public Boolean isSelected() {
        return isSelected;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public void setOptionUUid(String optionUUid) {
        this.optionUUid = optionUUid;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
