/*
 * Part of the registration SDK stand-in (an outside SDK no registry serves): a plain sign-in
 * screen built in code. Sign-in is not rebuilt: its one button marks the user signed in with the
 * given name and e-mail entered and tells the UserRegistrationUIEventListener; two links tell it
 * of the terms and privacy policy taps.
 */
package com.philips.cdp.registration.ui.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.philips.cdp.registration.User;
import com.philips.cdp.registration.listener.UserRegistrationUIEventListener;

public class SignInFragment extends Fragment {

    static final String TAG = "SignInFragment";

    private UserRegistrationUIEventListener listener;

    void setListener(UserRegistrationUIEventListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        final User user = new User(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        final EditText givenName = new EditText(context);
        givenName.setHint("Given name");
        givenName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        givenName.setText(user.getGivenName());
        layout.addView(givenName);
        final EditText email = new EditText(context);
        email.setHint("E-mail");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        email.setText(user.getEmail());
        layout.addView(email);
        Button signIn = new Button(context);
        signIn.setText("Sign in");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = givenName.getText().toString().trim();
                String address = email.getText().toString().trim();
                if (name.isEmpty()) {
                    givenName.setError("Required");
                    return;
                }
                if (address.isEmpty()) {
                    email.setError("Required");
                    return;
                }
                user.signIn(name, address);
                if (listener != null) {
                    listener.onUserRegistrationComplete(getActivity());
                }
            }
        });
        layout.addView(signIn);
        layout.addView(createLink(context, "Terms and conditions", padding, false));
        layout.addView(createLink(context, "Privacy policy", padding, true));
        return layout;
    }

    private TextView createLink(Context context, String text, int padding, final boolean privacyPolicy) {
        TextView link = new TextView(context);
        link.setText(text);
        link.setPadding(0, padding, 0, 0);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (privacyPolicy) {
                    listener.onPrivacyPolicyClick(getActivity());
                } else {
                    listener.onTermsAndConditionClick(getActivity());
                }
            }
        });
        return link;
    }
}
