/*
 * Plain serializable holder for one visa entry of a candidate's portfolio, extending
 * PortfolioSectionBase; each field is read and written only through its matching getter and
 * setter, with no checks or conversion.
 */
package com.dradavik.dradavik.model.portfolio;

import com.dradavik.dradavik.model.staticdata.Country;

import java.io.Serializable;

public class VisaDetail extends PortfolioSectionBase implements Serializable {

    // CANDIDATE STATE
    private String candidate;
    private String visa_country;
    /**
     * Holds a Country object alongside the visa_country string; the setters never sync the two, so
     * each must be set on its own.
     */
    private Country country;
    private String visa_type;
    private String visa_uuid;
    /**
     * Primitive, so it reads false until set.
     */
    private boolean is_valid;

    // GETTER
    public String getCandidate() {
        return candidate;
    }

    public String getVisa_country() {
        return visa_country;
    }

    public Country getCountry() {
        return country;
    }

    public String getVisa_type() {
        return visa_type;
    }

    public String getVisa_uuid() {
        return visa_uuid;
    }

    public boolean isIs_valid() {
        return is_valid;
    }

    // SETTER
    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }

    public void setVisa_country(String visa_country) {
        this.visa_country = visa_country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public void setVisa_type(String visa_type) {
        this.visa_type = visa_type;
    }

    public void setVisa_uuid(String visa_uuid) {
        this.visa_uuid = visa_uuid;
    }

    public void setIs_valid(boolean is_valid) {
        this.is_valid = is_valid;
    }
}
