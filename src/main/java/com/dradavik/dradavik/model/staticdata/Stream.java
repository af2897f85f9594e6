package com.dradavik.dradavik.model.staticdata;

import java.io.Serializable;

/**
 * Static lookup entry for a stream of an education detail ({id, name}; the
 * same data as StreamEntity).
 */
public class Stream implements Serializable {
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
