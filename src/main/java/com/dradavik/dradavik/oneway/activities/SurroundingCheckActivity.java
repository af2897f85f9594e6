/*
 * Shows instructions and two checkboxes, and reveals the proceed button only while both boxes are
 * checked. Proceeding opens the sample video screen and closes this one. The instruction text is
 * replaced when the flow is "var_flow".
 */
package com.dradavik.dradavik.oneway.activities;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.databinding.BackgroundClothingCheckBinding;
import com.dradavik.dradavik.oneway.OneWayFlowConfig;

public class SurroundingCheckActivity extends BaseActivity {
    Context        context;
    BackgroundClothingCheckBinding binding;

    void showProceedButton(){
        binding.btnProceed.setVisibility(View.VISIBLE);
    }

    void hideProceedButton(){
        binding.btnProceed.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(binding == null) {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_surrounding_check);
        }
        context = this;
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if(OneWayFlowConfig.getInstance().getFlowName().equals("var_flow")){
            binding.tvInstructions.setText(R.string.for_better_quality_video_pitch_please_ensure_the_following);
        }

        // Hidden at start. The checkbox listeners below reveal it only when both boxes are
        // checked.
        hideProceedButton();

        binding.firstCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads both boxes instead of isChecked, so a change to either box re-evaluates
                // the pair. The second listener does the same.
                if(binding.firstCheckBox.isChecked() && binding.secondCheckBox.isChecked()){
                    showProceedButton();
                }
                else {
                    hideProceedButton();
                }
            }
        });

        binding.secondCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(binding.firstCheckBox.isChecked() && binding.secondCheckBox.isChecked()){
                    showProceedButton();
                }
                else {
                    hideProceedButton();
                }
            }
        });

        binding.btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks both boxes again before navigating, so a click only goes through when
                // both are checked. Finishing keeps back from returning to this checklist.
                if(binding.firstCheckBox.isChecked() && binding.secondCheckBox.isChecked()){
                    Intent intent = new Intent(context, SampleVideoActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

}
