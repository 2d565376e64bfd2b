/*
 * Stand-in for the registration SDK's UserRegistrationUIEventListener (an outside SDK no registry
 * serves): told by the sign-in screen when the user is signed in or taps its legal links.
 */
package com.philips.cdp.registration.listener;

import android.app.Activity;

public interface UserRegistrationUIEventListener {

    void onUserRegistrationComplete(Activity activity);

    void onPrivacyPolicyClick(Activity activity);

    void onTermsAndConditionClick(Activity activity);
}
