/*
 * Stand-in for the registration SDK's forgot-password screen (an outside SDK no registry serves):
 * the fields its generated view binding and members injector set. Sign-in services are not
 * rebuilt, so a reset request only reports that it can't be sent.
 */
package com.philips.cdp.registration.ui.traditional;

import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.philips.cdp.registration.User;
import com.philips.cdp.registration.events.EventHelper;
import com.philips.cdp.registration.settings.RegistrationHelper;
import com.philips.cdp.registration.ui.customviews.XRegError;
import com.philips.cdp.registration.ui.utils.NetworkUtility;
import com.philips.platform.uid.view.widget.InputValidationLayout;
import com.philips.platform.uid.view.widget.Label;
import com.philips.platform.uid.view.widget.ProgressBarButton;
import com.philips.platform.uid.view.widget.ValidationEditText;

public class ForgotPasswordFragment extends Fragment {

    NetworkUtility networkUtility;
    User user;
    RegistrationHelper registrationHelper;
    EventHelper eventHelper;

    InputValidationLayout usr_forgotpassword_inputId_inputValidation;
    ValidationEditText userIdEditText;
    ProgressBarButton sendEmailOrSMSButton;
    XRegError mRegError;
    ScrollView layoutScrollView;
    Label usr_forgotpassword_email_label;
    Label usr_forgotpassword_input_label;
    LinearLayout usrForgotPasswordBaseLayout;

    void sendRequestButton() {
        mRegError.setText("Password reset is not available");
    }
}
