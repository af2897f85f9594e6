// Stand-in for com.amazonaws.services.s3.AmazonS3Client (AWS S3 client). Not served, and the real
// one talks to S3. On this machine the objects are stored in a local folder by TransferUtility; the
// client keeps its credentials, settings and region.
package com.amazonaws.services.s3;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;

public class AmazonS3Client {

    private final CognitoCachingCredentialsProvider credentialsProvider;
    private final ClientConfiguration clientConfiguration;
    private Region region;

    public AmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider, ClientConfiguration clientConfiguration) {
        this.credentialsProvider = credentialsProvider;
        this.clientConfiguration = clientConfiguration;
    }

    /** The region of the buckets this client uses. */
    public void setRegion(Region region) {
        this.region = region;
    }
}
