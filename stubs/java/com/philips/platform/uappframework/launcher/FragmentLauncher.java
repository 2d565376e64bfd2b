/*
 * Stand-in for the micro-app framework's FragmentLauncher (an outside SDK no registry serves):
 * names the activity and the container a component puts its first fragment in, and the listener
 * that gets its titles.
 */
package com.philips.platform.uappframework.launcher;

import android.support.v4.app.FragmentActivity;

import com.philips.platform.uappframework.listener.ActionBarListener;

public class FragmentLauncher {

    private final FragmentActivity fragmentActivity;
    private final int containerId;
    private final ActionBarListener actionBarListener;
    private int enterAnimation;
    private int exitAnimation;

    public FragmentLauncher(FragmentActivity fragmentActivity, int containerId, ActionBarListener actionBarListener) {
        this.fragmentActivity = fragmentActivity;
        this.containerId = containerId;
        this.actionBarListener = actionBarListener;
    }

    public void setCustomAnimation(int enterAnimation, int exitAnimation) {
        this.enterAnimation = enterAnimation;
        this.exitAnimation = exitAnimation;
    }

    public FragmentActivity getFragmentActivity() {
        return fragmentActivity;
    }

    public int getParentContainerResourceID() {
        return containerId;
    }

    public ActionBarListener getActionbarListener() {
        return actionBarListener;
    }

    public int getEnterAnimation() {
        return enterAnimation;
    }

    public int getExitAnimation() {
        return exitAnimation;
    }
}
