/*
 * Decodes images from assets, resources or files into byte buffers with width and height, around
 * one lazily created shared instance. The asset path reads packed ARGB pixels and passes them to
 * loadTextureFromIntBuffer, which repacks them as RGBA, flips the rows and writes the result into
 * the shared instance, so each call replaces what earlier callers received. The path loader keeps
 * its buffer in mData between calls and reuses it when it is large enough. refreshTexture drops
 * that buffer so the next load allocates again.
 */
package com.philips.cl.di.beardrenderer;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LightMapTexture {
	public ByteBuffer mData;
	public int mWidth;
	public int mHeight;
	public int mChannels;
	public int[] mTextureID = new int[1];
	/**
	 * Set to true only by loadTextureFromIntBuffer; nothing here resets it.
	 */
	public boolean mSuccess = false;
	
	private	static LightMapTexture lightMapInstance;
	
	/**
	 * Lazy creation under the class lock, so concurrent first calls still share one instance.
	 */
	public synchronized static LightMapTexture getInstance() {
		if(lightMapInstance == null) {
			lightMapInstance = new LightMapTexture();
		}
		return lightMapInstance;
	}
	
	public void clearTexture(){
		if(mData!=null){
			// clear() only resets position and limit; the bytes and the buffer itself stay in
			// place.
			mData.clear();
		}
		System.gc();
	}
	
	public void refreshTexture(){
		// With the reference gone, the next loadTextureFromPath takes its allocation branch
		// instead of reusing the old buffer.
		mData =null;
	}
	
	public static LightMapTexture loadTextureFromAssets(String filepath, AssetManager assets){
		InputStream input = null;
		int[] srcData;
		try {
			// Only an IOException becomes a null result. A stream the decoder rejects yields a
			// null bitmap, and the NullPointerException from getWidth reaches the caller.
			input = assets.open(filepath, AssetManager.ACCESS_BUFFER); 
			Bitmap texture = BitmapFactory.decodeStream(new BufferedInputStream(input));
			srcData = new int[texture.getWidth() * texture.getHeight()];
			texture.getPixels(srcData, 0, texture.getWidth(), 0, 0, texture.getWidth(), texture.getHeight());
			return loadTextureFromIntBuffer(srcData, texture.getWidth(), texture.getHeight());
		} catch (IOException e) {
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					// ignore close failure
				}
			}
		}
	}
	
	
	/**
	 * Pixels are copied into this object's mData in the bitmap's own layout, while width and
	 * height go to the passed texture, which is returned. Any exception is printed and null is
	 * returned.
	 */
	public SingleTexture loadTextureFromResources(Resources resources, int resourceId, SingleTexture texture){
		try{
		   Bitmap bitmap  = BitmapFactory.decodeResource(resources, resourceId, new BitmapFactory.Options());
		   mData = ByteBuffer.allocateDirect(bitmap.getByteCount());

		   bitmap.copyPixelsToBuffer(mData);
		   texture.mWidth= bitmap.getWidth();
		   texture.mHeight= bitmap.getHeight();
		   
		   if(bitmap != null) {
		      bitmap.recycle();
		   }
		   
		   return texture;
		} catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	public LightMapTexture loadTextureFromPath(String imagePath, LightMapTexture texture, float resizeFactor, boolean useFixedSize) {
		try {
			Bitmap bitmap = BitmapFactory.decodeFile (imagePath, new BitmapFactory.Options ());
			if (bitmap == null) {
				// With no decodable image, texture.mData is filled with 1024*1024*4 zero bytes and
				// reported as 1024x1024. A missing or smaller buffer throws here, and the final
				// catch then sets texture.mData to null.
				texture.mData.clear ();
				texture.mData.put (new byte[1024 * 1024 * 4]);
				texture.mHeight = 1024;
				texture.mWidth = 1024;
				texture.mData.clear ();
				return texture;
			}
			// Factors strictly between 0.1 and 1.0 scale the image down and back to its own size,
			// which keeps the dimensions but drops detail: a 2000x1000 image at 0.5 passes through
			// 1000x500.
			if (resizeFactor > 0.1f && resizeFactor < 1.0f) {
				if (bitmap != null) {
					Bitmap resizedbmp;
					resizedbmp = Bitmap.createScaledBitmap (bitmap, (int) (bitmap.getWidth () * (resizeFactor)), (int) (bitmap.getHeight () * (resizeFactor)), true);

					int actualWidthNeeded = bitmap.getWidth ();
					int actualHeightNeeded = bitmap.getHeight ();
					if (bitmap != null) {
						bitmap.recycle ();
					}
					
					bitmap = Bitmap.createScaledBitmap (resizedbmp, actualWidthNeeded, actualHeightNeeded, true);
					
					if(resizedbmp != null) {
						resizedbmp.recycle();
					}
				}
			}

			if (bitmap != null) {
				int size = bitmap.getByteCount ();
				// An existing buffer is reused after clear() when it fits this bitmap.
				if (mData == null) {
					// Fixed-size mode raises any side under 1024 to 1025 for the allocation only;
					// the bitmap is not resized. An 800x1200 bitmap gets 1025*1200*4 = 4,920,000
					// bytes.
					int minWidthNeeded = 1025;
					int minHeightNeeded = 1025;
					boolean resizeImage = false;
					int actualWidthNeeded = 0;
					int actualHeightNeeded = 0;
					if (useFixedSize) {
						actualWidthNeeded = bitmap.getWidth ();
						actualHeightNeeded = bitmap.getHeight ();
						if (bitmap.getWidth () < 1024) {
							minWidthNeeded = 1025;
							actualWidthNeeded = minWidthNeeded;
							resizeImage = true;
						}

						if (bitmap.getHeight () < 1024) {
							resizeImage = true;
							actualHeightNeeded = minHeightNeeded;
						}
					}

					if (resizeImage) {
						if (mData == null) {
							mData = ByteBuffer.allocate (actualWidthNeeded * actualHeightNeeded * 4);
						}
					} else {
						if (mData == null) {
							mData = ByteBuffer.allocate (size);
						}
					}
				} else if (mData.capacity () < size) {
					// A buffer that is too small is replaced outright. A larger one is cleared and
					// reused, so its capacity can exceed the byte count.
					mData = ByteBuffer.allocate (size);
				} else {
					mData.clear ();
				}

				try {
					// A copy failure is only printed; the width and height are still set below.
					bitmap.copyPixelsToBuffer (mData);
				} catch (Exception e) {
					e.printStackTrace ();
				}
				texture.mWidth = bitmap.getWidth ();
				texture.mHeight = bitmap.getHeight ();
				if (bitmap != null) {
					bitmap.recycle ();
				}

				return texture;
			}
			return texture;
		} catch (Exception e) {
			e.printStackTrace ();
			texture.mData = null;
			return texture;
		}
	}

	public static LightMapTexture loadTextureFromIntBuffer( int[] data, int width, int height ) {
		// pixel information object
		LightMapTexture textureResult;

		// convert the ARGB pixels to RGBA bytes
		int[] flip = data;
		int pixelCount = width * height;
		byte[] dataNew = new byte[ pixelCount * 4 ];
		for (int i = 0; i < pixelCount; i++) {
			// The byte casts below keep the low eight bits of each shift, so 0x80FF4020 becomes
			// the bytes FF 40 20 80 (red, green, blue, alpha).
			int alpha = (flip[i] >>> 24);
			int red = (flip[i] >>> 16);
			int green = (flip[i] >>> 8);
			int blue = (flip[i]);

			dataNew[i*4] = (byte) red;
			dataNew[i*4+1] = (byte) green;
			dataNew[i*4+2] = (byte) blue;
			dataNew[i*4+3] = (byte) alpha;
		}

		// The shared instance is overwritten rather than a new object created, so results returned
		// earlier change as well.
		textureResult = LightMapTexture.getInstance();

		textureResult.mWidth = width;
		textureResult.mHeight = height;
		textureResult.mChannels = 4;
		//now populate the ByteBuffer with the pixel information
		textureResult.mData = ByteBuffer.allocateDirect(dataNew.length).order(ByteOrder.nativeOrder());
		int lineSize = textureResult.mWidth * textureResult.mChannels;
		// copy the rows bottom-up (images in opengl are upside down by default)
		for (int i = 0; i < textureResult.mHeight; ++i) {
			// Buffer row i takes source row height-1-i; with height 3, source rows 2, 1 and 0 are
			// written in that order.
			int srcOffset = (textureResult.mHeight - 1 - i) * lineSize;
			textureResult.mData.put(dataNew, srcOffset, lineSize);
		}
		// Resets the position to 0 after the puts so that readers start at the first byte.
		textureResult.mData.rewind();
		textureResult.mSuccess = true;
		return textureResult;
	}
	
}
