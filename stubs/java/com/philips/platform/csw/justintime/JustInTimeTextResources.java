/*
 * Stand-in for the consent widget's JustInTimeTextResources (an outside SDK no registry serves):
 * the string resources of the just-in-time consent screen's title and buttons.
 */
package com.philips.platform.csw.justintime;

public class JustInTimeTextResources {

    public int titleTextRes;
    public int acceptTextRes;
    public int rejectTextRes;
}
