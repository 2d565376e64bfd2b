package com.philips.cl.di.figaro.utils;

/**
 * Beard colours the user can pick for rendering.
 */
public enum ColorEnum {
	black, brown, blond, red
}
