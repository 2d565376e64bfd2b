/*
 * Converts decoded images into pixel buffers with their dimensions. Unlike the shared-instance
 * variants, loadTextureFromIntBuffer builds a new Texture on each call. The asset path decodes
 * ARGB ints and hands them to it for RGBA conversion and a vertical flip. loadTextureFromPath
 * instead copies the raw bitmap bytes into the receiver's reusable heap buffer, and clearTexture
 * releases that buffer so the next load allocates again.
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

public class Texture {
	public ByteBuffer mData;
	public int mWidth;
	public int mHeight;
	public int mChannels;
	public int[] mTextureID = new int[1];
	/**
	 * Becomes true only in loadTextureFromIntBuffer.
	 */
	public boolean mSuccess = false;
	public void clearTexture(){
		if(mData!=null)
			mData.clear();
		// Dropping the reference after clear() makes the next loadTextureFromPath allocate a new
		// buffer.
		mData =null;
		System.gc();
	}
	
	public static Texture loadTextureFromAssets(String filepath, AssetManager assets){
		InputStream input = null;
		int[] srcData;
		try {
			// An IOException gives null. A null bitmap from an unreadable stream throws
			// NullPointerException, which propagates instead.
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
				}
			}
		}
	}
	
	
	/**
	 * The pixels go into the receiver's mData, while the dimensions go to the passed texture.
	 * Failures print a trace and return null.
	 */
	public Texture loadTextureFromResources(Resources resources, int resourceId, Texture texture){
		try{
		   Bitmap bitmap  = BitmapFactory.decodeResource(resources, resourceId, new BitmapFactory.Options());
		   mData = ByteBuffer.allocateDirect(bitmap.getByteCount());
		   bitmap.copyPixelsToBuffer(mData);
		   texture.mWidth= bitmap.getWidth();
		   texture.mHeight= bitmap.getHeight();
		   bitmap.recycle();
		   return texture;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	public Texture loadTextureFromPath(String imagePath, Texture texture, float resizeFactor, boolean useFixedSize)
    {
		try
		{
			Bitmap bitmap = BitmapFactory.decodeFile (imagePath, new BitmapFactory.Options ());
			if(bitmap == null){
				// Without a decoded image, the given texture is zero-filled to 1024x1024x4 bytes.
				// If its buffer is null or smaller, the exception lands in the final catch, which
				// sets texture.mData to null.
				texture.mData.clear();
				texture.mData.put(new byte[1024 * 1024 * 4]);	
				texture.mHeight = 1024;
				texture.mWidth = 1024;
				texture.mData.clear();
				return texture;
			}
			// A factor in (0.1, 1.0) blurs the image by scaling it down and back up; 0.25 on
			// 1200x800 passes through 300x200.
			if(resizeFactor > 0.1f && resizeFactor < 1.0f && bitmap != null){
				Bitmap resizedbmp = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * (resizeFactor)), (int)(bitmap.getHeight() * (resizeFactor)), true);
				int actualWidth = bitmap.getWidth();
				int actualHeight = bitmap.getHeight();
				if(bitmap != null){
					bitmap.recycle();
				}
				
				bitmap = Bitmap.createScaledBitmap(resizedbmp, actualWidth, actualHeight, true);
				if(resizedbmp != null){
					resizedbmp.recycle();
				}
			}
			if(bitmap != null){
				int size = bitmap.getByteCount ();
				// An existing buffer is reused after clear() when it fits the bitmap.
				if(mData == null){
					int minWidthNeeded = 1025;
					int minHeightNeeded = 1025;
					boolean resizeImage = false;
					int actualWidthNeeded = 0;
					int actualHeightNeeded = 0;
					// Fixed-size mode treats any side under 1024 as 1025 when sizing the buffer; a
					// 640x480 bitmap gets 1025*1025*4 bytes.
					if(useFixedSize){
						actualWidthNeeded = bitmap.getWidth();
						actualHeightNeeded = bitmap.getHeight();
						if(bitmap.getWidth() < 1024){
							minWidthNeeded = 1025;
							actualWidthNeeded = minWidthNeeded;
							resizeImage = true;
						}
						
						if(bitmap.getHeight() < 1024){
							resizeImage = true;
							actualHeightNeeded = minHeightNeeded;
						}
					}
					
					if(resizeImage) {
						mData = ByteBuffer.allocate (actualWidthNeeded * actualHeightNeeded * 4);
					}else{
						mData = ByteBuffer.allocate (size);
					}
				}else if(mData.capacity() < size){
					// A larger buffer replaces one that is too small; one that fits is cleared and
					// overwritten.
					mData = ByteBuffer.allocate(size);
				}else{
					mData.clear();
				}

				try{
					// A failed copy is printed only, and the dimensions are still taken from the
					// bitmap.
					bitmap.copyPixelsToBuffer (mData);
				}catch(Exception e){
					e.printStackTrace();
				}
				texture.mWidth = bitmap.getWidth();
				texture.mHeight = bitmap.getHeight();
				if(bitmap != null)
					bitmap.recycle ();
				
				return texture;
			}
			return texture;
		}
		catch(Exception e) {
			e.printStackTrace();
			texture.mData = null;
			return texture;
		}
    }

	public static  Texture loadTextureFromIntBuffer( int[] data, int width, int height ) {
		// pixel information object
		Texture textureResult;

		// convert the ARGB pixels to RGBA bytes
		int[] flip = data;
		int pixelCount = width * height;
		byte[] dataNew = new byte[ pixelCount * 4 ];
		for (int i = 0; i < pixelCount; i++) {
			// Byte casts keep the low eight bits, turning ARGB 0xFF0000FF into RGBA bytes 00 00 FF
			// FF.
			int alpha = (flip[i] >>> 24);
			int red = (flip[i] >>> 16);
			int green = (flip[i] >>> 8);
			int blue = (flip[i]);

			dataNew[i*4] = (byte) red;
			dataNew[i*4+1] = (byte) green;
			dataNew[i*4+2] = (byte) blue;
			dataNew[i*4+3] = (byte) alpha;
		}

		textureResult = new Texture();

		textureResult.mWidth = width;
		textureResult.mHeight = height;
		textureResult.mChannels = 4;
		//now populate the ByteBuffer with the pixel information
		textureResult.mData = ByteBuffer.allocateDirect(dataNew.length).order(ByteOrder.nativeOrder());
		int lineSize = textureResult.mWidth * textureResult.mChannels;
		// copy the rows bottom-up (images in opengl are upside down by default)
		for (int i = 0; i < textureResult.mHeight; ++i) {
			// Writes the rows in reverse; with height 2, source row 1 comes first, then row 0.
			int srcOffset = (textureResult.mHeight - 1 - i) * lineSize;
			textureResult.mData.put(dataNew, srcOffset, lineSize);
		}
		// Moves the position back to 0 so that readers see the whole buffer.
		textureResult.mData.rewind();
		textureResult.mSuccess = true;
		return textureResult;
	}
	
	
}
