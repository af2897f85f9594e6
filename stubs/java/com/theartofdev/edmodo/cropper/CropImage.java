// Stand-in for com.theartofdev.edmodo.cropper.CropImage (Android-Image-Cropper: starts the crop
// screen and reads its result). Not served. CropImage.activity() builds the options; start opens
// CropImageActivity for a result, which lets the user pick an image, crops it as asked and returns
// the cropped file's Uri (or the error) in the result intent, read with getActivityResult.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

public final class CropImage {

    /** Request code of the crop screen (start uses it for startActivityForResult). */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    /** Result code of the crop screen when cropping failed (getError() tells why). */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    static final String OPT_GUIDELINES = "guidelines";
    static final String OPT_ASPECT_X = "aspectRatioX";
    static final String OPT_ASPECT_Y = "aspectRatioY";
    static final String OPT_MIN_WIDTH = "minCropResultWidth";
    static final String OPT_MIN_HEIGHT = "minCropResultHeight";
    static final String OPT_FORMAT = "outputCompressFormat";
    static final String OPT_QUALITY = "outputCompressQuality";
    static final String OPT_REQ_WIDTH = "outputRequestWidth";
    static final String OPT_REQ_HEIGHT = "outputRequestHeight";
    static final String OPT_REQ_OPTION = "outputRequestSizeOptions";

    private CropImage() {
    }

    /** Options for a crop of an image the user picks. */
    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /** The result in the intent returned by the crop screen; null when there is none (cancelled). */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        data.setExtrasClassLoader(CropImage.class.getClassLoader());
        return data.getParcelableExtra(EXTRA_RESULT);
    }

    public static final class ActivityBuilder {
        private final Bundle options = new Bundle();

        private ActivityBuilder() {
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            options.putString(OPT_GUIDELINES, guidelines.name());
            return this;
        }

        /** The crop keeps this width:height ratio. */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            if (aspectRatioX <= 0 || aspectRatioY <= 0) {
                throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
            }
            options.putInt(OPT_ASPECT_X, aspectRatioX);
            options.putInt(OPT_ASPECT_Y, aspectRatioY);
            return this;
        }

        /** The cropped image is at least this size (scaled up when the crop is smaller). */
        public ActivityBuilder setMinCropResultSize(int minCropResultWidth, int minCropResultHeight) {
            options.putInt(OPT_MIN_WIDTH, minCropResultWidth);
            options.putInt(OPT_MIN_HEIGHT, minCropResultHeight);
            return this;
        }

        public ActivityBuilder setOutputCompressFormat(Bitmap.CompressFormat format) {
            options.putString(OPT_FORMAT, format.name());
            return this;
        }

        /** 0..100, for JPEG and WEBP. */
        public ActivityBuilder setOutputCompressQuality(int quality) {
            options.putInt(OPT_QUALITY, quality);
            return this;
        }

        public ActivityBuilder setRequestedSize(int reqWidth, int reqHeight, CropImageView.RequestSizeOptions options) {
            this.options.putInt(OPT_REQ_WIDTH, reqWidth);
            this.options.putInt(OPT_REQ_HEIGHT, reqHeight);
            this.options.putString(OPT_REQ_OPTION, options.name());
            return this;
        }

        /** Opens the crop screen; its result comes to fragment.onActivityResult. */
        public void start(Context context, Fragment fragment) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.putExtra(EXTRA_OPTIONS, new Bundle(options));
            fragment.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /** What the crop screen returned: the cropped image's Uri, or the error. */
    public static final class ActivityResult implements Parcelable {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** The cropped image file (file: Uri); null on error. */
        public Uri getUri() {
            return uri;
        }

        /** Why cropping failed; null on success. */
        public Exception getError() {
            return error;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(uri, flags);
            dest.writeSerializable(error);
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                Uri uri = in.readParcelable(Uri.class.getClassLoader());
                Exception error = (Exception) in.readSerializable();
                return new ActivityResult(uri, error);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
