package com.dradavik.dradavik.model.staticdata;

import java.io.Serializable;

/**
 * Static lookup entry for a country as the server sends it inside a currency unit or a visa
 * (keys iso3, name, currency_code); the same data as the static-data CountryEntity.
 */
public class Country implements Serializable {
    // STATE
    private String iso3;
    private String name;
    private String currency_code;

    // GETTER
    public String getCurrency_code() {
        return currency_code;
    }

    public String getIso3() {
        return iso3;
    }

    public String getName() {
        return name;
    }
}
