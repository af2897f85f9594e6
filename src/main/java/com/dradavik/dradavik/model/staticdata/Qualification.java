package com.dradavik.dradavik.model.staticdata;

import java.io.Serializable;

/**
 * Static lookup entry for a qualification ({id, name}; the same data as QualificationEntity).
 * The id is kept as text: callers parse it with Integer.parseInt.
 */
public class Qualification implements Serializable {
    // STATE
    private String id;
    private String name;

    // GETTER
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
