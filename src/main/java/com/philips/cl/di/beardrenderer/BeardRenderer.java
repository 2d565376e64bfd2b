/*
 * Renders beard layer textures over a face photo through the native RenderLib on the GL thread.
 * The constructor fixes the render size and derives a lightmap cache path from the photo path,
 * then tries to load a cached lightmap from it. onSurfaceCreated runs once per initialization: it
 * fills the face vertices, initializes the native renderer and uploads the photo, lightmap and
 * layer textures into numbered slots. Each onDrawFrame pushes any pending vertex change and
 * recomputes every layer colour from the dark, mid and light Color sets at seekBarValue. It then
 * renders the frame and notifies the callback.
 */
package com.philips.cl.di.beardrenderer;

import android.content.Context;

import com.philips.cl.di.beardrenderer.model.Color;
import com.philips.cl.di.beardrenderer.model.LightMap;
import com.philips.cl.di.beardrenderer.model.Photo;
import com.philips.cl.di.beardrenderer.util.RenderingImageEnum;
import com.philips.cl.di.beardrenderer.util.SerializeController;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BeardRenderer extends BaseBeardRenderer {

	private long rendererHandle;
	private Photo photo;
	private int width;
	private int height;
	/**
	 * Holds 34 points of x, y, z = 34*3 = 102 floats, filled from 68 face coordinates.
	 */
	private float[] vertices = new float[102]; 

	/**
	 * Currently hardcoded
	 */
	private String[] layerNames = { "Coat1_Darkest", "Coat2_Dark", "Coat3_Light",
			"Coat4_Mutations", "Coat5_Lighting", "Stubble"};
	/**
	 * Stays null after construction when the cache is missing, unreadable or has no data.
	 * loadTextures then creates a new LightMap, fills it and writes it back to the cache.
	 */
	private LightMap lightMap;

	private String beardStyleName;
	/**
	 * The dark, mid and light sets are the three control colours that seekBarValue blends between
	 * on every frame.
	 */
	private Color colorDark;
	private Color colorMid;

	/**
	 * For updating color in onDrawFrame which will be called on GLThread
	 */
	private Color colorLight;
	/**
	 * Used as the Bezier parameter. At 0 the light colours apply, at 1 the dark colours.
	 */
	private float seekBarValue;

	/**
	 * Set by setFaceVertices and cleared once onDrawFrame has sent the vertices to
	 * RenderLib.UpdateVertex.
	 */
	private boolean verticesDirty = false;
	/**
	 * Makes onSurfaceCreated load textures only once, and lets onDrawFrame skip rendering until
	 * that has happened. destroyRenderer clears it.
	 */
	private boolean initialized = false;

	/**
	 * for Callback
	 */
	private BeardRendererCallBack callback;
	/**
	 * For example, image "/x/face.jpg" gives dataPath "/x/face.txt" and lightMapPath
	 * "/x/face.txt_lightmap".
	 */
	private String lightMapPath;
	private String dataPath;

	/**
	 * Layer images are read from basePath/beardStyleName/layerName.
	 */
	private String basePath;
	
	public BeardRenderer(Context context, Photo photo, String beardStyleName, String basePath, float colorSelectionbarInitialValue, boolean doOverSampleRendering, boolean handleGalleryActivity, int screenWidth) 
	{
		this.verticesDirty = false;
				
		this.photo = photo;
		this.beardStyleName = beardStyleName;
		this.basePath = basePath;
		
		// Oversampling renders at two thirds of the scaled size. For example, 900x1200 becomes
		// 600x800.
		width = photo.getScaledWidth();					
		height = photo.getScaledHeight();

		colorDark = photo.getColorDark();
		colorMid = photo.getColorMid();
		colorLight = photo.getColorLight();
		seekBarValue = colorSelectionbarInitialValue;
		
		if(doOverSampleRendering){				
			width = (width*2)/3;
			height = (height*2)/3;
		}
		else if(handleGalleryActivity)
		{
			// Gallery sizes divide by 11 for screen width 600, by 13 for 720 and by 7 for any
			// other width. The division is integer, so a 770-wide photo at width 720 becomes 59.
			if (screenWidth == 600) {
				width = photo.getScaledWidth()/11;
				height = photo.getScaledHeight()/11;
			}else if (screenWidth == 720) {
				width = photo.getScaledWidth()/13;
				height = photo.getScaledHeight()/13;
			}else {
				width = photo.getScaledWidth()/7;
				height = photo.getScaledHeight()/7;
			}
		}
		
		// The image path must contain a dot. Without one, lastIndexOf returns -1 and substring
		// throws.
		dataPath = photo.getImagePath().substring(0, photo.getImagePath().lastIndexOf(".")) + ".txt";
		
		lightMapPath = dataPath + "_lightmap";
		 
		//check lightmap data
		try{
			// Every failure is printed and leaves lightMap null, which makes loadTextures
			// regenerate it.
			lightMap = SerializeController.deserialiseLightMap(lightMapPath);
			if(lightMap.getPhotoLightMap() == null)
				lightMap = null;
		}catch(ClassNotFoundException e) {
			e.printStackTrace();
			lightMap = null;
		} catch (IOException e) {
			e.printStackTrace();
			lightMap = null;
		} catch(Exception e){
			e.printStackTrace();
			lightMap = null;
		}
	}

	/**
	 * Only copies the coordinates; faceCoords needs at least 68 values. The native update waits
	 * for the next onDrawFrame so that it runs on the GL thread.
	 */
	public void setFaceVertices(float[] faceCoords) {
		this.fillVertices(faceCoords);
		verticesDirty = true;
	}
	    
    public Color getColorForRenderingDark() {
		return colorDark;
	}

	/**
	 * The colour getters and setters take effect on the next frame, because updateLayerColors
	 * reads the three sets on every draw.
	 */
	public void setColorForRenderingDark(Color colorForRenderingDark) {
		this.colorDark = colorForRenderingDark;
	}

	public Color getColorForRenderingMid() {
		return colorMid;
	}

	public void setColorForRenderingMid(Color colorForRenderingMid) {
		this.colorMid = colorForRenderingMid;
	}

	public Color getColorForRenderingLight() {
		return colorLight;
	}

	public void setColorForRenderingLight(Color colorForRenderingMax) {
		this.colorLight = colorForRenderingMax;
	}

    /**
     * After textures are loaded, a new name only changes the null check in onDrawFrame. Layer
     * images are read from the name only inside onSurfaceCreated.
     */
    public void setBeardStyleName(String cuttingName) {
		this.beardStyleName = cuttingName;
	}

	public float getSeekBarValue() {
		return seekBarValue;
	}
	
	public void setSeekBarValue(float seekBarValue) {
		this.seekBarValue = seekBarValue;
	}
	
	/**
	 * The vertices must be filled before InitRenderer receives them. Textures are uploaded only
	 * after the native renderer exists.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config){
		if (!initialized) {
			this.fillVertices(photo.getFaceCoordinates());
			//init
			rendererHandle  = RenderLib.InitRenderer(width, height, vertices);
	        
			this.loadTextures();			
			this.initialized = true;
		}
	}
	
	/**
	 * Left empty, so the render size stays as set in the constructor.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height){
	}
	
	/**
	 * When beardStyleName is null nothing is drawn, but the callback still fires.
	 */
	@Override
	public void onDrawFrame(GL10 gl){		
		if (beardStyleName != null) {
			
			if(verticesDirty){
				RenderLib.UpdateVertex(vertices);
				verticesDirty = false;
			}
			
			if (initialized) {
				//layer colors
				updateLayerColors();
				RenderLib.RenderFrame();
			}
		}
		
		// Fires after every frame, on the same thread as onDrawFrame.
		if(callback != null) 	{
			callback.onRenderingComplete();
		}
	}
	
    public BeardRendererCallBack getBeardrenderercallback() {
		return callback;
	}

	public void setBeardrenderercallback(BeardRendererCallBack callback) {
		this.callback = callback;
	}

	/**
	 * Only resets the flag. The next onSurfaceCreated then initializes and loads textures again.
	 */
	public void destroyRenderer() {
		initialized = false;
	}
	
	/**
	 * Fill 34 * 3 vertices(z = 0)
	 */
	private void fillVertices(float[] faceCoords) {
		int i = 0;
		int j = 0;
		// i steps by 3 and j by 2. For example, k=1 copies faceCoords[2] and [3] into vertices[3]
		// and [4], and sets vertices[5] to 0.
		for (int k = 0; k < 34; k++) {
			vertices[i] = faceCoords[j];
			vertices[i + 1] = faceCoords[j + 1];
			vertices[i + 2] = 0.0f;
			
			i = i+3;
			j = j+2;
		}
	}
	
	/**
	 * Slots used: 1 photo, 2–6 coats 1–5, 7 stubble, 9 lightmap. Slot 8 receives only a noise
	 * colour in updateLayerColors.
	 */
	private void loadTextures(){
				
		Texture outputLightmap = null;
		Texture photoTexture = null;
		// Without cached data, the photo is loaded and RenderLib generates the lightmap and
		// sharpness from it. The result is stored in lightMap and serialized, and a failed save is
		// only printed.
		if(lightMap == null)
			lightMap = new LightMap();
		//Check if Lightmap data is available?
		if(lightMap.getPhotoLightMap() == null) {

			photoTexture = new Texture();

			outputLightmap = photoTexture.loadTextureFromPath(photo.getImagePath(), photoTexture, 0.0f, false);

			if(outputLightmap != null && outputLightmap.mData != null){
				//Lightmap
				byte[] lightMapData = RenderLib.GenerateLightMap(outputLightmap.mData.array(), outputLightmap.mWidth, outputLightmap.mHeight);
				float sharpness = RenderLib.GetSharpness();
				
				lightMap.setPhotoLightMap(lightMapData);
				lightMap.setSharpness(sharpness);
				
				try{
					SerializeController.serializeLightMapdata(lightMapPath, lightMap);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
		}else{					
			// A cached lightmap is wrapped without its own size, so it is later uploaded at the
			// photo's dimensions.
			outputLightmap = new Texture();				
			outputLightmap.mData = lightMap.getPhotoLightMap();				
		}
		
		// The photo is loaded a second time with the last flag set to true, this time for texture
		// slot 1.
		photoTexture = new Texture();
		// photo texture slot
		photoTexture.mTextureID[0] = 1; 
		photoTexture = photoTexture.loadTextureFromPath(photo.getImagePath(), photoTexture, 0.0f, true);
		
		//Photo texture
		int photoWidth =0, photoHeight= 0;
		// If the photo fails to load, photoWidth and photoHeight stay 0, and the lightmap is then
		// uploaded at 0x0.
		if (photoTexture != null && photoTexture.mData != null) {
			photoWidth = photoTexture.mWidth;
			photoHeight = photoTexture.mHeight;
			RenderLib.LoadTexture(photoTexture.mData.array(), photoTexture.mWidth, photoTexture.mHeight, photoTexture.mTextureID[0]);
		}
			
		//Render Beard layers
		if (beardStyleName != null && "STUBBLE" != null) {
			
			// A STUBBLE style uploads only the stubble image through LoadStubleTexture. Any other
			// style uploads all six layers, reusing the photo Texture object.
			if( beardStyleName.equalsIgnoreCase("STUBBLE")){
				//load Stubble image
				this.loadStubbleTexture();
				
			}else{
				//load Beard layers image			
				this.loadLayerTextures(photoTexture);
			}
		}
		
		//unlock photoTexture byte Array
		photoTexture.clearTexture();
		
		//lightmap (texture slot 9)
		if (outputLightmap != null && outputLightmap.mData != null)
			RenderLib.LoadTexture(outputLightmap.mData.array(), photoWidth, photoHeight, 9);
		//unlock outputLightmap byte Array
		if (outputLightmap != null)
			outputLightmap.clearTexture();
	}
	
	/**
	 * Unlike loadLayerTextures, a missing stubble image uploads nothing, with no blank fallback.
	 */
	private void loadStubbleTexture(){
		//load Stubble image
		Texture stubleTexture = new Texture();
		stubleTexture.mTextureID[0] = 7;
		String imagePath = basePath +File.separator+ beardStyleName + File.separator + layerNames[5];
		stubleTexture = stubleTexture.loadTextureFromPath(imagePath, stubleTexture, 0.0f, false);
		if (stubleTexture != null && stubleTexture.mData != null) {
			RenderLib.LoadStubleTexture(stubleTexture.mData.array(), stubleTexture.mWidth, stubleTexture.mHeight);
			//unlock stubley byte Array
			stubleTexture.clearTexture();
		}		
	}
	
	/**
	 * The six layers go to slots 2–7 in layerNames order. Only Coat1 and Stubble are loaded with
	 * the lightmap sharpness; the others use 0.
	 */
	private void loadLayerTextures(Texture textureObj){
		//load layer_1
		textureObj.mTextureID[0] = 2;
		// Each path joins basePath, the style name and the layer name, for example
		// base/Full/Coat1_Darkest.
		String imagePath = basePath +File.separator+ beardStyleName + File.separator + layerNames[0];				
		textureObj = textureObj.loadTextureFromPath(imagePath, textureObj, lightMap.getSharpness(), false);
		if (textureObj.mData != null) {
			RenderLib.LoadTexture(textureObj.mData.array(), textureObj.mWidth, textureObj.mHeight, textureObj.mTextureID[0]);
		} else {
			// A missing image is replaced by a blank 2x2 texture: 4 pixels × 4 bytes = 16 zero
			// bytes.
			RenderLib.LoadTexture(ByteBuffer.allocate(4 * 4).array(), 2, 2, textureObj.mTextureID[0]);
		}
		
		//load layer_2
		textureObj.mTextureID[0] = 3;
		imagePath = basePath +File.separator+ beardStyleName + File.separator + layerNames[1];				
		textureObj = textureObj.loadTextureFromPath(imagePath, textureObj, 0.0f, false);
		if (textureObj.mData != null) {
			RenderLib.LoadTexture(textureObj.mData.array(), textureObj.mWidth, textureObj.mHeight, textureObj.mTextureID[0]);
		} else {
			RenderLib.LoadTexture(ByteBuffer.allocate(4 * 4).array(), 2, 2, textureObj.mTextureID[0]);
		}
		
		//load layer_3
		textureObj.mTextureID[0] = 4;
		imagePath = basePath +File.separator+ beardStyleName + File.separator + layerNames[2];				
		textureObj = textureObj.loadTextureFromPath(imagePath, textureObj, 0.0f, false);
		if (textureObj.mData != null) {
			RenderLib.LoadTexture(textureObj.mData.array(), textureObj.mWidth, textureObj.mHeight, textureObj.mTextureID[0]);
		} else {
			RenderLib.LoadTexture(ByteBuffer.allocate(4 * 4).array(), 2, 2, textureObj.mTextureID[0]);
		}
		
		//load layer_4
		textureObj.mTextureID[0] = 5;
		imagePath = basePath +File.separator+ beardStyleName + File.separator + layerNames[3];				
		textureObj = textureObj.loadTextureFromPath(imagePath, textureObj, 0.0f, false);
		if (textureObj.mData != null) {
			RenderLib.LoadTexture(textureObj.mData.array(), textureObj.mWidth, textureObj.mHeight, textureObj.mTextureID[0]);
		} else {
			RenderLib.LoadTexture(ByteBuffer.allocate(4 * 4).array(), 2, 2, textureObj.mTextureID[0]);
		}
		
		//load layer_5
		textureObj.mTextureID[0] = 6;
		imagePath = basePath +File.separator+ beardStyleName + File.separator + layerNames[4];				
		textureObj = textureObj.loadTextureFromPath(imagePath, textureObj, 0.0f, false);
		if (textureObj.mData != null) {
			RenderLib.LoadTexture(textureObj.mData.array(), textureObj.mWidth, textureObj.mHeight, textureObj.mTextureID[0]);
		}else {
			RenderLib.LoadTexture(ByteBuffer.allocate(4 * 4).array(), 2, 2, textureObj.mTextureID[0]);
		}
		
		//load Stubley layer_6
		textureObj.mTextureID[0] = 7;
		imagePath = basePath +File.separator+ beardStyleName + File.separator + layerNames[5];				
		textureObj = textureObj.loadTextureFromPath(imagePath, textureObj, lightMap.getSharpness(), false);
		if (textureObj.mData != null) {
			RenderLib.LoadTexture(textureObj.mData.array(), textureObj.mWidth, textureObj.mHeight, textureObj.mTextureID[0]);
		}else {
			RenderLib.LoadTexture(ByteBuffer.allocate(4 * 4).array(), 2, 2, textureObj.mTextureID[0]);
		}			
	}
	
	/**
	 * For each layer, the dark, mid and light colours are blended at seekBarValue and sent to that
	 * layer's slot number, matching the texture slots. Noise uses slot 8 and light uses slot 9.
	 */
	private void updateLayerColors() {
		//Stubble color
		RenderLib.SetLayerColor(super
				.getBezierColorRGBA(super.getColorForLayer(colorDark, RenderingImageEnum.Stubble),  
						super.getColorForLayer(colorMid, RenderingImageEnum.Stubble), 
						super.getColorForLayer(colorLight, RenderingImageEnum.Stubble), 
						seekBarValue), 7);
		
		//layer1 color
		RenderLib.SetLayerColor(super
				.getBezierColorRGBA(super.getColorForLayer(colorDark, RenderingImageEnum.Coat1_Darkest),  
						super.getColorForLayer(colorMid, RenderingImageEnum.Coat1_Darkest), 
						super.getColorForLayer(colorLight, RenderingImageEnum.Coat1_Darkest), 
						seekBarValue), 2);
		
		//layer2 color
		RenderLib.SetLayerColor(super
				.getBezierColorRGBA(super.getColorForLayer(colorDark, RenderingImageEnum.Coat2_Dark),  
						super.getColorForLayer(colorMid, RenderingImageEnum.Coat2_Dark), 
						super.getColorForLayer(colorLight, RenderingImageEnum.Coat2_Dark), 
						seekBarValue), 3);
		
		//layer3 color
		RenderLib.SetLayerColor(super
				.getBezierColorRGBA(super.getColorForLayer(colorDark, RenderingImageEnum.Coat3_Light),  
						super.getColorForLayer(colorMid, RenderingImageEnum.Coat3_Light), 
						super.getColorForLayer(colorLight, RenderingImageEnum.Coat3_Light), 
						seekBarValue), 4);
		
		//layer4 color
		RenderLib.SetLayerColor(super
				.getBezierColorRGBA(super.getColorForLayer(colorDark, RenderingImageEnum.Coat4_Mutations),  
						super.getColorForLayer(colorMid, RenderingImageEnum.Coat4_Mutations), 
						super.getColorForLayer(colorLight, RenderingImageEnum.Coat4_Mutations), 
						seekBarValue), 5);
		
		//layer5 color
		RenderLib.SetLayerColor(super
				.getBezierColorRGBA(super.getColorForLayer(colorDark, RenderingImageEnum.Coat5_Lighting),  
						super.getColorForLayer(colorMid, RenderingImageEnum.Coat5_Lighting), 
						super.getColorForLayer(colorLight, RenderingImageEnum.Coat5_Lighting), 
						seekBarValue), 6);
		
		//light layer
		RenderLib.SetLayerColor(super
				.getBezierColorRGBA(super.getColorForLayer(colorDark, RenderingImageEnum.Light_Layer),  
						super.getColorForLayer(colorMid, RenderingImageEnum.Light_Layer), 
						super.getColorForLayer(colorLight, RenderingImageEnum.Light_Layer), 
						seekBarValue), 9);
		
		//noise layer
		RenderLib.SetLayerColor(super
				.getBezierColorRGBA(super.getColorForLayer(colorDark, RenderingImageEnum.Noice_Layer),  
						super.getColorForLayer(colorMid, RenderingImageEnum.Noice_Layer), 
						super.getColorForLayer(colorLight, RenderingImageEnum.Noice_Layer), 
						seekBarValue), 8);	
		
		
		// Both gammas use the same Bezier blend as the colours, so seekBarValue moves them
		// together.
		float lightGama = super
							.getBezierAlpha(colorDark.getLightness_gamma(), colorMid.getLightness_gamma(), colorLight.getLightness_gamma(), seekBarValue);
			
		float saturationGama = super
				.getBezierAlpha(colorDark.getSaturation_gamma(), colorMid.getSaturation_gamma(), colorLight.getSaturation_gamma(), seekBarValue);
		
		// Percentages become fractions and are capped at 1 but not floored. For example, 120 gives
		// 1.2, which becomes 1.0.
		lightGama = lightGama /100.0f;
		saturationGama = saturationGama/100.0f;
		
		//clamping both gammas to 1.0
		if (lightGama >1.0f)  
			lightGama = 1.0f;
		if(saturationGama > 1.0f)
			saturationGama = 1.0f;
		
		RenderLib.SetLightSaturationGama(lightGama, saturationGama);
	}

}
