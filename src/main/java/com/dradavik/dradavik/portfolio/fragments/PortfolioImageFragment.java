/*
 * Lets the user choose, crop and upload a square profile picture, then records its remote path
 * with the server and shows it. Tapping the add button asks for storage permission with request
 * code 123, and the grant starts the cropper. The cropped file's URI arrives in onActivityResult,
 * and uploadImage sends it through AWSUploadManager under a timestamped key. When the upload
 * completes, saveProfilePic posts the resulting path, and a success stores it in UserRegistry and
 * reloads the picture. One progress dialog is shared by the upload and save steps, and onResume
 * always redraws the picture from the URL held in UserRegistry.
 */
package com.dradavik.dradavik.portfolio.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.dradavik.dradavik.R;
import com.google.gson.JsonObject;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dradavik.dradavik.base.PortfolioBaseFragment;
import com.dradavik.dradavik.databinding.BaseProfilePicBinding;
import com.dradavik.dradavik.custom.CircularImageView;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.model.UserDetail;
import com.dradavik.dradavik.model.portfolio.PortfolioBasicDetails;
import com.dradavik.dradavik.network.PortfolioWS;
import com.dradavik.dradavik.network.aws.AWSUploadManager;
import com.dradavik.dradavik.network.wsmanager.AppUrls;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.portfolio.FullscreenImageActivity;
import com.dradavik.dradavik.utils.Constants;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.utils.Utils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.Serializable;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class PortfolioImageFragment extends PortfolioBaseFragment implements View.OnClickListener{

    /**
     * Inflated once and reused across view recreations, so the views keep their state while the
     * fragment instance lives.
     */
    private View rootView = null;
    /**
     * Comes from the "data_object" argument or from setPortfolioDetails; setupViews reads its
     * picture URL, and a successful save overwrites it.
     */
    private PortfolioBasicDetails portfolioDetails = null;
    /**
     * Set true by readArguments only when the arguments carry a details object.
     */
    private boolean hasSavedDetails = false;
    private BaseProfilePicBinding binding;

    /**
     * Needs binding, so it can only run after onCreateView has inflated the layout. The fragment
     * is registered as click listener on both views even when there is no picture URL to load.
     */
    private void setupViews()
    {
        CircularImageView picView = binding.profilePicImage;
        if(portfolioDetails != null && portfolioDetails.getProfile_pic_url() != null && !portfolioDetails.getProfile_pic_url().isEmpty())
        {
            String url =  portfolioDetails.getProfile_pic_url();
            // The spinner is shown before the load, and both Picasso callbacks hide it, so a
            // failed download does not leave it spinning.
            binding.loadingProgressBar.setVisibility(View.VISIBLE);
            Picasso.get().load(url)
                    .into(picView, new Callback() {
                        @Override
                        public void onSuccess() {
                            binding.loadingProgressBar.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError(Exception e) {

                            binding.loadingProgressBar.setVisibility(View.GONE);
                        }
                    });
        }
        binding.addUpdateImage.setOnClickListener(this);
        binding.profilePicImage.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and setupViews happen only on the first call; later calls return the same
        // view.
        if(rootView == null)
        {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_portfolio_image, container, false);
            rootView = binding.getRoot();
            setupViews();
        }

        // Detach the view from its previous parent
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // Because the same view is reused, it may still be attached to the previous container.
        // Android throws IllegalStateException when a view that already has a parent is added
        // again.
        if(parent != null)
        {
            parent.removeView(rootView);
        }

        return rootView;
    }

    /**
     * imageUri holds the cropped file from the last successful crop and is read by uploadImage.
     * progressDialog is created lazily and shared by every show and hide call.
     */
    private Uri imageUri = null;
    private CustomDialog progressDialog = null;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the cropper's request code is handled. A cancelled crop is neither RESULT_OK nor
        // the error code, so it does nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                imageUri = result.getUri();
                uploadImage();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Log.e("PortfolioImageFragment", "Image crop failed", result.getError());
                Toast.makeText(getActivity(), "Could not crop the image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Matches the code passed to requestPermissions in onClick. Only one permission is
            // requested, so only the first grant result is checked.
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCropper();
                } else {
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Must run after onActivityResult has set imageUri, and it does nothing when imageUri is null.
     */
    private void uploadImage()
    {
        // Makes sure there is exactly one slash between the base path and the file name. For
        // example, "a/b" and "a/b/" both become "a/b/1234567890123.jpg".
        String uploadBasePath = UserRegistry.getUserDetail().getProfilePicUploadPath();
        if(!uploadBasePath.endsWith("/"))
        {
            uploadBasePath += "/";
        }

        Utils.logDebug("AWSUploadPath", uploadBasePath);

        // The millisecond timestamp gives the file a new key for each upload made in a different
        // millisecond. The cropper writes JPEG, so the key ends in ".jpg".
        final String uploadedFilePath = uploadBasePath + Calendar.getInstance().getTimeInMillis() + ".jpg";

        if(!(imageUri == null || imageUri.equals("")))
        {
            File file = new File(imageUri.getPath());
            showProgress();
            // The dialog stays up from the start of the upload until either COMPLETED or onError
            // hides it.
            AWSUploadManager.getInstance().upload(uploadedFilePath, file, new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    // Only COMPLETED triggers the save; intermediate states only log through
                    // onProgressChanged.
                    if(TransferState.COMPLETED == state) {
                        // Handle a completed upload.
                        Utils.logDebug("AWSUpload", "DONE");
                        hideProgress();
                        saveProfilePic(uploadedFilePath);
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    // The float division keeps the fraction. For example, 512 of 2048 bytes gives
                    // 0.25 × 100, which is 25.
                    int percentage = (int) ((float) bytesCurrent / bytesTotal * 100.0F);

                    Utils.logDebug("=AWSImageUploadProgress", "ID:" + id + " bytesCurrent: " + bytesCurrent
                            + " bytesTotal: " + bytesTotal + " " + percentage +"%");
                }

                @Override
                public void onError(int id, Exception ex) {
                    // Handle errors
                    hideProgress();
                    Log.e("PortfolioImageFragment", "Image upload failed", ex);
                    // getActivity returns null once the fragment is detached, and then the toast
                    // is skipped.
                    if(getActivity() != null)
                    {
                        Toast.makeText(getActivity(), "Could not upload the picture", Toast.LENGTH_SHORT).show();
                    }
                }

            });
        }
    }

    /**
     * Reusing one dialog means back-to-back calls from the upload and the save never stack two
     * dialogs.
     */
    private void showProgress()
    {
        if(progressDialog == null)
        {
            progressDialog = new CustomDialog(getActivity(), "", CustomDialog.DialogMode.PROGRESS);
        }
        if(!progressDialog.isShowing())
        {
            progressDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created or is already dismissed, so callbacks can call
     * it freely.
     */
    private void hideProgress()
    {
        if(progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    /**
     * Sends {"profile_pic_url": awsPath} to the save endpoint. The path is returned immediately,
     * before the server answers, and it is still returned if building the JSON fails and nothing
     * is sent.
     */
    private String saveProfilePic(final String uploadedFilePath) {
        final String awsPath = Utils.createAWSFilePath(uploadedFilePath);

        try {
            JSONObject jobject = new JSONObject();
            jobject.put("profile_pic_url", awsPath);

            Log.i("PortfolioImageFragment", jobject.toString());

            PortfolioWS.fetchCandidatePortfolioSections(AppUrls.portfolioSaveProfilePic, jobject, new ResponseCallback<JsonObject>(){

                @Override
                public void onStart() {

                    // The upload listener hid the dialog just before calling saveProfilePic, so it
                    // is shown again for the network call.
                    showProgress();
                }

                @Override
                public void onSuccess(JsonObject result) {
                    handleResponse(result);
                }

                @Override
                public void onFailure() {
                    hideProgress();
                }

                // The response body is not inspected; any success updates the cache, the details
                // and the displayed image with awsPath.
                public void handleResponse(JsonObject result)
                {
                    hideProgress();

                    // Updating UserRegistry lets onResume and the full-screen tap in onClick pick
                    // up the new picture.
                    cacheProfilePicUrl(awsPath);
                    if(portfolioDetails != null)
                    {
                        portfolioDetails.setProfile_pic_url(awsPath);
                    }

                    CircularImageView picView = binding.profilePicImage;
                    if(picView != null && awsPath != null)
                    {
                        binding.loadingProgressBar.setVisibility(View.VISIBLE);
                        Picasso.get().load(awsPath)
                                .into(picView, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        binding.loadingProgressBar.setVisibility(View.GONE);

                                    }

                                    @Override
                                    public void onError(Exception e) {

                                        binding.loadingProgressBar.setVisibility(View.GONE);
                                    }
                                });

                    }

                }

            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return awsPath;
    }

    /**
     * Persists the new URL into the stored user detail, and it is a no-op when no user detail is
     * registered.
     */
    private void cacheProfilePicUrl(String awsPath)
    {
        UserDetail userDetail = UserRegistry.getUserDetail();
        if(userDetail != null)
        {
            userDetail.setProfilePicUrl(awsPath);
            UserRegistry.saveUserDetails(userDetail);
        }
    }


    /**
     * Expects "data_object" to hold a PortfolioBasicDetails; any other Serializable makes the cast
     * throw ClassCastException.
     */
    private void readArguments()
    {
        if(getArguments() != null)
        {
            Serializable data = getArguments().getSerializable("data_object");
            if(data != null)
            {
                portfolioDetails =  (PortfolioBasicDetails)data;
                hasSavedDetails = true;
            }

        }
    }
    /**
     * Arguments are read here, before onCreateView, so the first setupViews already sees the
     * details.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read arguments for initial setup
        readArguments();
    }

    /**
     * Reruns setupViews on the existing binding, so it has to be called after onCreateView.
     */
    public void setPortfolioDetails(PortfolioBasicDetails details)
    {
        portfolioDetails = details;

        // Setup the views
        setupViews();
    }

    /**
     * Asks for a 1:1 crop at least 200×200 px, saved as JPEG at quality 100. It is scaled down to
     * fit inside PROFILE_PIC_MAX_WIDTH_HEIGHT on both sides, and the result is delivered to this
     * fragment's onActivityResult.
     */
    public void startCropper() {
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(1,1)
                .setMinCropResultSize(200, 200)
                .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                .setOutputCompressQuality(100)
                .setRequestedSize(Constants.PROFILE_PIC_MAX_WIDTH_HEIGHT, Constants.PROFILE_PIC_MAX_WIDTH_HEIGHT, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                .start(getContext(), PortfolioImageFragment.this);
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.add_update_image)
        {
            // The cropper starts from onRequestPermissionsResult once storage access is granted.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }
        else if(v.getId() == R.id.profile_pic_image) {
            // Opens the full-screen viewer with the cached URL, and nothing happens when the user
            // has no picture URL.
            UserDetail user = UserRegistry.getUserDetail();
            if (user != null && user.getProfilePicUrl() != null && !user.getProfilePicUrl().isEmpty()) {
                android.content.Intent intent = new android.content.Intent(getActivity(), FullscreenImageActivity.class);
                intent.putExtra("image_url", user.getProfilePicUrl());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume and replaces whatever setupViews loaded with the UserRegistry URL,
        // or with the default icon when that URL is null or empty.
        UserDetail user  = UserRegistry.getUserDetail();
        String profilePicUrl = null;
        if (user != null)
         profilePicUrl = user.getProfilePicUrl();
        if (profilePicUrl!=null && profilePicUrl.length()>0) {
            Picasso.get().load(profilePicUrl).into(binding.profilePicImage);
        } else {
            binding.profilePicImage.setImageDrawable(getResources().getDrawable(R.mipmap.ic_profile));
        }
    }
}
