/*
 * Shows one image full screen. On its first call, onCreateView inflates the layout and asks
 * Picasso to load the image named in the fragment arguments. Every later call returns that same
 * cached view.
 */
package com.dradavik.dradavik.portfolio.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dradavik.dradavik.R;
import com.dradavik.dradavik.base.PortfolioBaseFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ProfileImageFragment extends PortfolioBaseFragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_profile_image_fullscreen, null, false);
            Log.i("JobExpectationFrag : ", "inside onCreateView");
            loadProfileImage();
        }
        // A view kept from an earlier call may still sit in its old container, so detaching it
        // first lets the framework attach it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void loadProfileImage() {
        ImageView imageView = (ImageView) rootView.findViewById(R.id.profile_pic_image_full);
        RequestCreator creator;
        // Arguments must be set before the view is created; "is_uri" picks whether "data_uri" is
        // parsed into a Uri or handed to Picasso as a plain string.
        String uriString = getArguments().getString("data_uri");
        boolean is_uri = getArguments().getBoolean("is_uri");
        if(is_uri) {
            Uri uri = Uri.parse(uriString);
            creator = Picasso.get().load(uri);
        } else {
            creator = Picasso.get().load(uriString);
        }

        creator.into(imageView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
