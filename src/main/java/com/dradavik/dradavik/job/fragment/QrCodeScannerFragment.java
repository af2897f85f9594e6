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
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

/**
 * Reads detections from the camera and passes the job_id query parameter of the first one to
 * JobBarCodeScannerActivity.
 */
public class QrCodeScannerFragment extends BaseFragment {

    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    SurfaceBinding binding;
    private volatile boolean jobIdReturned;

    /**
     * Called from onResume(); the detector, camera source and surface callback are built on the
     * first call only. The callback starts the same camera source whenever the surface is created
     * again, and onDestroy() releases it.
     */
    private void setupBarcodeDetector() {
        if (cameraSource != null) {
            return;
        }
        barcodeDetector = new BarcodeDetector.Builder(getContext()).setBarcodeFormats(0).build();
        cameraSource = new CameraSource.Builder(getContext(), barcodeDetector).setAutoFocusEnabled(true).build();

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
                cameraSource.stop();
            }
        });

        barcodeDetector.setProcessor(new Detector.Processor<Barcode>(){
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                // Only the first detection is used. Its displayValue is parsed as a URI, and
                // getQueryParameter gives null when job_id is absent.
                if (barcodes.size() != 0 && !jobIdReturned) {
                    Uri parsedUri = Uri.parse(barcodes.valueAt(0).displayValue);
                    String jobUuid = parsedUri.getQueryParameter("job_id");
                    // getActivity() has to be a JobBarCodeScannerActivity, or this cast throws
                    // ClassCastException.
                    JobBarCodeScannerActivity activity = (JobBarCodeScannerActivity) getActivity();
                    if (activity != null) {
                        jobIdReturned = true;
                        activity.returnJobId(jobUuid);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (binding == null) {
            // Only the binding is created here; the detector is set up from onResume().
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_job_qrcode_scanner, container, false);
        }
        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // camera permission request from startCamera()
            case 201: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    Utils.showToastMessage("Permission Denied");
                    // Without the camera the scanner cannot work, so denial shows a toast and
                    // finishes getActivity().
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts the camera only when CAMERA is granted. Otherwise it requests the permission with
     * code 201, and onRequestPermissionsResult calls back here once it is granted. An IOException
     * from cameraSource.start is only printed.
     */
    void startCamera() {
        try {
            if (android.support.v4.app.ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                cameraSource.start(binding.surfaceView.getHolder());
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 201);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupBarcodeDetector();
    }

    @Override
    public void onDestroy() {
        // Releasing the camera source releases its detector too.
        if (cameraSource != null) {
            cameraSource.release();
        }
        super.onDestroy();
    }
}
