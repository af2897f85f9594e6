// Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity (Android-Image-Cropper: the crop
// screen). Not served. It asks the user to pick an image (ACTION_GET_CONTENT, image/*), then crops
// it at once, with no crop window: the image is decoded and turned upright (EXIF orientation), the
// largest centred region of the asked aspect ratio is cut out, scaled up to the minimum result size
// if smaller and, with RESIZE_INSIDE, down to fit inside the requested size if larger, and written
// with the asked format and quality (default JPEG, 90) to a new file in the cache folder. It finishes
// with RESULT_OK and a CropImage.ActivityResult holding the file's Uri, with
// CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE and the error if cropping fails, or RESULT_CANCELED when no
// image is picked.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE_REQUEST_CODE = 200;

    private Bundle options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = getIntent().getBundleExtra(CropImage.EXTRA_OPTIONS);
        if (options == null) {
            options = new Bundle();
        }
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(pick, "Select source"), PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST_CODE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent result = new Intent();
            try {
                Uri cropped = crop(data.getData());
                result.putExtra(CropImage.EXTRA_RESULT, new CropImage.ActivityResult(cropped, null));
                setResult(RESULT_OK, result);
            } catch (Exception e) {
                result.putExtra(CropImage.EXTRA_RESULT, new CropImage.ActivityResult(null, e));
                setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Crops the image at source as the options ask and returns the written file's Uri. */
    private Uri crop(Uri source) throws IOException {
        Bitmap image = decodeUpright(source);
        int width = image.getWidth();
        int height = image.getHeight();

        // the largest centred region of the asked aspect ratio
        int cropWidth = width;
        int cropHeight = height;
        int aspectX = options.getInt(CropImage.OPT_ASPECT_X);
        int aspectY = options.getInt(CropImage.OPT_ASPECT_Y);
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                cropWidth = (int) Math.max(1, (long) height * aspectX / aspectY);
            } else {
                cropHeight = (int) Math.max(1, (long) width * aspectY / aspectX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(image, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);

        // at least the minimum result size
        float scale = 1f;
        int minWidth = options.getInt(CropImage.OPT_MIN_WIDTH);
        int minHeight = options.getInt(CropImage.OPT_MIN_HEIGHT);
        if (minWidth > cropWidth) {
            scale = Math.max(scale, minWidth / (float) cropWidth);
        }
        if (minHeight > cropHeight) {
            scale = Math.max(scale, minHeight / (float) cropHeight);
        }
        int outWidth = Math.round(cropWidth * scale);
        int outHeight = Math.round(cropHeight * scale);

        // at most the requested size
        int reqWidth = options.getInt(CropImage.OPT_REQ_WIDTH);
        int reqHeight = options.getInt(CropImage.OPT_REQ_HEIGHT);
        if (CropImageView.RequestSizeOptions.RESIZE_INSIDE.name().equals(options.getString(CropImage.OPT_REQ_OPTION))
                && reqWidth > 0 && reqHeight > 0 && (outWidth > reqWidth || outHeight > reqHeight)) {
            float fit = Math.min(reqWidth / (float) outWidth, reqHeight / (float) outHeight);
            outWidth = Math.max(1, Math.round(outWidth * fit));
            outHeight = Math.max(1, Math.round(outHeight * fit));
        }
        if (outWidth != cropWidth || outHeight != cropHeight) {
            cropped = Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
        }

        Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(
                options.getString(CropImage.OPT_FORMAT, Bitmap.CompressFormat.JPEG.name()));
        int quality = options.getInt(CropImage.OPT_QUALITY, 90);
        String extension = format == Bitmap.CompressFormat.JPEG ? ".jpg"
                : format == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
        File file = File.createTempFile("cropped", extension, getCacheDir());
        OutputStream out = new FileOutputStream(file);
        try {
            if (!cropped.compress(format, quality, out)) {
                throw new IOException("Cannot write the cropped image");
            }
        } finally {
            out.close();
        }
        return Uri.fromFile(file);
    }

    /** Decodes the image and turns it as its EXIF orientation says. */
    private Bitmap decodeUpright(Uri source) throws IOException {
        Bitmap bitmap;
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot open " + source);
        }
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + source);
        }
        int degrees = 0;
        in = getContentResolver().openInputStream(source);
        if (in != null) {
            try {
                int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                        : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            } catch (IOException e) {
                // no readable EXIF: taken as upright
            } finally {
                in.close();
            }
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }
}
