/*
 * Shows a personal-advice menu offering shave advice and style advice, each reachable from both an
 * icon and a caption. bindViews wires all four views to onClick, which pushes the matching screen
 * onto the activity's fragment stack. Style advice picks its screen from a device-size integer
 * resource and a stored rendering flag; shave advice builds its fragment through FragmentFactory
 * so it can set a back-only header first. Back navigation pops the stack when it has more than one
 * entry and otherwise falls back to the explore screen.
 */
package com.philips.cl.di.picasso.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;
import com.philips.cl.di.figaro.fragments.StyleAdviceFragment;
import com.philips.cl.di.figaro.fragments.styleadvices.StyleAdvicePhotoFragment;
import com.philips.cl.di.figaro.utils.Fonts;
import com.philips.cl.di.figaro.utils.Utility;
import com.philips.cl.di.picasso.fragmentstack.BaseStackFragment;
import com.philips.cl.di.picasso.fragmentstack.factory.FragmentFactory;

public class PersonalAdviceFragment extends BaseStackFragment implements View.OnClickListener {
    public static final String TAG = PersonalAdviceFragment.class.getName().toString();
    private ImageView shaveAdviceIcon;
    private ImageView styleAdviceIcon;
    private TextView styleAdviceText;
    private TextView shaveAdviceText;
    private TextView titleText;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not applied against the
        // container.
        View rootView = inflater.inflate(R.layout.com_pace_personaladvice, null);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity exists, because removeLogo acts on the hosting activity's header.
        getStackActivity().removeLogo();
    }

    private void bindViews(View rootView) {
        shaveAdviceIcon = (ImageView) rootView.findViewById(R.id.iv_personal_advice_shaveadvice);
        shaveAdviceIcon.setOnClickListener(this);

        styleAdviceIcon = (ImageView) rootView.findViewById(R.id.iv_personal_advice_styleadvice);
        styleAdviceIcon.setOnClickListener(this);

        styleAdviceText = (TextView) rootView.findViewById(R.id.tv_personal_advice_styleadvice);
        styleAdviceText.setTypeface(Fonts.getCentraleSansLight(getActivity()));
        styleAdviceText.setOnClickListener(this);

        shaveAdviceText = (TextView) rootView.findViewById(R.id.tv_personal_advice_shaveadvice);
        shaveAdviceText.setTypeface(Fonts.getCentraleSansLight(getActivity()));
        shaveAdviceText.setOnClickListener(this);

        titleText = (TextView) rootView.findViewById(R.id.tv_personal_advice_title);
        // The title only gets a font; it has no click listener.
        titleText.setTypeface(Fonts.getCentraleSansLight(getActivity()));
    }

    @Override
    public void onClick(View view) {
        // Icon and caption ids map to the same two actions, so either view of a pair behaves
        // identically.
        switch (view.getId()) {
            case R.id.iv_personal_advice_shaveadvice:
                openShavingAdvice();
                break;
            case R.id.iv_personal_advice_styleadvice:
                openStyleAdvice();
                break;
            case R.id.tv_personal_advice_shaveadvice:
                openShavingAdvice();
                break;
            case R.id.tv_personal_advice_styleadvice:
                openStyleAdvice();
                break;
            default:
                break;
        }
    }

    private void openStyleAdvice() {
        // deviceSize is an integer resource chosen per configuration; only the values 600 and 720
        // can go straight to the photo screen, and only once style rendering has finished for this
        // app.
        int resourceValue = getResources().getInteger(R.integer.deviceSize);

        if (resourceValue == 600 || resourceValue == 720) {
            if (Utility.isStyleRenderingDone(getActivity().getApplicationContext()))
                getStackActivity().getFragmentStack().addFragmentToStack(StyleAdvicePhotoFragment.TAG, null, false);
            else
                getStackActivity().getFragmentStack().addFragmentToStack(StyleAdviceFragment.TAG, null, false);
        } else {
            getStackActivity().getFragmentStack().addFragmentToStack(StyleAdviceFragment.TAG, null, false);
        }
    }

    private void openShavingAdvice() {
        // The fragment is created here so its header layout can be set before stacking, whereas
        // openStyleAdvice passes null with the tag.
        BaseStackFragment fragment = FragmentFactory.getFragment(ShavingAdviceFragment.TAG);
        fragment.setHeaderId(R.layout.com_pace_navigation_bar_only_back);
        getStackActivity().getFragmentStack().addFragmentToStack(ShavingAdviceFragment.TAG, fragment, false);

    }

    @Override
    public void handleBackKey() {
        super.handleBackKey();

        // With more than one entry this is a plain pop; otherwise an explore screen already on the
        // stack is brought forward, or a new one is pushed if none is stacked.
        if (getStackActivity().getFragmentStack().getStackSize() > 1) {
            getStackActivity().getFragmentStack().navigateBack();
        } else if (getStackActivity().getFragmentStack().getStack().contains(ExploreScreenFragment.TAG)) {
            getStackActivity().getFragmentStack().navigateToFragment(ExploreScreenFragment.TAG);
        } else {
            getStackActivity().getFragmentStack().addFragmentToStack(ExploreScreenFragment.TAG, null, false);
        }

    }

}
