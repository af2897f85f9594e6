/*
 * Runs Tasks on one shared ThreadPoolExecutor and hands their outcomes back through a Handler on
 * the main looper. Task.start calls execute, the task's worker thread calls postResult or
 * postError, and each post wraps the outcome in a MainThreadDelivery whose run calls the task's
 * deliver method on the main thread. The singleton is created on first use.
 */
package com.dradavik.dradavik.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Utility class that is responsible for executing Tasks given to it, and alerting the main thread
 * of any errors that might occur, or results to be delivered.
 */
class TaskExecutor {
    static int corePoolSize = 5;  // Minimum # of threads to keep running
    /**
     * Threads above the five core ones end after one idle second.
     */
    static int maximumPoolSize = 128;
    static int keepAliveSeconds = 1;
    private static TaskExecutor instance;
    private final Object lock = new Object();
    /**
     * ThreadPoolExecutor fills the five core threads first, then queues up to ten tasks, and only
     * then adds threads; with 5 running and 10 queued, the 16th task starts a sixth thread. With
     * 128 threads busy and the queue full, execute throws RejectedExecutionException.
     */
    private BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(10);
    private ThreadPoolExecutor executor =
            new ThreadPoolExecutor(
                    corePoolSize,
                    maximumPoolSize,
                    keepAliveSeconds, TimeUnit.SECONDS,
                    workQueue);
    /**
     * Use the main looper for delivering errors and results from tasks.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    private static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    static void execute(Task task) {
        try {

            TaskExecutor.getInstance().executor.execute(task);

        } catch (Exception ex) {
            if (task != null) {
                TaskExecutor.postError(task, new TaskException(ex));
            }
        }

        return;
    }

    static <T> void postError(Task<T> task, TaskException err) {
        getInstance().mainHandler.post(
            new MainThreadDelivery<>(task, err));
    }

    static <T> void postResult(Task<T> task, T result) {
        getInstance().mainHandler.post(
            new MainThreadDelivery<>(task, result));
    }

    /**
     * Carries one outcome to the main thread; the constructor used decides which flag is true, and
     * run calls the matching Task method.
     */
    private static class MainThreadDelivery<T> implements Runnable {
        private final Task<T> task;
        private final boolean isProgress;
        private final boolean isResult;
        private final boolean isError;
        private final int progress;
        private final TaskException error;
        private final T result;

        // Error
        private MainThreadDelivery(Task<T> task, TaskException err) {
            this.task = task;
            progress = 0;
            isProgress = false;
            isResult = false;
            isError = true;
            error = err;
            result = null;
        }

        // Result
        private MainThreadDelivery(Task<T> task, T res) {
            this.task = task;
            progress = 0;
            isProgress = false;
            isResult = true;
            isError = false;
            error = null;
            result = res;
        }

        @Override
        public void run() {
            // A null task is dropped without any delivery.
            if (task != null) {
                if (isProgress) {
                    task.reportProgress(progress);
                } else if (isResult) {
                    task.deliverResult(result);
                } else if (isError) {
                    task.deliverError(error);
                }
            }
        }
    }
}
