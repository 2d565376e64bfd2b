/*
 * Inflates the static how-to video overlay layout and returns it as the fragment's view.
 */
package com.philips.cl.di.picasso.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;

public class HowToVideoOverlayFragment extends BaseStackFragment {
    public static final String TAG = HowToVideoOverlayFragment.class.getSimpleName();


    private View view = null;

    /**
     * The lint warning is suppressed because the layout is inflated with a null parent.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.com_pace_howto_video, null);
        return view;
    }


}
