// Stand-in for com.amazonaws.auth.CognitoCachingCredentialsProvider (AWS Cognito identity: the
// credentials an S3 client signs with). Not served, and the real one asks the Cognito service.
// Nothing is signed on this machine (uploads are stored locally, see TransferUtility); the provider
// keeps its identity pool and region.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider {

    private final Context context;
    private final String identityPoolId;
    private final Regions region;

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
        this.context = context;
        this.identityPoolId = identityPoolId;
        this.region = region;
    }
}
