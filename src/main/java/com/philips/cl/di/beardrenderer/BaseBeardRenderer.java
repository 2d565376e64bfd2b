/*
 * Turns per-layer colour settings into RGBA floats for a GL renderer and blends three colour sets
 * with a quadratic Bezier curve. getColorForLayer picks one layer's hex colour and opacity from a
 * Color. getBezierColorRGBA and getBezierAlpha then blend three such values, channel by channel,
 * through the private bezierInterpolate. Subclasses call these helpers when they render each
 * frame.
 */
package com.philips.cl.di.beardrenderer;

import com.philips.cl.di.beardrenderer.model.Color;
import com.philips.cl.di.beardrenderer.util.RenderingImageEnum;

public abstract class BaseBeardRenderer implements GLTextureView.Renderer {
/**
 * Layer types without a case leave hexColor null and opacity 0, so they come back as transparent
 * black {0,0,0,0}.
 */
protected float[] getColorForLayer(Color beardCollectionColor, RenderingImageEnum layerType){

		float r = 0, g = 0, b = 0, a = 0 ;
		
		float opacity =0;
		String hexColor = null;
		
		switch (layerType) {
		
		case Stubble:
		{
			opacity =  beardCollectionColor.getStubble_Opacity();
			hexColor = beardCollectionColor.getStubble_Hex();
			break;
		}
		case Coat1_Darkest:
		{
			opacity =  beardCollectionColor.getCoat1_Opacity();
			hexColor = beardCollectionColor.getCoat1_Hex();
			break;
		}
		case Coat2_Dark: 
		{
			opacity =  beardCollectionColor.getCoat2_Opacity();
			hexColor = beardCollectionColor.getCoat2_Hex();
			break;
		}
		case Coat3_Light:
		{
			opacity =  beardCollectionColor.getCoat3_Opacity();
			hexColor = beardCollectionColor.getCoat3_Hex();
			break;
		}
		case Coat4_Mutations: 
		{
			opacity =  beardCollectionColor.getCoat4_Opacity();
			hexColor = beardCollectionColor.getCoat4_Hex();
			break;
		}
		case Coat5_Lighting:
		{
			opacity =  beardCollectionColor.getCoat5_Opacity();
			hexColor = beardCollectionColor.getCoat5_Hex();
			break;
		}
		case Noice_Layer:
		{
			opacity =  beardCollectionColor.getNoise_opacity();
			hexColor = beardCollectionColor.getNoise_hex();
			break;
		}
		case Light_Layer:
		{
			opacity =  beardCollectionColor.getLightmap_opacity();
			hexColor = beardCollectionColor.getLightmap_hex();
			break;
		}
		default:
			break;
		}
		
		// A null or blank hex also gives black. A string that is not hex makes Long.parseLong
		// throw NumberFormatException.
		long rgba =0;
		if(hexColor != null && hexColor.trim().length() != 0)
			rgba = Long.parseLong(hexColor, 16);
			
		// Only the low 24 bits are read, so the top byte of an 8-digit value is ignored. For
		// example, "FF8000" gives r=1.0, g=128/255≈0.502 and b=0.
		r = ( (rgba>>16)  & 0xFF )/255.0f;
		g = ( (rgba>>8)   & 0xFF )/255.0f;
		b = ( (rgba>>0)   & 0xFF )/255.0f;
		// Opacity is a percentage. For example, 50 becomes alpha 0.5.
		a =  opacity/100.0f ;

		float[] rgbaFloat = {r,g,b,a}; 
		return rgbaFloat;
	}
	/**
	 * With value 0 the result equals maxColorRGBA, with value 1 it equals minColorRGBA, and at 0.5
	 * it is 0.25*min + 0.5*mid + 0.25*max. Each of the four channels is blended on its own.
	 */
	protected float[] getBezierColorRGBA(float[] minColorRGBA , float[] midColorRGBA, float[] maxColorRGBA, float value){

		// Values outside 0..1 extrapolate beyond the three colours instead of stopping at an end
		// colour.
		float t = value / 1.0f;

		float[] rgbaFloat = {0.0f,0.0f,0.0f, 0.0f}; 

		rgbaFloat[0] = this.bezierInterpolate(minColorRGBA[0], midColorRGBA[0], maxColorRGBA[0], t);
		rgbaFloat[1] = this.bezierInterpolate(minColorRGBA[1], midColorRGBA[1], maxColorRGBA[1], t);
		rgbaFloat[2] = this.bezierInterpolate(minColorRGBA[2], midColorRGBA[2], maxColorRGBA[2], t);
		rgbaFloat[3] = this.bezierInterpolate(minColorRGBA[3], midColorRGBA[3], maxColorRGBA[3], t);

		return rgbaFloat;
	}

	protected float getBezierAlpha(float small_alpha, float mide_alpha,float max_alpha, float value)
	{
		float t = value / 1.0f ;

		float alpha = this.bezierInterpolate(small_alpha, mide_alpha, max_alpha, t);

		return alpha;
	}

	/**
	 * Quadratic Bezier: endPoint is weighted by (1 - t)^2, initialPoint by t^2.
	 */
	private float bezierInterpolate(float initialPoint, float control, float endPoint, float t) {
		float delta = 1 - t;
		// Expands to delta²*endPoint + 2*delta*t*control + t²*initialPoint.
		return ( delta * ((delta * endPoint) + (t * control))) + (t * ((delta * control) + (t * initialPoint)));
	}
}
