package com.dradavik.dradavik.portfolio;

import android.os.Bundle;

import com.dradavik.dradavik.base.BaseActivity;
import com.dradavik.dradavik.portfolio.fragments.ProfileImageFragment;

/**
 * Shows one picture over the whole screen. It is opened with the picture's URL under "image_url";
 * ProfileImageFragment shows it, reading the URL as the string "data_uri" ("is_uri" false).
 */
public class FullscreenImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = new Bundle();
        arguments.putString("data_uri", getIntent().getStringExtra("image_url"));
        arguments.putBoolean("is_uri", false);
        ProfileImageFragment fragment = new ProfileImageFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
