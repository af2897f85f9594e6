/*
 * Receives a task's TaskException on the main thread.
 */
package com.dradavik.dradavik.task;

public interface TaskErrorListener {
    void onError(Task task, TaskException error);
}
