/*
 * Stand-in for the consent widget's MyAccountUIEventListener (an outside SDK no registry serves):
 * told when the user taps the privacy notice in the consent list.
 */
package com.philips.platform.csw.permission;

public interface MyAccountUIEventListener {

    void onPrivacyNoticeClicked();
}
