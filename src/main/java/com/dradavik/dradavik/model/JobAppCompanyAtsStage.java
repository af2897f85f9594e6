/*
 * Serializable record of one stage. It holds titles, a description, flags for editing and
 * enabling, an order index, a source_stage reference and a default number of rounds. The class
 * only holds data; no method here compares, sorts or validates stages.
 */
package com.dradavik.dradavik.model;

import java.io.Serializable;

public class JobAppCompanyAtsStage implements Serializable {
    private String alias_name;
    private int default_no_of_rounds;
    private String description;
    private int id;
    /**
     * The two flags are boxed Booleans that stay null until set, so unboxing one, as in if
     * (getIs_enabled()), throws NullPointerException on an unset stage.
     */
    private Boolean is_editable;
    private Boolean is_enabled;
    /**
     * A plain int that defaults to 0; nothing in this class keeps order values unique or in
     * sequence.
     */
    private int order;
    private int source_stage;
    private String title;

    public String getAlias_name() {
        return alias_name;
    }

    public int getDefault_no_of_rounds() {
        return default_no_of_rounds;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public Boolean getIs_editable() {
        return is_editable;
    }

    public Boolean getIs_enabled() {
        return is_enabled;
    }

    public int getOrder() {
        return order;
    }

    public int getSource_stage() {
        return source_stage;
    }

    public String getTitle() {
        return title;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
    }

    public void setDefault_no_of_rounds(int default_no_of_rounds) {
        this.default_no_of_rounds = default_no_of_rounds;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_editable(Boolean is_editable) {
        this.is_editable = is_editable;
    }

    public void setIs_enabled(Boolean is_enabled) {
        this.is_enabled = is_enabled;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSource_stage(int source_stage) {
        this.source_stage = source_stage;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
