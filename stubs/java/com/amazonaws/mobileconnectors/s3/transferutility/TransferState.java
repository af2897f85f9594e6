// Stand-in for com.amazonaws.mobileconnectors.s3.transferutility.TransferState (AWS S3 transfer
// utility: the state of a transfer). Not served. A transfer is WAITING until its copy starts, then
// IN_PROGRESS, and ends COMPLETED or FAILED.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    WAITING,
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
