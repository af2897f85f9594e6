// Stand-in for com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver (AWS S3 transfer
// utility: the handle of one transfer). Not served. The observer keeps the transfer's state and what
// happened to it, in order; its listener is told every state change, progress and error on the main
// thread, the ones that happened before it was set included, so a listener set just after
// TransferUtility.upload returns misses nothing.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TransferObserver {

    private final int id;
    private final TransferType type;
    private final String bucket;
    private final String key;
    private final File file;

    private TransferState state = TransferState.WAITING;
    private long bytesTransferred;
    private long bytesTotal;

    /** Callbacks in the order they happened; each is a Runnable-like call on a listener. */
    private final List<Callback> callbacks = new ArrayList<>();
    private TransferListener listener;
    /** Index in callbacks of the first one not yet given to listener. */
    private int delivered;

    TransferObserver(int id, TransferType type, String bucket, String key, File file) {
        this.id = id;
        this.type = type;
        this.bucket = bucket;
        this.key = key;
        this.file = file;
        this.bytesTotal = file.length();
    }

    /** Sets the listener of this transfer (replacing any earlier one). */
    public void setTransferListener(TransferListener listener) {
        synchronized (this) {
            this.listener = listener;
            delivered = 0;
        }
        postDelivery();
    }

    int getId() {
        return id;
    }

    TransferType getType() {
        return type;
    }

    String getBucket() {
        return bucket;
    }

    String getKey() {
        return key;
    }

    File getFile() {
        return file;
    }

    synchronized TransferState getState() {
        return state;
    }

    synchronized long getBytesTransferred() {
        return bytesTransferred;
    }

    // ---- updates from the transfer's thread ----

    void changeState(final TransferState newState) {
        synchronized (this) {
            if (state == newState) {
                return;
            }
            state = newState;
            callbacks.add(new Callback() {
                @Override
                void call(TransferListener l) {
                    l.onStateChanged(id, newState);
                }
            });
        }
        postDelivery();
    }

    void progress(final long current, final long total) {
        synchronized (this) {
            bytesTransferred = current;
            bytesTotal = total;
            callbacks.add(new Callback() {
                @Override
                void call(TransferListener l) {
                    l.onProgressChanged(id, current, total);
                }
            });
        }
        postDelivery();
    }

    void fail(final Exception error) {
        synchronized (this) {
            callbacks.add(new Callback() {
                @Override
                void call(TransferListener l) {
                    l.onError(id, error);
                }
            });
        }
        changeState(TransferState.FAILED);
    }

    private void postDelivery() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    /** On the main thread: gives the listener the callbacks it has not had yet, in order. */
    private void deliver() {
        TransferListener target;
        List<Callback> pending;
        synchronized (this) {
            target = listener;
            if (target == null || delivered >= callbacks.size()) {
                return;
            }
            pending = new ArrayList<>(callbacks.subList(delivered, callbacks.size()));
            delivered = callbacks.size();
        }
        for (Callback callback : pending) {
            callback.call(target);
        }
    }

    private abstract static class Callback {
        abstract void call(TransferListener listener);
    }
}
