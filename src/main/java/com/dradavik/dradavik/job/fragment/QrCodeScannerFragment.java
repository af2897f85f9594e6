package com.dradavik.dradavik.job.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseFragment;
import com.dradavik.dradavik.databinding.SurfaceBinding;
import com.dradavik.dradavik.job.JobBarCodeScannerActivity;
import com.dradavik.dradavik.utils.Utils;

import java.io.IOException;

/**
 * Reads detections from the camera and passes the job_id query parameter of the first one to
 * JobBarCodeScannerActivity.
 */
public class QrCodeScannerFragment extends BaseFragment {

    private com.google.android.gms.vision.a.b_2 barcodeDetector;
    private com.google.android.gms.vision.a_2 cameraSource;
    SurfaceBinding binding;

    /**
     * Called from y(), so the detector and camera source are rebuilt each time y() runs.
     */
    private void setupBarcodeDetector() {
        barcodeDetector = new com.google.android.gms.vision.a.b_2.a_2(m()).a(0).a();
        cameraSource = new com.google.android.gms.vision.a_2.a_3(m(), barcodeDetector).a(true).a();

        binding.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The camera is started only once the surface exists. startCamera asks for the
                // permission first if it is missing.
                startCamera();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                cameraSource.a();
            }
        });

        barcodeDetector.a(new com.google.android.gms.vision.b_2.b_3<com.google.android.gms.vision.a.a_2>(){
            @Override
            public void a() {

            }

            @Override
            public void a(com.google.android.gms.vision.b_2.a_2<com.google.android.gms.vision.a.a_2> detections) {
                final SparseArray<com.google.android.gms.vision.a.a_2> barcodes = detections.a();
                // Only the first detection is used. Its c value is parsed as a URI, and
                // getQueryParameter gives null when job_id is absent.
                if (barcodes.size() != 0) {
                    Uri parsedUri = Uri.parse(barcodes.valueAt(0).c);
                    String jobUuid = parsedUri.getQueryParameter("job_id");
                    // o() has to be a JobBarCodeScannerActivity, or this cast throws
                    // ClassCastException.
                    JobBarCodeScannerActivity activity = (JobBarCodeScannerActivity) o();
                    activity.returnJobId(jobUuid);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (binding == null) {
            // Only the binding is created here; the detector is set up from y().
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_job_qrcode_scanner, container, false);
        }
        return binding.e();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // camera permission request from startCamera()
            case 201: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    Utils.showToastMessage("Permission Denied");
                    // Without the camera the scanner cannot work, so denial shows a toast and
                    // finishes o().
                    o().finish();
                }
            }
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    /**
     * Starts the camera only when CAMERA is granted. Otherwise it requests the permission with
     * code 201, and onRequestPermissionsResult calls back here once it is granted. An IOException
     * from cameraSource.a is only printed.
     */
    void startCamera() {
        try {
            if (android.support.v4.app.a_2.b(o(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                cameraSource.a(binding.surfaceView.getHolder());
            } else {
                a(new String[]{Manifest.permission.CAMERA}, 201);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void y() {
        super.y();
        setupBarcodeDetector();
    }
}
