/*
 * Plain data holder for one social or portfolio link of a candidate: the link text, its type and
 * an identifier, plus the candidate reference. Values are stored and returned unchanged, with no
 * check that the link is a well-formed URL or that the type is a known one.
 */
package com.dradavik.dradavik.model.portfolio;

import java.io.Serializable;

public class SocialPortfolioLink extends PortfolioSectionBase implements Serializable {
    private String candidate;
    private String portfolio;
    private String portfolio_type;
    private String portfolio_uuid;

    public String getCandidate() {
        return candidate;
    }

    public String getPortfolio() {
        return portfolio;
    }

    public String getPortfolio_type() {
        return portfolio_type;
    }

    public String getPortfolio_uuid() {
        return portfolio_uuid;
    }

    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }

    public void setPortfolio(String portfolio) {
        this.portfolio = portfolio;
    }

    public void setPortfolio_type(String portfolio_type) {
        this.portfolio_type = portfolio_type;
    }

    public void setPortfolio_uuid(String portfolio_uuid) {
        this.portfolio_uuid = portfolio_uuid;
    }
}
