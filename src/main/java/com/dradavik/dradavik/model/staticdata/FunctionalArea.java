package com.dradavik.dradavik.model.staticdata;

import java.io.Serializable;

/**
 * Static lookup entry for a functional area, held by WorkDetails and JobExpectation. Filled from the
 * static-data table (FunctionalArea, through FunctionalAreaEntity) or from the portfolio JSON ({id, name}).
 */
public class FunctionalArea implements Serializable {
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
