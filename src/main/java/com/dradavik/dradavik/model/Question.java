/*
 * Models one timed question answered on audio or video: its text, timing, language, media paths,
 * and the answer and upload progress tracked while it is answered. Server fields are mapped by
 * Gson through @SerializedName, with the question text routed through QuestionAdapterFactory. The
 * unannotated fields, such as file paths, progress and upload flags, hold local state set through
 * setters. The two speech utterance methods build a spoken prompt from the question text, language
 * and a time value, getVideoUrl joins a base URL with the media path and file name, and
 * getSelectedOption scans the option list for a selected WordOption.
 */
package com.dradavik.dradavik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.dradavik.dradavik.model.converse.WordOption;
import com.dradavik.dradavik.utils.jsonAdapter.QuestionAdapterFactory;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable {

    private String answerAudioFilePath;
    private String answerAudioWebUrl;
    @SerializedName("answer_order_id")
    @Expose
    private Integer answerOrderId;

    @SerializedName("answer_time")
    @Expose
    private Integer answerTime;

    private String compressedfilePath;

    @SerializedName("is_mandatory")
    @Expose
    private Boolean isMandatory;

    private String id;
    private String oneWayMediaPath;

    @SerializedName("options")
    private List<WordOption> optionList;
    private Integer order;
    @SerializedName("prep_time")
    @Expose
    private Integer preparationTime;
    private double progress;

    /**
     * The question text is converted by QuestionAdapterFactory rather than read as a plain string.
     */
    @JsonAdapter(QuestionAdapterFactory.class)
    private String question;

    private String questionAudioFilePath;
    @Expose
    @SerializedName("question_lang")
    private String questionLanguage = "";

    @Expose
    @SerializedName("question_locale")
    private String questionLocale = "";

    private String roundId;
    @SerializedName("question_uuid")
    @Expose
    private String uuid;
    private String videoFileName;
    /**
     * Local upload state: the status text starts at "In Queue..." and the uploaded and failed
     * flags start false.
     */
    private String videoUploadingStatus = "In Queue...";
    private Boolean isVideoUploaded = false;
    /**
     * isVideoUploadingFailed, isAudioUploadingFailed and isSkipped are public fields, so other
     * code can change them without setters.
     */
    public Boolean isVideoUploadingFailed = false;
    private int questionListenedCount = 0;
    public Boolean isAudioUploadingFailed = false;
    public Boolean isSkipped = false;
    private String job_app_uuid;

    /**
     * Lowers the listened count but never below zero: 3 becomes 2 and 0 stays 0, while a negative
     * value, which only an int overflow in incrementQuestionListenedCount could produce, is reset
     * to 0.
     */
    public void decrementQuestionListenedCount() {
        if (questionListenedCount <= 0) questionListenedCount = 0;
        else questionListenedCount--;
    }

    public String getAnswerAudioFilePath() {
        return this.answerAudioFilePath;
    }

    public String getAnswerAudioWebUrl() {
        return this.answerAudioWebUrl;
    }

    public Integer getAnswerOrderId() {
        return this.answerOrderId;
    }

    public Integer getAnswerTime() {
        return this.answerTime;
    }

    public String getCompressedfilePath() {
        return this.compressedfilePath;
    }

    public String getId() {
        return this.id;
    }

    public Boolean getIsVideoUploaded() {
        return this.isVideoUploaded;
    }

    public String getJob_app_uuid() {
        return this.job_app_uuid;
    }

    public Boolean getMandatory() {
        return this.isMandatory;
    }

    public String getOneWayMediaPath() {
        return this.oneWayMediaPath;
    }

    public List<WordOption> getOptionList() {
        return this.optionList;
    }

    public Integer getOrder() {
        return this.order;
    }

    public Integer getPreparationTime() {
        return this.preparationTime;
    }

    public double getProgress() {
        return this.progress;
    }

    public String getQuestion() {
        return this.question;
    }

    public String getQuestionAudioFilePath() {
        return this.questionAudioFilePath;
    }

    public String getQuestionLanguage() {
        return this.questionLanguage;
    }

    public int getQuestionListenedCount() {
        return this.questionListenedCount;
    }

    public String getQuestionLocale() {
        return this.questionLocale;
    }

    public String getRoundId() {
        return this.roundId;
    }

    public WordOption getSelectedOption() {
        // Returns the first option in list order whose isSelected is true; a null or empty list,
        // or one with nothing selected, gives null.
        if (this.optionList != null && this.optionList.size() > 0) {
            for (WordOption option : this.optionList) {
                if (option.isSelected()) {
                    return option;
                }
            }
        }
        return null;
    }

    public String getSpeechUtteranceForQuestionAnswering() {
        String questionLanguage = getQuestionLanguage();
        // A null language is treated as "" so the switch below can call hashCode without throwing.
        if (questionLanguage == null) questionLanguage = "";
        String prefix;
        String middle;
        String suffix;
        // The switch compares hashCode first: "hi".hashCode() is 104 * 31 + 105 = 3329, and the
        // equals check then confirms the match; a different string with the same hash falls
        // through into default, since the break sits inside the if.
        switch (questionLanguage.hashCode()) {
            case 3329:
                if (questionLanguage.equals("hi")) {
                    prefix = "\u0905\u092a\u0928\u0947 \u092a\u094d\u0930\u0936\u094d\u0928, ";
                    middle = " \u0915\u093e \u0909\u0924\u094d\u0924\u0930 \u0926\u0940\u091c\u093f\u092f\u0947 \u0905\u0917\u0932\u0947 ";
                    suffix = " \u0938\u0947\u0915\u0902\u0921 \u092e\u0947.";
                    break;
                }
            // Any other language, including "", uses the English wording.
            default:
                prefix = "Answer your question, ";
                middle = " in next ";
                suffix = " seconds.";
                break;
        }
        // Joins prefix, question text, middle, answer time and suffix; for question "Tell us about
        // yourself" and answer time 60 the English form is "Answer your question, Tell us about
        // yourself in next 60 seconds.". A null time or question is written as the text null.
        return prefix + getQuestion() + middle + getAnswerTime() + suffix;
    }

    /**
     * Uses the same language choice as getSpeechUtteranceForQuestionAnswering, but asks the
     * listener to prepare and uses the prep time in place of the answer time.
     */
    public String getSpeechUtteranceForQuestionPreparation() {
        String questionLanguage = getQuestionLanguage();
        if (questionLanguage == null) questionLanguage = "";
        String prefix;
        String middle;
        String suffix;
        switch (questionLanguage.hashCode()) {
            case 3329:
                if (questionLanguage.equals("hi")) {
                    prefix = "\u0905\u092a\u0928\u0947 \u092a\u094d\u0930\u0936\u094d\u0928, ";
                    middle = " \u0915\u0947 \u0932\u093f\u092f\u0947 \u0924\u0948\u092f\u093e\u0930\u0940 \u0915\u0940\u091c\u093f\u092f\u0947 \u0905\u0917\u0932\u0947 ";
                    suffix = " \u0938\u0947\u0915\u0902\u0921 \u092e\u0947.";
                    break;
                }
            default:
                prefix = "Prepare for your question, ";
                middle = " in next ";
                suffix = " seconds.";
                break;
        }
        // For prep time 30 the English form ends "in next 30 seconds.".
        return prefix + getQuestion() + middle + getPreparationTime() + suffix;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getVideoFileName() {
        return this.videoFileName;
    }

    public Boolean getVideoUploadingFailed() {
        return this.isVideoUploadingFailed;
    }

    public String getVideoUploadingStatus() {
        return this.videoUploadingStatus;
    }

    public String getVideoUrl() {
        // The base comes from the dradavik.media.storage system property, with a fixed fallback
        // when it is unset; path and file name are appended with no separator added, so media path
        // "a/b/" and file "q1.mp4" give the base followed by "a/b/q1.mp4", and null parts appear
        // as null.
        return System.getProperty("dradavik.media.storage", "https://media-storage.example/") + getOneWayMediaPath() + getVideoFileName();
    }

    public void incrementQuestionListenedCount() {
        this.questionListenedCount++;
    }

    public void setAnswerAudioFilePath(String answerAudioFilePath) {
        this.answerAudioFilePath = answerAudioFilePath;
    }

    public void setAnswerAudioWebUrl(String answerAudioWebUrl) {
        this.answerAudioWebUrl = answerAudioWebUrl;
    }

    public void setAnswerOrderId(Integer answerOrderId) {
        this.answerOrderId = answerOrderId;
    }

    public void setAnswerTime(Integer answerTime) {
        this.answerTime = answerTime;
    }

    public void setCompressedfilePath(String compressedfilePath) {
        this.compressedfilePath = compressedfilePath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsVideoUploaded(Boolean isVideoUploaded) {
        this.isVideoUploaded = isVideoUploaded;
    }

    public void setJob_app_uuid(String job_app_uuid) {
        this.job_app_uuid = job_app_uuid;
    }

    public void setMandatory(Boolean mandatory) {
        this.isMandatory = mandatory;
    }

    public void setOneWayMediaPath(String oneWayMediaPath) {
        this.oneWayMediaPath = oneWayMediaPath;
    }

    public void setOptionList(List<WordOption> optionList) {
        this.optionList = optionList;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setPreparationTime(Integer preparationTime) {
        this.preparationTime = preparationTime;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionAudioFilePath(String questionAudioFilePath) {
        this.questionAudioFilePath = questionAudioFilePath;
    }

    public void setQuestionLanguage(String questionLanguage) {
        this.questionLanguage = questionLanguage;
    }

    public void setQuestionLocale(String questionLocale) {
        this.questionLocale = questionLocale;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVideoFileName(String videoFileName) {
        this.videoFileName = videoFileName;
    }

    public void setVideoUploadingFailed(Boolean videoUploadingFailed) {
        this.isVideoUploadingFailed = videoUploadingFailed;
    }

    public void setVideoUploadingStatus(String videoUploadingStatus) {
        this.videoUploadingStatus = videoUploadingStatus;
    }

}
