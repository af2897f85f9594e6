package com.dradavik.dradavik.database.staticData;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * Row type for the LanguageEntity table and the JSON shape of a "languages" item of the static
 * data. Both columns are NOT NULL, so every item needs an iso and a name.
 */
@Entity
public class LanguageEntity implements Serializable {
    @PrimaryKey
    @NonNull
    private String iso;

    @NonNull
    private String name;

    @NonNull
    public String getIso() {
        return iso;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public void setIso(@NonNull String iso) {
        this.iso = iso;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }
}
