/*
 * Plain holder for a country's name and code, with no validation; both fields start as null.
 */
package com.dradavik.dradavik.custom.model;

public class Country {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
