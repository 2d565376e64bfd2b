/*
 * Stand-in for the consent widget's just-in-time consent screen (an outside SDK no registry
 * serves), built in code from JustInTimeConsentDependencies: the consent's text and help, an
 * accept and a reject button. Either answer is posted through the consent manager, then the
 * widget handler is told.
 */
package com.philips.platform.csw.justintime;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.philips.platform.appinfra.consentmanager.PostConsentCallback;
import com.philips.platform.pif.chi.ConsentError;
import com.philips.platform.pif.chi.datamodel.ConsentDefinition;
import com.philips.platform.uappframework.listener.ActionBarListener;

public class JustInTimeConsentFragment extends Fragment {

    private ActionBarListener updateTitleListener;

    public static JustInTimeConsentFragment newInstance(int containerId) {
        JustInTimeConsentFragment fragment = new JustInTimeConsentFragment();
        Bundle args = new Bundle();
        args.putInt("containerId", containerId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setUpdateTitleListener(ActionBarListener listener) {
        updateTitleListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        ConsentDefinition definition = JustInTimeConsentDependencies.consentDefinition;
        JustInTimeTextResources textResources = JustInTimeConsentDependencies.textResources;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(context);
        text.setText(definition.getText());
        layout.addView(text);
        if (definition.getHelpText() != 0) {
            TextView help = new TextView(context);
            help.setText(definition.getHelpText());
            help.setPadding(0, padding, 0, padding);
            layout.addView(help);
        }
        Button accept = new Button(context);
        accept.setText(textResources.acceptTextRes);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postConsent(true);
            }
        });
        layout.addView(accept);
        Button reject = new Button(context);
        reject.setText(textResources.rejectTextRes);
        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postConsent(false);
            }
        });
        layout.addView(reject);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (updateTitleListener != null) {
            updateTitleListener.updateActionBar(JustInTimeConsentDependencies.textResources.titleTextRes, false);
        }
    }

    private void postConsent(final boolean given) {
        JustInTimeConsentDependencies.appInfra.getConsentManager().storeConsentState(
                JustInTimeConsentDependencies.consentDefinition, given, new PostConsentCallback() {
                    @Override
                    public void onPostConsentSuccess() {
                        if (given) {
                            JustInTimeConsentDependencies.completionListener.onConsentGiven();
                        } else {
                            JustInTimeConsentDependencies.completionListener.onConsentRejected();
                        }
                    }

                    @Override
                    public void onPostConsentFailed(ConsentError error) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), error.getError(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
