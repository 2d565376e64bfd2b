/*
 * Stand-in for the micro-app framework's ActionBarListener (an outside SDK no registry serves):
 * a launched component reports its screen title through it.
 */
package com.philips.platform.uappframework.listener;

public interface ActionBarListener {

    void updateActionBar(int titleResId, boolean showBack);

    void updateActionBar(String title, boolean showBack);
}
