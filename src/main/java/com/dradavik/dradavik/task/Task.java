/*
 * Base for background work: a subclass implements doWork and calls reportResult or reportError,
 * and start hands the task to TaskExecutor's pool, whose thread calls run. Results and errors are
 * posted to the main thread and passed to the matching listener, then to the lifecycle listener.
 * Any exception thrown from doWork is wrapped in a TaskException and reported as an error.
 */
package com.dradavik.dradavik.task;

public abstract class Task<T> implements Runnable {
    protected TaskErrorListener errorListener;
    protected TaskProgressListener progressListener;
    protected TaskResultListener<T> resultListener;
    private TaskLifecycleListener lifecycleListener;
    protected Object result = null;
    protected boolean finished = false;
    protected Thread thread;

    protected Task(TaskResultListener<T> resultLis, TaskErrorListener errorLis, TaskProgressListener progressLis) {
        errorListener = errorLis;
        progressListener = progressLis;
        resultListener = resultLis;
    }

    protected abstract void doWork();

    /**
     * Calls the progress listener directly on the calling thread, unlike results and errors, which
     * pass through the main-thread handler.
     */
    void reportProgress(int totalProgress) {
        if (progressListener != null) {
            progressListener.onProgress(this, totalProgress);
        }
    }

    protected void reportError(TaskException e) {
        TaskExecutor.postError(this, e);
    }

    protected void reportResult(T res) {
        TaskExecutor.postResult(this, res);
    }

    public void start() {
        TaskExecutor.execute(this);
    }

    void deliverError(TaskException ex) {
        if (errorListener != null) {
            errorListener.onError(this, ex);
        }
        if (lifecycleListener != null) {
            lifecycleListener.onFinish(this);
        }
    }

    void deliverResult(T res) {
        if (resultListener != null) {
            resultListener.onResult(this, res);
        }
        if (lifecycleListener != null) {
            lifecycleListener.onStart(this);
        }
    }

    @Override
    public void run() {
        try {
            // Records the pool thread running this task.
            thread = Thread.currentThread();
            doWork();
        } catch (Exception e) {
            reportError(new TaskException(e));
        }
    }
}
