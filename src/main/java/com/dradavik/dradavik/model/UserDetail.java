/*
 * Serializable profile and session state for the signed-in user. The profile fields are tagged
 * with Gson @Expose and @SerializedName and come from JSON, while the tokens, job application and
 * login flags sit beside them as local state. saveFromNewUserDetail merges a freshly fetched
 * profile into an existing instance so that the session values survive a refresh. When a nested
 * User is already held, it is updated in place rather than replaced.
 */
package com.dradavik.dradavik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserDetail implements Serializable {

    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("middle_name")
    private String middleName;

    /**
     * The completion percentage is held as a string, not a number, and nothing here parses or
     * checks it.
     */
    @Expose
    @SerializedName("completion_percentage")
    private String completionPercentage;

    @Expose
    @SerializedName("gender")
    private String gender;

    @Expose
    @SerializedName("mobile_number")
    private String mobileNumber;

    @Expose
    @SerializedName("profile_pic_upload_path")
    private String profilePicUploadPath;

    @Expose
    @SerializedName("profile_pic_url")
    private String profilePicUrl;


    @Expose
    @SerializedName("resume_folder_path")
    private String resumeFolderPath;

    @Expose
    @SerializedName("resume_path")
    private String resumeUrl;

    @Expose
    @SerializedName("user")
    private User user;
    private String refreshToken;
    private String tempToken;
    private String accessToken;
    private JobApplication jobApplication;

    /**
     * These Boolean wrappers start as false, but their setters accept null, so getLoggedIn and
     * getNewAccount can return null after such a call.
     */
    private Boolean isLoggedIn = false;
    private Boolean isNewAccount = false;


    public String getAccessToken() {
        return accessToken;
    }

    public String getCompletionPercentage() {
        return completionPercentage;
    }

    public String getGender() {
        return gender;
    }

    public JobApplication getJobApplication() {
        return jobApplication;
    }

    public Boolean getLoggedIn() {
        return isLoggedIn;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public Boolean getNewAccount() {
        return isNewAccount;
    }

    public String getProfilePicUploadPath() {
        return profilePicUploadPath;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getResumeFolderPath() {
        return resumeFolderPath;
    }

    public String getResumeUrl() {
        return resumeUrl;
    }

    public String getTempToken() {
        return tempToken;
    }

    public User getUser() {
        return user;
    }

    public String getUuid() {
        return uuid;
    }

    public void saveFromNewUserDetail(UserDetail userDetail) {

        // A null argument leaves every field as it was.
        if (userDetail == null)
            return;

        // These eight values are copied as they are, so a null in the incoming object overwrites a
        // value held here. uuid, the tokens, jobApplication and both flags are not touched.
        this.middleName = userDetail.getMiddleName();
        this.completionPercentage = userDetail.getCompletionPercentage();
        this.gender = userDetail.getGender();
        this.mobileNumber = userDetail.getMobileNumber();
        this.profilePicUploadPath = userDetail.getProfilePicUploadPath();
        this.profilePicUrl = userDetail.getProfilePicUrl();
        this.resumeFolderPath = userDetail.getResumeFolderPath();
        this.resumeUrl = userDetail.getResumeUrl();

        User user = userDetail.getUser();

        // With no User held yet, the incoming reference is adopted directly, so both objects then
        // share it. If the incoming User is also null, this field stays null.
        if (this.user == null)
            this.user = user;
        else if (user != null) {
            // An existing User is updated field by field, so any other holder of this same User
            // object sees the new values. Only these five fields are copied, and a null incoming
            // User leaves the existing one unchanged.
            this.user.setUsername(user.getUsername());
            this.user.setFirstName(user.getFirstName());
            this.user.setLastName(user.getLastName());
            this.user.setEmail(user.getEmail());
            this.user.setIsSuperuser(user.getIsSuperuser());
        }
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCompletionPercentage(String completionPercentage) {
        this.completionPercentage = completionPercentage;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setJobApplication(JobApplication jobApplication) {
        this.jobApplication = jobApplication;
    }

    public void setLoggedIn(Boolean loggedIn) {
        isLoggedIn = loggedIn;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setNewAccount(Boolean newAccount) {
        this.isNewAccount = newAccount;
    }

    public void setProfilePicUploadPath(String profilePicUploadPath) {
        this.profilePicUploadPath = profilePicUploadPath;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setResumeFolderPath(String resumeFolderPath) {
        this.resumeFolderPath = resumeFolderPath;
    }

    public void setResumeUrl(String resumeUrl) {
        this.resumeUrl = resumeUrl;
    }

    public void setTempToken(String tempToken) {
        this.tempToken = tempToken;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
