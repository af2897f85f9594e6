/*
 * Describes one module of a conversation exercise as read from JSON by Gson: its status and type,
 * its word options, comprehension text and questions, the instructions shown with it, and its
 * upload and timing details. Two helpers derive display values from the stored fields.
 * generateAudioWebUrl joins a configurable storage base with uploadPath and a clip name, and
 * getTimeAllocatedInMinutes renders timeAllocated as minutes and seconds. isCurrent and
 * instructions start with defaults, so an instance built without those keys still has values for
 * them.
 */
package com.dradavik.dradavik.model.converse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dradavik.dradavik.model.Question;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConverseModule implements Serializable {
    private String id;
    private Boolean isCurrent = false;
    private String status;
    private String type;
    @SerializedName("options")
    private List<WordOption> optionList;
    private String comprehension;
    @SerializedName("questions")
    private List<Question> questionList;
    List<Instruction> instructions = new ArrayList<>();

    @Expose
    @SerializedName("question_count")
    private int questionCount;

    @Expose
    @SerializedName("icon_url")
    private String iconUrl;

    @Expose
    @SerializedName("order_id")
    private int orderId;

    @SerializedName("upload_bucket")
    private String uploadBucket;

    @SerializedName("upload_path")
    private String uploadPath;

    @SerializedName("module_type_name")
    private String moduleType;

    @Expose
    @SerializedName("time_allocated")
    private int timeAllocated;

    /**
     * The base comes from the dradavik.media.storage system property and falls back to the
     * built-in default when the property is unset. The three parts are joined with no separator,
     * so any slash between them has to already be present in the base, uploadPath or audioLink.
     */
    public String generateAudioWebUrl(String audioLink) {
        return System.getProperty("dradavik.media.storage", "https://media-storage.example/") + getUploadPath() + audioLink;
    }

    public String getComprehension() {
        return comprehension;
    }

    public Boolean getCurrent() {
        return isCurrent;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public List<Instruction> getInstructions() {
        return instructions;
    }

    public String getModuleType() {
        return moduleType;
    }

    public List<WordOption> getOptionList() {
        return optionList;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public String getStatus() {
        return status;
    }

    public int getTimeAllocated() {
        return timeAllocated;
    }

    public String getTimeAllocatedInMinutes(){
        try{
            // Computes whole minutes and leftover seconds of timeAllocated and pads each to two
            // digits, so 125 gives 02:05 mins. Minutes are not capped, so 3600 gives 60:00 mins.
            Integer minutes =  timeAllocated/60;
            Integer seconds =  timeAllocated%60;
            return (minutes < 10 ? "0" + minutes : minutes) +
                    ":"+(seconds < 10 ? "0" + seconds : seconds)+
                    " mins";
        } catch (Exception e) {
         return "";
        }
    }

    public String getType() {
        return type;
    }

    public String getUploadBucket() {
        return uploadBucket;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setComprehension(String comprehension) {
        this.comprehension = comprehension;
    }

    public void setCurrent(Boolean current) {
        isCurrent = current;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstructions(List<Instruction> instructions) {
        this.instructions = instructions;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setOptionList(List<WordOption> optionList) {
        this.optionList = optionList;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimeAllocated(int timeAllocated) {
        this.timeAllocated = timeAllocated;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUploadBucket(String uploadBucket) {
        this.uploadBucket = uploadBucket;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }
}
