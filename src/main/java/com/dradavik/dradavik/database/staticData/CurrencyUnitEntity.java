/*
 * Holds one currency-unit record that serves both as a Room table row and as a Gson-mapped JSON
 * object, and it is Serializable so it can be passed whole. The JSON keys unit_parent, unit_child
 * and country fill the unit and country fields, and id is read under its own field name.
 */
package com.dradavik.dradavik.database.staticData;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity
public class CurrencyUnitEntity implements Serializable {

    /**
     * A boxed Integer, so a missing id stays null instead of 0, and the DAO then binds NULL.
     */
    @PrimaryKey
    private Integer id;

    @ColumnInfo(name = "unitParent")
    @SerializedName("unit_parent")
    private String unitParent;

    @ColumnInfo(name = "unitChild")
    @SerializedName("unit_child")
    private String unitChild;

    /**
     * Embedded with no prefix, so the country's iso3, iso, name and currencyCode become columns of
     * this table under their own names.
     */
    @Embedded
    @SerializedName("country")
    private CountryEntity countryEntity;

    public CountryEntity getCountryEntity() {
        return countryEntity;
    }

    public Integer getId() {
        return id;
    }

    public String getUnitChild() {
        return unitChild;
    }

    public String getUnitParent() {
        return unitParent;
    }

    public void setCountryEntity(CountryEntity countryEntity) {
        this.countryEntity = countryEntity;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUnitChild(String unitChild) {
        this.unitChild = unitChild;
    }

    public void setUnitParent(String unitParent) {
        this.unitParent = unitParent;
    }
}
