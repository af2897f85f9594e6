/*
 * Room row for one recorded interview answer, identified by the composite key of application,
 * round and question. It carries the local file path, the compressed upload's name and paths, and
 * status flags. The DAO's queries filter and update those flags, and getVideoUrl joins a storage
 * base, the media path and the compressed name into the answer's address. Being Serializable lets
 * a row be put into an Intent or Bundle.
 */
package com.dradavik.dradavik.database.interviewUploadTracking;

import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

import java.io.Serializable;

@Entity(primaryKeys = {"jobApplicationId", "roundId", "questionId"})
public class VideoInterviewUploadEntity implements Serializable {

    @NonNull
    private String jobApplicationId;
    @NonNull
    private String roundId;
    @NonNull
    private String questionId;

    // Sort key for a round's answers in the ordered DAO queries.
    private Integer answerOrderId;
    private String question;

    private String filePath;
    private String compressedFilePath;
    private String compressedFileName;
    private String oneWayMediaPath;
    // Added as a nullable column by the version 2 to 3 migration.
    private String otherInfo;

    // These defaults only hold for objects created with new; when reading rows, Room fills them
    // from the stored 0 or 1.
    private Boolean isVideoRecorded = false;
    private Boolean isVideoUploaded = false;
    private Boolean isVideoUploadingFailed = false;
    private Boolean isInterviewUploadingFailed = false;

    public Integer getAnswerOrderId() {
        return answerOrderId;
    }
    public String getCompressedFileName() {
        return compressedFileName;
    }
    public String getCompressedFilePath() {
        return compressedFilePath;
    }
    public String getFilePath() {
        return filePath;
    }
    public Boolean getIsInterviewUploadingFailed() {
        return isInterviewUploadingFailed;
    }
    public Boolean getIsVideoRecorded() {
        return isVideoRecorded;
    }
    public Boolean getIsVideoUploaded() {
        return isVideoUploaded;
    }
    public Boolean getIsVideoUploadingFailed() {
        return isVideoUploadingFailed;
    }
    public String getJobApplicationId() {
        return jobApplicationId;
    }
    public String getOneWayMediaPath() {
        return oneWayMediaPath;
    }
    public String getOtherInfo(){ return otherInfo; }
    public String getQuestion() {
        return question;
    }
    public String getQuestionId() {
        return questionId;
    }
    public String getRoundId() {
        return roundId;
    }

    public void setAnswerOrderId(Integer answerOrderId) {
        this.answerOrderId = answerOrderId;
    }
    public void setCompressedFileName(String compressedFileName) {
        this.compressedFileName = compressedFileName;
    }
    public void setCompressedFilePath(String compressedFilePath) {
        this.compressedFilePath = compressedFilePath;
    }
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    public void setIsInterviewUploadingFailed(Boolean interviewUploadingFailed) {
        isInterviewUploadingFailed = interviewUploadingFailed;
    }
    public void setIsVideoRecorded(Boolean isVideoRecorded) {
        this.isVideoRecorded = isVideoRecorded;
    }
    // Marking a row uploaded also clears the failure flag, so this setter never leaves a row both
    // uploaded and failed; passing false leaves the failure flag alone. A null argument throws
    // NullPointerException when it is unboxed in the if.
    public void setIsVideoUploaded(Boolean videoUploaded) {
        if(videoUploaded) {
            setIsVideoUploadingFailed(false);
        }
        isVideoUploaded = videoUploaded;
    }
    public void setIsVideoUploadingFailed(Boolean videoUploadingFailed) {
        isVideoUploadingFailed = videoUploadingFailed;
    }
    public void setJobApplicationId(String jobApplicationId) {
        this.jobApplicationId = jobApplicationId;
    }
    public void setOneWayMediaPath(String oneWayMediaPath) {
        this.oneWayMediaPath = oneWayMediaPath;
    }
    public void setOtherInfo(String otherInfo) {this.otherInfo = otherInfo ;}
    public void setQuestion(String question) {
        this.question = question;
    }
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    // Plain concatenation with no separator, so a non-empty media path must end with "/". Path
    // "a/b/" and name "x.mp4" give ".../a/b/x.mp4". A null part becomes the text "null". The
    // storage base is read from the system property dradavik.media.storage, the literal by default.
    public String getVideoUrl() {
        return System.getProperty("dradavik.media.storage", "https://media-storage.example/") + getOneWayMediaPath() + getCompressedFileName();
    }
}
