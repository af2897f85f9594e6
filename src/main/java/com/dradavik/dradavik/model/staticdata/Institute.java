package com.dradavik.dradavik.model.staticdata;

import java.io.Serializable;

/**
 * Static lookup entry for an institute of an education detail ({id, name}; the
 * same data as InstituteEntity).
 */
public class Institute implements Serializable {
    // STATE
    private Integer id;
    private String name;

    // GETTER
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
