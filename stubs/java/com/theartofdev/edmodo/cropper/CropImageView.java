// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper: the crop view
// and its option enums). Not served. Only the option values the app asks for are listed; the crop
// itself is done by CropImageActivity, which shows no crop view.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    /** When the crop window's guide lines show. */
    public enum Guidelines {
        ON
    }

    /** How the cropped image is resized to the requested width/height. */
    public enum RequestSizeOptions {
        /** Scaled down, keeping its aspect ratio, to fit inside the requested size if larger. */
        RESIZE_INSIDE
    }
}
