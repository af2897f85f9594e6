/*
 * Walks the user through device checks before a recorded interview, each one shown as a
 * DeviceCheckFragment in a single container. onCreate counts the steps from the microphone,
 * storage and camera permission states and shows one page dot per step. It then opens the first
 * step: storage if missing, else the microphone permission if missing, else the microphone test.
 * showStep builds each fragment with its step's ordinal under fragment_type, advances currentStep,
 * highlights the matching dot through findRootView and pushes the fragment onto the back stack.
 * onBackPressed reverses the counter and the dot in the same way.
 */
package com.dradavik.dradavik.oneway.activities;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.databinding.OnboardingBaseBinding;
import com.dradavik.dradavik.oneway.fragments.DeviceCheckFragment;
import com.dradavik.dradavik.utils.PermissionHelper;

public class PermissionsActivity extends BaseActivity {
    OnboardingBaseBinding binding;

    /**
     * Stays true until the first fragment is committed, so only the first step appears without
     * slide animations.
     */
    Boolean firstStep = true;
    /**
     * Total number of steps for the dot row, counted in onCreate.
     */
    int stepCount = 0;
    /**
     * Initialised from stepCount while that is still 0. showStep adds one per step shown and
     * onBackPressed subtracts one, so it holds the 1-based position of the visible step.
     */
    public int currentStep = stepCount;
    public String whichFlow = "";

    /**
     * The order of the constants matters. showStep sends each one's ordinal, so STORAGE_PERMISSION
     * sends 0 and CAMERA_PERMISSION sends 4, and reordering them changes the number each fragment
     * receives.
     */
    public enum PermissionStep {
        STORAGE_PERMISSION,
        MICROPHONE_PERMISSION,
        MICROPHONE_TEST,
        AUDIO_TEST,
        CAMERA_PERMISSION
    }

    /**
     * A null args bundle is replaced with a new one. The switch covers every constant, so any
     * non-null step yields a fragment.
     */
    public void showStep(PermissionStep step, Bundle args) {
        if (args == null) {
            args = new Bundle();
        }
        Fragment fragment = null;
        switch (step) {
            case STORAGE_PERMISSION:
                fragment = new DeviceCheckFragment();
                args.putInt("fragment_type", PermissionStep.STORAGE_PERMISSION.ordinal());
                break;
            case MICROPHONE_PERMISSION:
                fragment = new DeviceCheckFragment();
                args.putInt("fragment_type", PermissionStep.MICROPHONE_PERMISSION.ordinal());
                break;
            case MICROPHONE_TEST:
                fragment = new DeviceCheckFragment();
                args.putInt("fragment_type", PermissionStep.MICROPHONE_TEST.ordinal());
                break;
            case AUDIO_TEST:
                fragment = new DeviceCheckFragment();
                args.putInt("fragment_type", PermissionStep.AUDIO_TEST.ordinal());
                break;
            case CAMERA_PERMISSION:
                fragment = new DeviceCheckFragment();
                args.putInt("fragment_type", PermissionStep.CAMERA_PERMISSION.ordinal());
                break;
        }

        if (fragment != null) {
            // The counter rises before findRootView, so the dot of the step being shown is the one
            // highlighted.
            currentStep++;
            findRootView();
            if (args != null) {
                fragment.setArguments(args);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!firstStep){
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

            }
            transaction.replace(R.id.fragmentContainer, fragment);
            // Every step, the first included, goes on the back stack. onBackPressed relies on a
            // count of 1 meaning only the first step is showing.
            transaction.addToBackStack(null);
            transaction.commit();
            firstStep = false;
        }
    }

    /**
     * Does nothing when there is at most one step. Otherwise it resets every dot and makes the dot
     * at currentStep visible and selected; a currentStep of 0 or above 4 leaves all dots normal.
     * For example, with stepCount 3 and currentStep 2, the second dot is selected.
     */
    public void findRootView(){
        if (stepCount > 1) {
            resetPageIndicators();
            ImageView view = null;
            switch (currentStep) {
                case 1:
                    binding.pageIndicator1.setVisibility(View.VISIBLE);
                    view = binding.pageIndicator1;
                    break;
                case 2:
                    binding.pageIndicator2.setVisibility(View.VISIBLE);
                    view = binding.pageIndicator2;
                    break;
                case 3:
                    binding.pageIndicator3.setVisibility(View.VISIBLE);
                    view = binding.pageIndicator3;
                    break;
                case 4:
                    binding.pageIndicator4.setVisibility(View.VISIBLE);
                    view = binding.pageIndicator4;
                    break;
                default:
                    return;
            }
            view.setBackground(getResources().getDrawable(R.drawable.page_indicator_selected));
        }
    }
    void resetPageIndicators() {
        binding.pageIndicator1.setBackground(getResources().getDrawable(R.drawable.page_indicator_normal));
        binding.pageIndicator2.setBackground(getResources().getDrawable(R.drawable.page_indicator_normal));
        binding.pageIndicator3.setBackground(getResources().getDrawable(R.drawable.page_indicator_normal));
        binding.pageIndicator4.setBackground(getResources().getDrawable(R.drawable.page_indicator_normal));
    }

    @Override
    public void onBackPressed() {
        // With only the first step left, back closes the activity instead of popping to an empty
        // container.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            // Decremented before the pop, so the dot of the step being returned to is highlighted.
            currentStep -= 1;
            findRootView();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (binding == null) {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_permissions);
        }

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Without the extra, whichFlow keeps its empty default.
        if(getIntent() != null && getIntent().hasExtra("which_flow")){
            whichFlow = getIntent().getStringExtra("which_flow");
        }

        // Each missing permission adds a step, and the final microphone test always adds one. With
        // everything granted, stepCount is 1 and no dots show.
        int microphonePermission = PermissionHelper.getPermissionStatus(this, this, Manifest.permission.RECORD_AUDIO);
        int storagePermission = PermissionHelper.getPermissionStatus(this, this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = PermissionHelper.getPermissionStatus(this, this, Manifest.permission.CAMERA);

        if (microphonePermission == PermissionHelper.STATUS_GRANTED) {
//            granted
        } else {
//            denied
            stepCount++;
        }

        if (storagePermission == PermissionHelper.STATUS_GRANTED) {
//            granted
        } else {
//            denied
            stepCount++;
        }
        if (cameraPermission == PermissionHelper.STATUS_GRANTED) {
//            granted
        } else {
//            denied
            stepCount++;
        }

//        final microphone test
        stepCount++;

        // All dots start hidden, and with more than one step the first stepCount of them are
        // shown. For example, with storage and camera missing and the microphone granted,
        // stepCount is 1+1+1 = 3, so dots one to three show.
        binding.pageIndicator1.setVisibility(View.GONE);
        binding.pageIndicator2.setVisibility(View.GONE);
        binding.pageIndicator3.setVisibility(View.GONE);
        binding.pageIndicator4.setVisibility(View.GONE);

        if (stepCount > 1) {
            for (int i = 1; i <= stepCount; i++) {
                ImageView view;
                switch (i){
                    case 1:
                        view = binding.pageIndicator1;
                        view.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        view = binding.pageIndicator2;
                        view.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        view = binding.pageIndicator3;
                        view.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        view = binding.pageIndicator4;
                        view.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }


        // Camera permission plays no part in choosing the first step; only storage, then the
        // microphone, decide it.
        if (storagePermission == PermissionHelper.STATUS_GRANTED) {
            if (microphonePermission == PermissionHelper.STATUS_GRANTED) {
                showStep(PermissionStep.MICROPHONE_TEST, null);
            } else {
                showStep(PermissionStep.MICROPHONE_PERMISSION, null);
            }
        } else {
            showStep(PermissionStep.STORAGE_PERMISSION, null);
        }

    }

}
