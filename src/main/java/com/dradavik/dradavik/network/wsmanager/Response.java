/*
 * Models the common JSON envelope of API replies, with a status code, a message, a type and an
 * untyped results payload. validate routes a reply to one of three ResponseValidator outcomes.
 */
package com.dradavik.dradavik.network.wsmanager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dradavik.dradavik.utils.Utils;

public class Response {

    @Expose
    @SerializedName(value = "status_code")
    private Integer statusCode;
    @Expose
    @SerializedName(value = "status_message")
    private String statusMessage;
    @Expose
    @SerializedName(value = "status_type")
    private String statusType;
    /**
     * Left as Object, so Gson fills it with generic maps and lists; the network wrappers turn it
     * back into a JSON tree before mapping it onto model classes.
     */
    @Expose
    @SerializedName(value = "results")
    private Object results;


    public Object getResults() {
        return results;
    }

    public void setResults(Object results) {
        this.results = results;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getStatusType() {
        return statusType;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    public void validate(ResponseValidator responseValidator) {
        // Code 1 means success and takes priority over everything else. The force-logout type is
        // checked only when the code is not 1, so code 0 with type response_status_force_logout,
        // in any letter case, calls forceLogOut without a toast.
        if (statusCode != null && statusCode.equals(1)) {
            responseValidator.onValidate();
        } else if(statusType != null && statusType.equalsIgnoreCase("RESPONSE_STATUS_FORCE_LOGOUT")){
            responseValidator.forceLogOut();
        } else {
            // Any other reply counts as a failure; a toast appears only for a non-empty message,
            // but onValidationFailure is always called.
            if (statusMessage != null && !statusMessage.isEmpty()){
                Utils.showFailureToastMessage(statusMessage);
            }
            responseValidator.onValidationFailure();
        }
    }
}
