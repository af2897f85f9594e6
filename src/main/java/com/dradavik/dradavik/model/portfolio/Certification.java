/*
 * Plain data holder for one certification in a candidate's portfolio: the candidate reference,
 * certifying body, title and year, all stored as strings with no parsing or checks.
 */
package com.dradavik.dradavik.model.portfolio;

import java.io.Serializable;

/**
 * Extends the empty PortfolioSectionBase so it can be handled through that common type; year stays
 * a string, so no range or format is enforced.
 */
public class Certification extends PortfolioSectionBase implements Serializable {

    private String can_certificate_uuid;
    private String candidate;
    private String certifying_body;
    private String title;
    private String year;

    public String getCan_certificate_uuid() {
        return can_certificate_uuid;
    }

    public String getCandidate() {
        return candidate;
    }

    public String getCertifying_body() {
        return certifying_body;
    }

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

    public void setCan_certificate_uuid(String can_certificate_uuid) {
        this.can_certificate_uuid = can_certificate_uuid;
    }

    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }

    public void setCertifying_body(String certifying_body) {
        this.certifying_body = certifying_body;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
