package com.dradavik.dradavik.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The server's answer to the version check (results of tal_auth/version_check/): whether a newer
 * version exists, whether this one may still be used, and an optional text for the user.
 */
public class AppVersionStatus implements Serializable {

    @SerializedName("is_update_available")
    private Boolean isUpdateAvailable = false;

    @SerializedName("is_force_update")
    private Boolean isForceUpdate = false;

    @SerializedName("message")
    private String message;

    public Boolean getIsUpdateAvailable() {
        return isUpdateAvailable;
    }

    public Boolean getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getMessage() {
        return message;
    }
}
