/*
 * Holds a proctoring check result: whether to proceed, a message and a success flag, read by Gson
 * from is_allowed, result_msg and is_success.
 */
package com.dradavik.dradavik.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProctoringReport implements Serializable {

    public Boolean getIsAllowedToProceed() {
        return isAllowedToProceed;
    }

    public void setIsAllowedToProceed(Boolean allowedToProceed) {
        isAllowedToProceed = allowedToProceed;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public Boolean getSuccess() {
        return isSuccess;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }

    @SerializedName("is_allowed")
    private Boolean isAllowedToProceed=true;

    @SerializedName("result_msg")
    private String resultMessage;

    @SerializedName("is_success")
    private Boolean isSuccess;
}
