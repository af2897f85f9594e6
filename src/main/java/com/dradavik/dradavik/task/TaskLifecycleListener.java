/*
 * Hooks that Task's deliver methods call after the result or error listener.
 */
package com.dradavik.dradavik.task;

interface TaskLifecycleListener {
    void onStart(Task task);
    void onFinish(Task task);
}
