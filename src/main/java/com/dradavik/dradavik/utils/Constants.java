package com.dradavik.dradavik.utils;

/**
 * App-wide constants. Request and result codes are distinct from each other, from the literal
 * codes used in the screens (1, 101) and from Activity.RESULT_OK/RESULT_CANCELED (-1/0), because
 * FINISHED_PRACTICE_INTERVIEW is used as both a request code and a result code.
 */
public class Constants {

    // Request and result codes
    public static final int GOTO_DASHBOARD_ON_JOB_DESCRIPTION_ACTIVITY_RESULT = 1001;
    public static final int QR_CODE_ACTIVITY_REQUEST_CODE = 1002;
    public static final int CAMERA_ACTIVITY_RESULT = 1003;
    public static final int FINISHED_PRACTICE_INTERVIEW = 1004;

    // One-way interview camera
    public static final Integer CAMERA_COUNTDOWN_MAX_SECONDS = 3;
    public static final int CAMERA_OVERLAY_SCREEN_DELAY_SECONDS = 3;
    /**
     * true: recordings are compressed before upload (the compressed copy is what a retried upload
     * sends); false would record at 640x480 / 690 kbps and only move the file.
     */
    public static final boolean useVideoCompression = true;

    // Profile picture crop size in pixels (both sides)
    public static final int PROFILE_PIC_MAX_WIDTH_HEIGHT = 500;

    // Screens shorter than this (in dp) get the compact converse layouts
    public static final int SMALL_DEVICE_HEIGHT_IN_DP = 600;

    // Id of the one upload-progress notification
    public static final int NOTIFICATION_IDENTIFIER = 2001;
}
