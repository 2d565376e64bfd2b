/*
 * Stand-in for the registration SDK's NetworkUtility (an outside SDK no registry serves): only the
 * type its screens are injected with; the stand-in signs in without a network.
 */
package com.philips.cdp.registration.ui.utils;

public class NetworkUtility {
}
