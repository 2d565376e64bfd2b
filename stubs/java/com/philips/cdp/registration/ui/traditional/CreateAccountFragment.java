/*
 * Stand-in for the registration SDK's create-account screen (an outside SDK no registry serves):
 * the fields and click methods its generated view binding uses. Sign-in is not rebuilt: creating
 * the account marks the user signed in with the first name and e-mail entered.
 */
package com.philips.cdp.registration.ui.traditional;

import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.philips.cdp.registration.User;
import com.philips.cdp.registration.ui.customviews.XRegError;
import com.philips.platform.uid.view.widget.CheckBox;
import com.philips.platform.uid.view.widget.InputValidationLayout;
import com.philips.platform.uid.view.widget.Label;
import com.philips.platform.uid.view.widget.ProgressBarButton;
import com.philips.platform.uid.view.widget.ValidationEditText;

public class CreateAccountFragment extends Fragment {

    LinearLayout usrCreateScreenPasswordValidationLayout;
    CheckBox usrCreatescreenMarketingmailsCheckbox;
    CheckBox usrCreatescreenTermsandconditionsCheckbox;
    ValidationEditText usrCreateScreenFirstNameTextField;
    ValidationEditText usrCreateScreenLastNameTextField;
    Label lastNamelabel;
    InputValidationLayout usrCreateScreenFirstNameInputValidation;
    InputValidationLayout usrCreateScreenLastNameInputValidation;
    ValidationEditText usrCreateScreenPasswordTextField;
    InputValidationLayout usrCreateScreenPasswordInputValidationField;
    XRegError usrCreatescreenErrorView;
    XRegError usrCreatescreenTermsandconditionsalertView;
    ScrollView usrCreateScreenRootLayoutScrollView;
    InputValidationLayout usrCreatescreenEmailormobileInputValidationLayout;
    ValidationEditText usrCreatescreenEmailormobileTextfield;
    ProgressBar usrCreatescreenPasswordProgressbar;
    Label usrCreatescreenPasswordstrengthLabel;
    Label usrCreatescreenPasswordhintLabel;
    Button usrCreatescreenSwitchtologinButton;
    ProgressBarButton usrCreatescreenCreateButton;
    LinearLayout usrCreateScreenBaseLayoutLinearLayout;
    Label usrCreatescreenEmailormobileLabel;

    void setSwitchToLogin() {
        getFragmentManager().popBackStack();
    }

    /**
     * The SDK's screen creates the account through its registration service; this one marks the
     * user signed in at once, without checking the password, the terms box or whether any field is
     * empty.
     */
    void createButtonWithProgressBar() {
        new User(getActivity()).signIn(usrCreateScreenFirstNameTextField.getText().toString(),
                usrCreatescreenEmailormobileTextfield.getText().toString());
    }
}
