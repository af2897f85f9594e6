/*
 * Serializable holder for an identifier and a source name; the name is bound to the JSON key
 * "source_name".
 */
package com.dradavik.dradavik.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplicantSource implements Serializable{

    private String identifier;

    public String getIdentifier() {
        return identifier;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    @SerializedName("source_name")
    private String sourceName;

    /**
     * Both fields start as "", so the getters return non-null unless a setter or deserializer
     * stores null.
     */
    public ApplicantSource() {
        this.identifier = "";
        this.sourceName = "";
    }
}
