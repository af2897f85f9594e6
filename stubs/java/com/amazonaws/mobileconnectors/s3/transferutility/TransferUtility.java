// Stand-in for com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility (AWS S3 transfer
// utility). Not served, and the real one sends files to S3. Here an upload really copies the file's
// bytes to <store>/<bucket>/<key> on this machine, on a background thread, where <store> is the Java
// system property "stubs.s3.dir" (default: the folder "s3-store" under java.io.tmpdir), read at each
// transfer. The transfer goes IN_PROGRESS, reports its progress, and ends COMPLETED; a missing or
// unreadable file ends it with onError and FAILED. The listener hears of it on the main thread
// (see TransferObserver). Transfers are kept in memory for the life of the process.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {

    /** Java system property: the folder that stands for S3 (one sub-folder per bucket). */
    public static final String STORE_PROPERTY = "stubs.s3.dir";

    private static final List<TransferObserver> transfers = new ArrayList<>();
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "TransferUtility-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Context context;
    private final AmazonS3Client s3Client;
    private final String defaultBucket;

    private TransferUtility(Context context, AmazonS3Client s3Client, String defaultBucket) {
        this.context = context;
        this.s3Client = s3Client;
        this.defaultBucket = defaultBucket;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Starts uploading file to bucket (the default bucket when null) under key. */
    public TransferObserver upload(String bucket, String key, File file) {
        TransferObserver observer = new TransferObserver(nextId.getAndIncrement(), TransferType.UPLOAD,
                bucket != null ? bucket : defaultBucket, key, file);
        synchronized (transfers) {
            transfers.add(observer);
        }
        start(observer);
        return observer;
    }

    /** Starts again every transfer of the type that has failed; returns those transfers. */
    public List<TransferObserver> resumeAllWithType(TransferType type) {
        List<TransferObserver> resumed = new ArrayList<>();
        synchronized (transfers) {
            for (TransferObserver observer : transfers) {
                if (observer.getType() == type && observer.getState() == TransferState.FAILED) {
                    resumed.add(observer);
                }
            }
        }
        for (TransferObserver observer : resumed) {
            observer.changeState(TransferState.WAITING);
            start(observer);
        }
        return resumed;
    }

    private static void start(final TransferObserver observer) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                store(observer);
            }
        });
    }

    /** Copies the transfer's file into the store, telling the observer as it goes. */
    private static void store(TransferObserver observer) {
        File source = observer.getFile();
        if (!source.isFile()) {
            observer.fail(new FileNotFoundException("Invalid file: " + source));
            return;
        }
        File target = new File(new File(storeFolder(), observer.getBucket()), observer.getKey());
        File part = new File(target.getPath() + ".part");
        observer.changeState(TransferState.IN_PROGRESS);
        long total = source.length();
        long done = 0;
        int lastPercent = -1;
        try {
            File folder = target.getParentFile();
            if (!folder.mkdirs() && !folder.isDirectory()) { // another transfer may have just made it
                throw new IOException("Cannot create " + folder);
            }
            InputStream in = new FileInputStream(source);
            try {
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 100;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            observer.progress(done, total);
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            if ((target.exists() && !target.delete()) || !part.renameTo(target)) {
                throw new IOException("Cannot write " + target);
            }
        } catch (IOException e) {
            part.delete();
            observer.fail(e);
            return;
        }
        if (done == 0) {
            observer.progress(0, 0);
        }
        observer.changeState(TransferState.COMPLETED);
    }

    private static File storeFolder() {
        String folder = System.getProperty(STORE_PROPERTY);
        if (folder == null || folder.isEmpty()) {
            return new File(System.getProperty("java.io.tmpdir"), "s3-store");
        }
        return new File(folder);
    }

    public static class Builder {
        private Context context;
        private AmazonS3Client s3Client;
        private String defaultBucket;

        public Builder context(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        public Builder s3Client(AmazonS3Client s3Client) {
            this.s3Client = s3Client;
            return this;
        }

        public Builder defaultBucket(String bucket) {
            this.defaultBucket = bucket;
            return this;
        }

        public TransferUtility build() {
            if (context == null || s3Client == null) {
                throw new IllegalArgumentException("TransferUtility needs a context and an S3 client");
            }
            return new TransferUtility(context, s3Client, defaultBucket);
        }
    }
}
