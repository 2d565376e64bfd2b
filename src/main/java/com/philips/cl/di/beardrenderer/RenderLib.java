/*
 * Declares JNI entry points into the native beardrenderer library for renderer setup and teardown,
 * frame drawing, texture upload, colour and light settings, and light-map generation.
 */
package com.philips.cl.di.beardrenderer;

public class RenderLib {

	static {
		// Runs once at class initialization, before any native method can bind; a missing library
		// throws UnsatisfiedLinkError.
		System.loadLibrary("beardrenderer");
	}
	
	public static native long InitRenderer(int screenWidth, int screenHeight, float outerborder[]);

	public static native void DestroyRenderer();

	public static native void RenderFrame();

	public static native void LoadTexture(byte[] data, int width, int height, int type);

	public static native void LoadStubleTexture(byte[] data, int width, int height);

	public static native void SetLayerColor(float color[], int layerNum);

	public static native void SetLightSaturationGama(float saturation, float gama);

	public static native byte[] GenerateLightMap(byte[] data, int width, int height);
	
	public static native void CleanupTexture();
	
	public static native void DeleteRenderer(long rendererInstance);
	
	public static native float GetSharpness();
	public static native void UpdateVertex(float[] offset);
	
	public static native byte[] GenerateLightMapFLD(byte[] data, int width, int height, float[] colors, int colorCount);
	
}
