package com.dradavik.dradavik.model.staticdata;

import java.io.Serializable;

/**
 * Static lookup entry for an industry, held by WorkDetails and JobExpectation. Filled from the
 * static-data table (Industry, through IndustryEntity) or from the portfolio JSON ({id, name}).
 */
public class Industry implements Serializable {
    // STATE
    private Integer id;
    private String name;
    private Boolean active;

    // GETTER
    public Boolean getActive() {
        return active;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    // SETTER
    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
