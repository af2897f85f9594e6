// Stand-in for com.amazonaws.mobileconnectors.s3.transferutility.TransferType (AWS S3 transfer
// utility: the direction of a transfer). Not served.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferType {
    UPLOAD,
    DOWNLOAD
}
