/*
 * Uploads local files to Amazon S3 through one lazily created TransferUtility. The first
 * getInstance call builds the utility, which in turn creates a cached Cognito credentials provider
 * and S3 client from the application context, so DradavikApp's context must be available by then.
 * The upload methods start a transfer and attach the caller's listener to the observer; the resume
 * methods restart stored transfers of one type.
 */
package com.dradavik.dradavik.network.aws;

import android.content.Context;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.dradavik.dradavik.DradavikApp;

import java.io.File;

public class AWSUploadManager {

    /**
     * Built once in the constructor and shared by every upload and resume call on the instance.
     */
    private TransferUtility sTransferUtility;
    private AmazonS3Client sS3Client;
    private CognitoCachingCredentialsProvider sCredProvider;

    private static AWSUploadManager sInstance = null;

    private AWSUploadManager(){
        sTransferUtility =
                TransferUtility.builder()
                        .context(DradavikApp.getAppContext())
                        .s3Client(getS3Client(DradavikApp.getAppContext()))
                        .defaultBucket("example-media-bucket")
                        .build();

    }

    /**
     * Created on first use and cached in the field; later calls ignore the context argument and
     * return the same provider.
     */
    private CognitoCachingCredentialsProvider getCredProvider(Context context) {
        if (sCredProvider == null) {
            sCredProvider = new CognitoCachingCredentialsProvider(
                    context.getApplicationContext(),
                    "ap-northeast-1:00000000-0000-0000-0000-000000000000",    // your identity pool id
                    Regions.fromName("ap-northeast-1"));
        }
        return sCredProvider;
    }

    public static AWSUploadManager getInstance() {
        if (sInstance == null)
            sInstance = new AWSUploadManager();
        return sInstance;
    }


    /**
     * Cached like the provider. The connection timeout is 60 * 1000 = 60000 milliseconds and at
     * most 20 connections are allowed. The client's region is set separately from the region given
     * to the credentials provider.
     */
    private AmazonS3Client getS3Client(Context context) {
        if (sS3Client == null) {
            ClientConfiguration clientConfiguration = new ClientConfiguration();
            clientConfiguration.setConnectionTimeout(60 * 1000);
            clientConfiguration.setMaxConnections(20);
            sS3Client = new AmazonS3Client(getCredProvider(context.getApplicationContext()), clientConfiguration);

            sS3Client.setRegion(Region.getRegion(Regions.fromName("ap-southeast-1")));
        }
        return sS3Client;
    }

    public void resumeAllDownloads() {
        sTransferUtility.resumeAllWithType(TransferType.DOWNLOAD);
    }

    public void resumeAllUploads() {
        sTransferUtility.resumeAllWithType(TransferType.UPLOAD);
    }

    /**
     * Returns null and starts nothing when the key or path is empty, the listener is null or no
     * file exists at the path; otherwise it uploads to the default bucket and returns the observer
     * with the listener already attached.
     */
    public TransferObserver upload(String filePath, String uploadBucketKey,TransferListener transferListener) {

        if (uploadBucketKey.length() > 0
                && filePath.length() > 0 && transferListener != null) {
            File dir = new File(filePath);
            if (!dir.exists()) {
                return null;
            }
            TransferObserver sTransferObserver = sTransferUtility.upload("example-media-bucket", uploadBucketKey, dir);
            sTransferObserver.setTransferListener(transferListener);
            return sTransferObserver;
        }
        return null;
    }
    /**
     * Makes the same checks as the overload above but uploads to the given bucket; the bucket name
     * itself is not checked.
     */
    public TransferObserver upload(String filePath, String uploadBucketKey,String bucketName,TransferListener transferListener) {

        if (uploadBucketKey.length() > 0
                && filePath.length() > 0 && transferListener != null) {
            File dir = new File(filePath);
            if (!dir.exists()) {
                return null;
            }
            TransferObserver sTransferObserver = sTransferUtility.upload(bucketName, uploadBucketKey, dir);
            sTransferObserver.setTransferListener(transferListener);
            return sTransferObserver;
        }
        return null;
    }

    /**
     * Unlike the other overloads, this one checks nothing and returns no observer, so the listener
     * is the caller's only view of the transfer.
     */
    public void upload(String uploadKeyName,File file, TransferListener transferListener) {
        TransferObserver observer = sTransferUtility.upload(
                "example-media-bucket",
                uploadKeyName,
                file
        );
        observer.setTransferListener(transferListener);
    }

}
