/*
 * Receives a task's result on the main thread through Task.deliverResult.
 */
package com.dradavik.dradavik.task;

public interface TaskResultListener<T> {
    void onResult(Task task, T res);
}
