/*
 * Holds one conversation session's state in a single process-wide instance: the module list, the
 * module that uploads go against, session and other ids, and a result listener. uploadAnswerAudio
 * stores an answer's local file on its question and starts an upload through AWSUploadManager, and
 * the transfer callback then writes either the web URL or a failure flag back onto that same
 * question. After each outcome, allAnswersUploaded and hasRetryableUploads decide whether the
 * listener hears success, failure or nothing, and retryFailedUploads re-sends the flagged answers.
 * advanceModule moves the per-module current flag along the list, using the status strings held by
 * ConverseModuleAdapter.
 */
package com.dradavik.dradavik.converse;

import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.dradavik.dradavik.converse.adapter.ConverseModuleAdapter;
import com.dradavik.dradavik.model.Question;
import com.dradavik.dradavik.model.converse.ConverseModule;
import com.dradavik.dradavik.network.aws.AWSUploadManager;
import com.dradavik.dradavik.utils.FileManager;

import java.util.ArrayList;
import java.util.List;

public class ConverseAudioUploader {
    /**
     * Built once in the static block, so every getInstance call returns this same object and its
     * state lasts as long as the class stays loaded.
     */
    private static final ConverseAudioUploader INSTANCE;
    private static final String TAG = "a";

    /**
     * The module that uploads and the upload checks work on; it is set by hand and is separate
     * from the current flag inside each module, which findCurrentModule and advanceModule use.
     */
    private ConverseModule currentModule;
    private List<ConverseModule> modules = new ArrayList<>();
    private String sessionId;
    private String pendingId;
    private String secondaryId;
    /**
     * Told about upload results from the transfer callbacks; while it is null, results are only
     * recorded on the questions.
     */
    AudioUploadListener listener;

    static {
        INSTANCE = new ConverseAudioUploader();
    }

    public interface AudioUploadListener{
        void onUploadSuccess();
        void onUploadFailed();
    }

    public static ConverseAudioUploader getInstance() {
        return INSTANCE;
    }

    private ConverseAudioUploader(){
    }

    public void setListener(AudioUploadListener listener) {
        this.listener = listener;
    }

    public void setCurrentModule(ConverseModule currentModule) {
        this.currentModule = currentModule;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * The index is a position in the current module's question list, and the upload key is the
     * module's upload path followed by the result of FileManager.getFileName for the path; with no
     * current module the call does nothing.
     */
    public void uploadAnswerAudio(final String filePath, final int index) {
        if(currentModule == null){
            return;
        }
        String key = currentModule.getUploadPath() + FileManager.getFileName(filePath);
        // The callbacks use this captured module, so a late result still lands on the question it
        // belongs to even after currentModule changes.
        final ConverseModule module = currentModule;
        Question question = currentModule.getQuestionList().get(index);
        // Recording the local path first lets retryFailedUploads re-send the same file later.
        question.setAnswerAudioFilePath(filePath);
        AWSUploadManager.getInstance().upload(filePath, key, new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                Log.i(TAG, "onStateChanged : " + state);
                if(state == TransferState.COMPLETED){
                    // The module captured when the upload started is the one updated, and nothing
                    // is reported once that module is no longer current.
                    Question question = module.getQuestionList().get(index);
                    String audioUrl = module.generateAudioWebUrl(FileManager.getFileName(filePath));
                    question.setAnswerAudioWebUrl(audioUrl);
                    question.isAudioUploadingFailed = false;
                    Log.i(TAG, "onStateChanged: audioUrl : " + audioUrl);
                    if(currentModule != module){
                        return;
                    }
                    // For example, with three questions where one is uploaded, one has failed and
                    // one is still in flight, nothing is reported; when the last one completes,
                    // success is reported, and if it fails instead, failure is reported.
                    if(allAnswersUploaded()){
                        if(listener != null){
                            listener.onUploadSuccess();
                        }
                    } else {
                        if(hasRetryableUploads() && listener != null){
                            listener.onUploadFailed();
                        }
                    }
                } else if (state == TransferState.FAILED){
                    Question question = module.getQuestionList().get(index);
                    question.isAudioUploadingFailed = true;
                    if(currentModule == module && hasRetryableUploads() && listener != null){
                        listener.onUploadFailed();
                    }
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

            }

            @Override
            public void onError(int id, Exception ex) {
                Log.i(TAG, "Exception " + ex.getLocalizedMessage());
                Question question = module.getQuestionList().get(index);
                question.isAudioUploadingFailed = true;
                if(currentModule == module && hasRetryableUploads() && listener != null){
                    listener.onUploadFailed();
                }
            }

        });
    }


    public void setModules(List<ConverseModule> modules) {
        this.modules = modules;
    }

    public String getSessionId(){
        return this.sessionId;
    }

    public void setPendingId(String id) {
        this.pendingId = id;
    }

    public List<ConverseModule> getModules() {
        return this.modules;
    }

    public void setSecondaryId(String id) {
        this.secondaryId = id;
    }

    public ConverseModule getCurrentModule() {
        return currentModule;
    }

    /**
     * Returns the first module whose current flag is set, or null when the list is null, empty or
     * has no flagged module.
     */
    public ConverseModule findCurrentModule() {
        if(modules != null && modules.size() > 0){
            for(ConverseModule module : modules){
                if(module.getCurrent())
                    return module;
            }
        }
        return null;
    }

    public String getPendingId() {
        return pendingId;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    /**
     * Marks every flagged module complete and unflagged, then flags the first module still not
     * started; for statuses [complete, current, not started, not started] the second becomes
     * complete and the third current, and if none is left not started, no module is flagged. The
     * currentModule field is not touched.
     */
    public void advanceModule() {
        if(modules != null && modules.size() > 0){
            for(ConverseModule module : modules){
                if(module.getCurrent()){
                    module.setCurrent(false);
                    module.setStatus(ConverseModuleAdapter.STATUS_COMPLETE);
                }
            }
            for(ConverseModule module : modules){
                if(module.getStatus().equals(ConverseModuleAdapter.STATUS_NOT_STARTED)){
                    module.setCurrent(true);
                    break;
                }
            }
        }
    }

    /**
     * Returns false for a null or empty list, and true only when every module's status equals
     * STATUS_COMPLETE.
     */
    public Boolean allModulesComplete(){
        if(modules != null && modules.size() > 0){
            Boolean isComplete = true;
            for(ConverseModule module : modules){
                if(module.getStatus().equals(ConverseModuleAdapter.STATUS_COMPLETE) == false){
                    isComplete = false;
                    break;
                }

            }
            return isComplete;
        }
        return false;
    }


    /**
     * This empties the very list object that setModules stored, so a caller holding that list sees
     * it emptied too; currentModule, pendingId and secondaryId are kept.
     */
    public void reset() {
        this.modules.clear();
        this.sessionId = null;
    }

    public void clearCurrentModule() {
        currentModule = null;
    }

    /**
     * Each pass through the loop waits 500 ms on this object's monitor, whether or not that
     * question was re-sent, so ten questions block the calling thread for about five seconds;
     * exceptions from the wait are ignored.
     */
    public void retryFailedUploads(){
        if(currentModule == null){
            return;
        }
        for (int i = 0; i < currentModule.getQuestionList().size(); i++){
            final Question question = currentModule.getQuestionList().get(i);
            if(question.isAudioUploadingFailed){
                uploadAnswerAudio(question.getAnswerAudioFilePath(), i);
            }
            try{
                synchronized (this) { this.wait(500); }
            } catch (Exception ex){
            }

        }
    }

    // True when every question that was not skipped has an uploaded audio URL.
    public Boolean allAnswersUploaded() {
        synchronized (this){
            Boolean allAnswersUploaded = true;
            // Skipped questions never count against the result, so a module with no questions or
            // only skipped ones counts as fully uploaded.
            for (Question question : currentModule.getQuestionList()) {
                if (question.getAnswerAudioWebUrl() == null || question.getAnswerAudioWebUrl().isEmpty()) {
                    if(question.isSkipped == false){
                        allAnswersUploaded = false;
                    }
                }
            }
            return allAnswersUploaded;
        }

    }

    // True when not everything is uploaded and every non-skipped question still missing a URL has a
    // failed upload.
    public Boolean hasRetryableUploads(){
        synchronized (this){
            Boolean allAnswersUploaded = allAnswersUploaded();
            Boolean hasRetryableUploads = true;
            List<Question> questions = currentModule.getQuestionList();
            for (Question question : questions){
                if (question.getAnswerAudioWebUrl() == null || question.getAnswerAudioWebUrl().isEmpty()) {
                    if(question.isAudioUploadingFailed == false && question.isSkipped == false){
                        hasRetryableUploads = false;
                    }
                }
            }
            // Once everything is uploaded there is nothing left to retry, and this also covers an
            // empty question list, where the loop alone would leave the result true.
            if(allAnswersUploaded){
                hasRetryableUploads = false;
            }
            return hasRetryableUploads;
        }

    }
}
