// Stand-in for com.amazonaws.mobileconnectors.s3.transferutility.TransferListener (AWS S3 transfer
// utility: callbacks of one transfer, called on the main thread). Not served.
package com.amazonaws.mobileconnectors.s3.transferutility;

public interface TransferListener {

    void onStateChanged(int id, TransferState state);

    void onProgressChanged(int id, long bytesCurrent, long bytesTotal);

    void onError(int id, Exception ex);
}
