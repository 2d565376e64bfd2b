/*
 * Part of the consent widget stand-in (an outside SDK no registry serves): a consent's detail
 * screen, built in code, opened from the consent's help text in the consent list and put on the
 * host activity's back stack.
 */
package com.philips.platform.csw;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.philips.platform.pif.chi.datamodel.ConsentDefinition;

public class ConsentDetailFragment extends Fragment {

    static final String TAG = "ConsentDetailFragment";

    static ConsentDetailFragment newInstance(ConsentDefinition definition) {
        ConsentDetailFragment fragment = new ConsentDetailFragment();
        Bundle args = new Bundle();
        args.putInt("text", definition.getText());
        args.putInt("helpText", definition.getHelpText());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(getArguments().getInt("text"));
        layout.addView(title);
        TextView help = new TextView(context);
        help.setText(getArguments().getInt("helpText"));
        help.setPadding(0, padding, 0, 0);
        layout.addView(help);
        return layout;
    }
}
