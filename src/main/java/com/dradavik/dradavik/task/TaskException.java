/*
 * Unchecked task failure; the Throwable form keeps the cause and its message.
 */
package com.dradavik.dradavik.task;

public class TaskException extends RuntimeException {
    public TaskException(String what) {
        super(what);
    }

    public TaskException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
