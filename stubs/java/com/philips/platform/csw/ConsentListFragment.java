/*
 * Stand-in for the consent widget's consent list screen (an outside SDK no registry serves), built
 * in code: one switch per consent definition, showing its state from the consent manager; a change
 * is posted through the consent manager (and undone when posting fails). A consent's help text
 * opens its detail screen on the back stack; a privacy notice link tells the PermissionHelper's
 * listener.
 */
package com.philips.platform.csw;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.philips.platform.appinfra.consentmanager.ConsentManagerInterface;
import com.philips.platform.appinfra.consentmanager.FetchConsentCallback;
import com.philips.platform.appinfra.consentmanager.PostConsentCallback;
import com.philips.platform.csw.permission.MyAccountUIEventListener;
import com.philips.platform.csw.permission.PermissionHelper;
import com.philips.platform.csw.permission.uielement.SilenceableSwitch;
import com.philips.platform.pif.chi.ConsentError;
import com.philips.platform.pif.chi.datamodel.ConsentDefinition;
import com.philips.platform.pif.chi.datamodel.ConsentDefinitionStatus;
import com.philips.platform.pif.chi.datamodel.ConsentStates;

import java.util.ArrayList;
import java.util.List;

public class ConsentListFragment extends Fragment {

    static final String TAG = "ConsentListFragment";

    private ConsentManagerInterface consentManager;
    private List<ConsentDefinition> consentDefinitions = new ArrayList<ConsentDefinition>();

    void setUp(ConsentManagerInterface consentManager, List<ConsentDefinition> consentDefinitions) {
        this.consentManager = consentManager;
        this.consentDefinitions = consentDefinitions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(padding, padding, padding, padding);
        for (final ConsentDefinition definition : consentDefinitions) {
            list.addView(createSwitch(context, definition));
            if (definition.getHelpText() != 0) {
                TextView help = new TextView(context);
                help.setText(definition.getHelpText());
                help.setPadding(0, 0, 0, padding);
                help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getFragmentManager().beginTransaction()
                                .replace(getId(), ConsentDetailFragment.newInstance(definition), ConsentDetailFragment.TAG)
                                .addToBackStack(ConsentDetailFragment.TAG).commit();
                    }
                });
                list.addView(help);
            }
        }
        TextView privacyNotice = new TextView(context);
        privacyNotice.setText("Privacy notice");
        privacyNotice.setPadding(0, padding, 0, padding);
        privacyNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAccountUIEventListener listener = PermissionHelper.getInstance().getMyAccountUIEventListener();
                if (listener != null) {
                    listener.onPrivacyNoticeClicked();
                }
            }
        });
        list.addView(privacyNotice);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        return scrollView;
    }

    private View createSwitch(Context context, final ConsentDefinition definition) {
        final SilenceableSwitch consentSwitch = new SilenceableSwitch(context);
        consentSwitch.setText(definition.getText());
        consentSwitch.setEnabled(false);
        consentManager.fetchConsentTypeState(definition.getTypes().get(0), new FetchConsentCallback() {
            @Override
            public void onGetConsentSuccess(ConsentDefinitionStatus consentDefinitionStatus) {
                consentSwitch.setChecked(consentDefinitionStatus.getConsentState() == ConsentStates.active, false);
                consentSwitch.setEnabled(true);
            }

            @Override
            public void onGetConsentFailed(ConsentError error) {
                showMessage(error.getError());
            }
        });
        consentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                consentManager.storeConsentState(definition, isChecked, new PostConsentCallback() {
                    @Override
                    public void onPostConsentSuccess() {
                        if (!isChecked && definition.getRevokeWarningText() != 0 && getActivity() != null) {
                            showMessage(getString(definition.getRevokeWarningText()));
                        }
                    }

                    @Override
                    public void onPostConsentFailed(ConsentError error) {
                        consentSwitch.setChecked(!isChecked, false);
                        showMessage(error.getError());
                    }
                });
            }
        });
        return consentSwitch;
    }

    private void showMessage(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }
}
