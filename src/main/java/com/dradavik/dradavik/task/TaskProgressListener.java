/*
 * Receives a task's progress value on whichever thread reports it.
 */
package com.dradavik.dradavik.task;

public interface TaskProgressListener {
    void onProgress(Task task, int totalProgress);
}
