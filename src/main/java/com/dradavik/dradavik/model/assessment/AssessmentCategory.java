package com.dradavik.dradavik.model.assessment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The category of an assessment ("category" of its details).
 */
public class AssessmentCategory implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
