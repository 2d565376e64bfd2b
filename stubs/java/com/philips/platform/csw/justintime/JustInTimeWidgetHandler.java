/*
 * Stand-in for the consent widget's JustInTimeWidgetHandler (an outside SDK no registry serves):
 * told once the user's answer on the just-in-time consent screen is stored.
 */
package com.philips.platform.csw.justintime;

public interface JustInTimeWidgetHandler {

    void onConsentGiven();

    void onConsentRejected();
}
