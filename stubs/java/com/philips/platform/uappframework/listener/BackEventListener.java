/*
 * Stand-in for the micro-app framework's BackEventListener (an outside SDK no registry serves):
 * a component's fragment answers whether it consumed the back key.
 */
package com.philips.platform.uappframework.listener;

public interface BackEventListener {

    boolean handleBackEvent();
}
