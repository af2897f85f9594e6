package com.dradavik.dradavik.database.staticData;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Row type for the CountryEntity table and the JSON shape of a "countries" item of the static
 * data. The same four fields are embedded as columns of CurrencyUnitEntity, from its "country"
 * object. iso3 is the key and must be present.
 */
@Entity
public class CountryEntity implements Serializable {
    @PrimaryKey
    @NonNull
    private String iso3;

    private String iso;

    private String name;

    @SerializedName("currency_code")
    private String currencyCode;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getIso() {
        return iso;
    }

    @NonNull
    public String getIso3() {
        return iso3;
    }

    public String getName() {
        return name;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public void setIso3(@NonNull String iso3) {
        this.iso3 = iso3;
    }

    public void setName(String name) {
        this.name = name;
    }
}
