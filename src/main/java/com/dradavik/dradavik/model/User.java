/*
 * Holds a user's account fields, which Gson reads from JSON keys through the field annotations.
 * Besides plain getters and setters, it builds a display name from the trimmed first and last
 * names.
 */
package com.dradavik.dradavik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The account part of a UserDetail ("user" in the login reply).
 */
public class User implements Serializable {

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    @Expose
    @SerializedName("email")
    private String email;

    /**
     * This is a boxed Boolean with no default, so it stays null when the key is missing, and
     * callers must check for null before unboxing.
     */
    @Expose
    @SerializedName("is_superuser")
    private Boolean isSuperuser;

    /**
     * "First Last" from the names that are set; the username when neither is.
     */
    public String getDisplayName() {
        StringBuilder name = new StringBuilder();
        if (firstName != null && !firstName.trim().isEmpty()) {
            name.append(firstName.trim());
        }
        if (lastName != null && !lastName.trim().isEmpty()) {
            // A space is added only after a first name, so a lone last name never gets a leading
            // space.
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(lastName.trim());
        }
        // For example, a first name of " Ann " with a blank last name gives "Ann". Two blank names
        // give the username, which may itself be null.
        return name.length() > 0 ? name.toString() : username;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public Boolean getIsSuperuser() {
        return isSuperuser;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUsername() {
        return username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIsSuperuser(Boolean isSuperuser) {
        this.isSuperuser = isSuperuser;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
