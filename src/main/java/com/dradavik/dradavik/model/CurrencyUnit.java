/*
 * Serializable record that pairs a Country with an id and two unit strings named unit_child and
 * unit_parent.
 */
package com.dradavik.dradavik.model;

import com.dradavik.dradavik.model.staticdata.Country;

import java.io.Serializable;

public class CurrencyUnit implements Serializable {
    private Country country;
    private int id;
    private String unit_child;
    private String unit_parent;

    /**
     * Every reference field starts non-null, so getCountry and both unit getters can be read
     * without a null check until a setter stores null. id stays 0 until it is set.
     */
    public CurrencyUnit() {
        this.unit_child = "";
        this.unit_parent = "";
        this.country = new Country();
    }

    public Country getCountry() {
        return country;
    }

    public int getId() {
        return id;
    }

    public String getUnit_child() {
        return unit_child;
    }

    public String getUnit_parent() {
        return unit_parent;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUnit_child(String unit_child) {
        this.unit_child = unit_child;
    }

    public void setUnit_parent(String unit_parent) {
        this.unit_parent = unit_parent;
    }
}
