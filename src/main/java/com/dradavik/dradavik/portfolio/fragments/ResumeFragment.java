/*
 * Shows the signed-in user's stored resume in a WebView through an online document viewer, and
 * lets the user pick a PDF or Word file, copy it into the app's document folder, confirm, upload
 * it to S3 and save the resulting URL. The upload flow runs onUploadClicked, then the storage
 * permission request, then the system chooser, then onActivityResult (validate and copy), then
 * showUploadDialog, then uploadResume and finally saveResumeUrl, which reloads the view.
 * Permission callbacks are registered on the hosting dashboard activity and unregister themselves
 * after their first result. The binding survives view recreation, so its root view is detached
 * from any old parent and reused.
 */
package com.dradavik.dradavik.portfolio.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.custom.CustomDialog;
import com.dradavik.dradavik.dashboard.MainDashboardActivity;
import com.dradavik.dradavik.databinding.ResumeUploadBindingBase;
import com.dradavik.dradavik.model.UserDetail;
import com.dradavik.dradavik.network.PortfolioWS;
import com.dradavik.dradavik.network.aws.AWSUploadManager;
import com.dradavik.dradavik.network.wsmanager.Response;
import com.dradavik.dradavik.network.wsmanager.ResponseCallback;
import com.dradavik.dradavik.utils.FileManager;
import com.dradavik.dradavik.utils.PermissionHelper;
import com.dradavik.dradavik.utils.UserRegistry;
import com.dradavik.dradavik.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

public class ResumeFragment extends BaseFragment {

    /**
     * Hides the progress bar and shows the WebView when a load ends, and retries the load if the
     * page never became visible. loadResumeView installs a new client on every call, so the commit
     * flag starts at false for each attempt.
     */
    public class ResumeWebViewClient extends WebViewClient{

        /**
         * Set only by onPageCommitVisible and read by onPageFinished to decide whether to reload.
         */
        Boolean pageCommitted = false;

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            Log.i(tag, "onLoadResource: "+url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            pageCommitted = true;
            Log.i(tag, "onPageCommitVisible: "+url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The progress bar is hidden even when the page never committed; the retry through
            // loadResumeView makes it visible again.
            binding.loadingProgressBar.setVisibility(View.GONE);
            binding.resumeWebView.setVisibility(View.VISIBLE);
            Log.i(tag, "onPageFinished: "+url);
            // Reload when the page finished without ever becoming visible
            if(!pageCommitted){
                loadResumeView();
            }
        }

        /**
         * Returning true for every URL cancels the WebView's own navigation. Only the exact viewer
         * URL built in loadResumeView is loaded again explicitly, so any other URL requested from
         * inside the page is not opened.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(url.equals(loadingUrl)){
                view.loadUrl(url);
                Log.i(tag, "(url.equals(loadingUrl): ");
            } else {
                Log.i(tag, "shouldOverrideUrlLoading: ");
            }
            return true;
        }
    }

    /**
     * Inflated on the first onCreateView and reused afterwards; the WebView client and the save
     * callback also touch it.
     */
    ResumeUploadBindingBase binding;
    private String resumeUrl;
    /**
     * The viewer URL wrapping resumeUrl; shouldOverrideUrlLoading compares requests against it.
     */
    private String loadingUrl;
    /**
     * Assigned in onCreateView; the permission, upload and save callbacks call it, so they rely on
     * onCreateView having run first.
     */
    MainDashboardActivity mainActivity;

    /**
     * Handles the result of requestStoragePermission. When the grant array is empty, the -1000
     * default never equals PERMISSION_GRANTED, so it counts as a denial. Only the first grant
     * result is checked, which matches the single permission requested. The callback removes
     * itself whatever the outcome.
     */
    PermissionHelper.OnPermissionCallBack storagePermissionCallback = new PermissionHelper.OnPermissionCallBack() {
        @Override
        public void onPermissionCallBack(int requestCode, String[] permissions, int[] grantResult) {

            int resultCode = -1000;
            if (grantResult.length > 0) {
                resultCode = grantResult[0];
            }

            if (Arrays.asList(permissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (resultCode == PackageManager.PERMISSION_GRANTED) {
                    openDocumentPicker();
                }
            }
            mainActivity.removePermissionCallback(storagePermissionCallback);
        }
    };

    /**
     * Set by requestWritePermissionForUri, read when uriPermissionCallback reports a grant, and
     * cleared once the Upload button is pressed.
     */
    Uri pendingUri;
    /**
     * Follows the same checks as storagePermissionCallback, but on a grant it copies pendingUri
     * instead of opening the picker.
     */
    PermissionHelper.OnPermissionCallBack uriPermissionCallback = new PermissionHelper.OnPermissionCallBack() {
        @Override
        public void onPermissionCallBack(int requestCode, String[] permissions, int[] grantResult) {

            int resultCode = -1000;
            if (grantResult.length > 0) {
                resultCode = grantResult[0];
            }

            if (Arrays.asList(permissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (resultCode == PackageManager.PERMISSION_GRANTED) {
                    copyResumeFromUri(pendingUri);
                }
            }
            mainActivity.removePermissionCallback(uriPermissionCallback);
        }
    };

    public ResumeFragment() {
        // Required empty public constructor
    }

    /**
     * Reads the resume URL from UserRegistry on every call. Called from onCreateView, after a
     * successful save, and from the onPageFinished retry. With a non-empty URL it builds
     * loadingUrl, shows the progress bar, installs a fresh client and loads the page. Otherwise it
     * hides the WebView and shows the upload prompt. Long-press handling is disabled in both
     * branches.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadResumeView() {
        WebView webView = binding.resumeWebView;
        Log.e(tag,"loadUrl");
        UserDetail userDetail = UserRegistry.getUserDetail();
        if (userDetail != null && userDetail.getResumeUrl() != null && !userDetail.getResumeUrl().isEmpty()) {
            resumeUrl = userDetail.getResumeUrl();
            loadingUrl = "https://docs.google.com/gview?embedded=true&url=" + resumeUrl;
            binding.loadingProgressBar.setVisibility(View.VISIBLE);
            ResumeWebViewClient client = new ResumeWebViewClient();
            webView.setWebViewClient(client);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(loadingUrl);
            webView.setVisibility(View.VISIBLE);
            binding.uploadResumeText.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            binding.loadingProgressBar.setVisibility(View.GONE);
            binding.uploadResumeText.setVisibility(View.VISIBLE);
        }

        // The listener consumes every long press, so the WebView's default long-press handling
        // never runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);
    }

    /**
     * Names the copy by MIME type as "Resume_" + current millis + FileManager.getRandomNumber() +
     * extension. For example, a PDF gives Resume_<millis><random>.pdf, and a .docx type gives the
     * .docx ending. It creates the document folder if needed, copies the content, then asks for
     * upload confirmation. An IOException is only printed.
     */
    private void copyResumeFromUri(Uri uri) {
        String fileName = null;
        if (getActivity().getContentResolver().getType(uri).equals("application/pdf")) {
            fileName = "Resume_" + System.currentTimeMillis() + FileManager.getRandomNumber() + ".pdf";
        } else if (getActivity().getContentResolver().getType(uri).equals("application/msword")) {
            fileName = "Resume_" + System.currentTimeMillis() + FileManager.getRandomNumber() + ".doc";
        } else if (getActivity().getContentResolver().getType(uri).equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
            fileName = "Resume_" + System.currentTimeMillis() + FileManager.getRandomNumber() + ".docx";
        }

        File folder = new File(FileManager.getDocumentFolderDirectory());
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // The copy runs only if the delete succeeded. An existing file that cannot be removed is
        // left untouched, and no dialog appears.
        File file = new File(folder, fileName);
        if (file.exists()) {
            file.delete();
        }

        if (!file.exists()) {
            try {
                file.createNewFile();
                FileManager.copyFileStream(file, uri, getActivity());
                showUploadDialog(file);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_resume, container, false);
        }

        loadResumeView();
        mainActivity = (MainDashboardActivity) getActivity();

        ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
        if (parent != null) {
            parent.removeView(binding.getRoot());
        }

        SpannableStringBuilder str1 = new SpannableStringBuilder(container.getContext().getResources().getString(R.string.to_upload_resume_click_button));
        SpannableStringBuilder str2 = new SpannableStringBuilder(container.getContext().getResources().getString(R.string.supported_file_format));
        // The supported-formats line is drawn at 80% of the normal text size and appended after
        // the instruction line.
        str2.setSpan(new RelativeSizeSpan(0.8f), 0, str2.length(), 0);

        binding.uploadResumeText.setText(str1.append(str2));

        return binding.getRoot();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String fileName = null;
        String msg = null;
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Log.e(tag, "" + data.getData());

            if (data.getData() != null) {
                if (data.getData().toString().startsWith("file")) {
                    String path = FileManager.getDocumentPath(getContext(), data.getData());
                    if (FileManager.isResumeFileType(path)) {
                        if (!path.isEmpty()) {
                            Log.e(tag, "File path - " + path);
                            showUploadDialog(new File(path));
                            return;
                        }
                        Log.e(tag, "path empty");
                    }
                    msg = getResources().getString(R.string.file_format_not_supported);
                    Utils.showFailureToastMessage(msg);

                } else {
                    Log.i(tag, "getContent: " + getActivity().getContentResolver().getType(data.getData()));
                    // Lets through only the PDF, .doc and .docx MIME types; anything else shows
                    // the unsupported-format toast and stops.
                    if (data.getData() == null || !(getActivity().getContentResolver().getType(data.getData()).equals("application/pdf") || getActivity().getContentResolver().getType(data.getData()).equals("application/msword")) && !getActivity().getContentResolver().getType(data.getData()).equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                        msg = getString(R.string.file_format_not_supported);
                        Utils.showFailureToastMessage(msg);
                        return;
                    }
                    // The provider's display name is cut to its last path segment, and empty, "."
                    // or ".." names are dropped, so the copy always lands directly in the document
                    // folder. For example, "../x/cv.pdf" becomes "cv.pdf".
                    fileName = FileManager.getFileName(getContext(), data.getData());
                    if (fileName != null) {
                        fileName = new File(fileName).getName();
                        if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
                            fileName = null;
                        }
                    }
                    Log.e(tag, "File_name - " + fileName);
                    // When the provider gives no usable name, a generated name is used in the same
                    // pattern as copyResumeFromUri.
                    if (fileName == null && getActivity().getContentResolver().getType(data.getData()).equals("application/pdf")) {
                        fileName = "Resume_" + System.currentTimeMillis() + FileManager.getRandomNumber() + ".pdf";
                    } else if (fileName == null && getActivity().getContentResolver().getType(data.getData()).equals("application/msword")) {
                        fileName = "Resume_" + System.currentTimeMillis() + FileManager.getRandomNumber() + ".doc";
                    } else if (fileName == null && getActivity().getContentResolver().getType(data.getData()).equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                        fileName = "Resume_" + System.currentTimeMillis() + FileManager.getRandomNumber() + ".docx";
                    }
                    File folder = new File(FileManager.getDocumentFolderDirectory());
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    File file = new File(folder, fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                    // Unlike copyResumeFromUri, a failed copy here deletes the partial file and
                    // shows a retry toast.
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                            FileManager.copyFileStream(file, data.getData(), getActivity());
                            showUploadDialog(file);
                        } catch (IOException e) {
                            e.printStackTrace();
                            file.delete();
                            Utils.showFailureToastMessage(getString(R.string.something_went_wrong_please_try_again));
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the URI so uriPermissionCallback can copy it once the permission is granted. The
     * callback is registered on the activity before the request is made.
     */
    public void requestWritePermissionForUri(Uri uri) {
        pendingUri = uri;

        mainActivity.addPermissionCallback(uriPermissionCallback);
        PermissionHelper.requestPermissions(getContext(),
                mainActivity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                uriPermissionCallback);
    }

    /**
     * Cancel only hides the dialog. Upload starts uploadResume with the given file and clears
     * pendingUri.
     */
    void showUploadDialog(final File file) {

        final CustomDialog dialog = new CustomDialog(getContext(), getResources().getString(R.string.upload_resume), CustomDialog.DialogMode.MESSAGE);
        dialog.setMessage(getResources().getString(R.string.want_to_upload_resume));
        dialog.setNegativeButton(getResources().getString(R.string.Cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
            }
        });
        dialog.setPositiveButton(getResources().getString(R.string.Upload), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadResume(file);
                pendingUri = null;
            }
        });
        dialog.show();
    }

    void openDocumentPicker() {
        Intent intent = new Intent();
        intent.setType("application/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Document"), 1);
    }

    /**
     * Registers the callback before requesting, so the picker opens only after the grant arrives
     * through storagePermissionCallback.
     */
    void requestStoragePermission() {
        mainActivity.addPermissionCallback(storagePermissionCallback);
        PermissionHelper.requestPermissions(getContext(),
                mainActivity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                storagePermissionCallback);
    }

    /**
     * Builds the upload key from the user's resume folder, forced to end in "/", then a
     * current-millis folder, then the file name. For example, folder "users/7/resume", millis 1234
     * and file ".../My-CV.pdf" give "users/7/resume/1234/My-CV.pdf". If the folder path is null or
     * empty, nothing is uploaded and no progress dialog appears.
     */
    void uploadResume(File file) {

        String fileName = FileManager.getFileName(file.getAbsolutePath());
        // Spaces become hyphens and the file is copied before upload, so the upload key and
        // resulting URL contain none. For example, "My CV.pdf" becomes "My-CV.pdf".
        if (fileName != null && fileName.contains(" ")) {
            fileName = fileName.replace(" ", "-");
            String pathName = FileManager.createDocumentFilePathWithFileNameExtension(fileName);
            File renamed = new File(pathName);
            try {
                renamed.createNewFile();
                FileManager.copyFileStream(renamed, Uri.fromFile(file), getActivity());
            } catch (IOException e) {
                e.printStackTrace();
                renamed.delete();
                Utils.showFailureToastMessage(getString(R.string.something_went_wrong_please_try_again));
                return;
            }
            file = renamed;
        }
        // upload the resume here

        String baseFolderPath = UserRegistry.getUserDetail().getResumeFolderPath();
        if (baseFolderPath != null && !baseFolderPath.isEmpty()) {
            if (!baseFolderPath.endsWith("/")) {
                baseFolderPath = baseFolderPath + "/";
            }

            baseFolderPath = baseFolderPath + System.currentTimeMillis() + "/";

            Utils.logDebug("AWSUploadPath", baseFolderPath);

            String path = file.getPath();
            // Takes the text after the last "/", so only the file name is added to the key.
            final String AWSPath = baseFolderPath + path.substring(path.lastIndexOf("/") + 1);

            final File uploadFile = new File(file.getPath());
            ((MainDashboardActivity) getActivity()).showProgressDialog();
            // On COMPLETED, the key is turned into a URL by Utils.createAWSFilePath and handed to
            // saveResumeUrl. Other states are ignored. An error only dismisses the progress
            // dialog, with no message to the user.
            TransferListener listener = new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    if (TransferState.COMPLETED == state) {
                        Utils.logDebug(tag, "DONE");
                        mainActivity.dismissProgressDialog();
                        final String url = Utils.createAWSFilePath(AWSPath);
                        saveResumeUrl(url);
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    // Used only for logging; for example, 512 of 2048 bytes logs 25%.
                    float progress = ((float) bytesCurrent / (float) bytesTotal * 100);
                    Utils.logDebug(tag, "ID:" + id + " bytesCurrent: " + bytesCurrent
                            + " bytesTotal: " + bytesTotal + " " + (int) progress + "%");
                }

                @Override
                public void onError(int id, Exception ex) {
                    Log.e(tag, "onError: ", ex);
                    mainActivity.dismissProgressDialog();
                }

            };

            AWSUploadManager.getInstance().upload(AWSPath, uploadFile, listener);
        }
    }

    /**
     * Sends the URL under the "resume_path" key. On success it updates and persists the cached
     * UserDetail, so the following loadResumeView reads the new URL. onStart skips the progress
     * dialog when the fragment is detached; the other callbacks do no such check.
     */
    void saveResumeUrl(final String url) {
        Log.i(tag, "saveResumeWS: " + url);

        HashMap<String, Object> map = new HashMap<>();
        map.put("resume_path", url);

        PortfolioWS.saveResume(map, new ResponseCallback() {
            @Override
            public void onStart() {
                if (getActivity() != null)
                    mainActivity.showProgressDialog();
            }

            @Override
            public void onSuccess(Object response) {
                handleSuccess((Response) response);
            }

            public void handleSuccess(Response pResponse) {
                mainActivity.dismissProgressDialog();
                UserDetail userDetail = UserRegistry.getUserDetail();
                userDetail.setResumeUrl(url);
                UserRegistry.saveUserDetails(userDetail);
                // Blanking the WebView first clears the old document before the new viewer page
                // loads.
                binding.resumeWebView.loadUrl("about:blank");
                loadResumeView();
            }

            @Override
            public void onFailure() {
                mainActivity.dismissProgressDialog();
            }
        });
    }

    /**
     * Starts the upload flow with the permission request instead of opening the picker directly.
     */
    public void onUploadClicked() {
        requestStoragePermission();
    }
}
