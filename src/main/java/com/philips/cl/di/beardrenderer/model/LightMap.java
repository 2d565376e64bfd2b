/*
 * Keeps a light map as a serializable byte array with a sharpness value.
 */
package com.philips.cl.di.beardrenderer.model;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class LightMap implements Serializable {

	private static final long serialVersionUID = 1L;

	private byte[] photoLighMapByte;
	private float sharpness;

	/**
	 * Returns a new buffer each call, left at position equal to its length; 4 bytes give position
	 * 4 and remaining 0, so readers flip first. Returns null when unset.
	 */
	public ByteBuffer getPhotoLightMap() {
		if (photoLighMapByte != null) {
			ByteBuffer b = ByteBuffer.allocate(photoLighMapByte.length);
			b.put(photoLighMapByte);
			return b;
		} else {
			return null;
		}
	}

	public void setPhotoLightMap(byte[] photoLightMap) {
		this.photoLighMapByte = Arrays.copyOf(photoLightMap, photoLightMap.length);
	}

	/**
	 * Flips first, so it copies bytes 0 up to the buffer's old position.
	 */
	public void setPhotoLightMap(ByteBuffer b) {
		((Buffer) b).flip();
		this.photoLighMapByte = new byte[b.remaining()];
		b.get(this.photoLighMapByte);
	}

	public float getSharpness() {
		return sharpness;
	}

	public void setSharpness(float adaptedSharpness) {
		this.sharpness = adaptedSharpness;
	}

}
