/*
 * A TextView that takes its typeface from an asset file under fonts/, named in its layout XML.
 * Each constructor applies the font after super. A view built in code without attributes passes
 * null and keeps the standard typeface.
 */
package com.philips.cl.di.picasso.shavingadvice.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.philips.cl.di.figaro.R;

public class FontTextView extends TextView {

	public FontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFontAttributes(attrs);
	}

	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFontAttributes(attrs);
	}

	public FontTextView(Context context) {
		super(context);
		applyFontAttributes(null);
	}

	private void applyFontAttributes(AttributeSet attrs) {
		if(attrs != null){
			// The attributes are read through the FontTextView styleable, and ta is recycled below
			// after the single read.
			TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);

			// Grab attribute from FontTypeFace attrs.xml
			final String fontTypeFace = ta.getString(0);

			// A missing attribute reads as null, and no asset is loaded in that case.
			if(fontTypeFace != null){
				// Apply this typeface to this view
				Typeface currentTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontTypeFace);
				setTypeface(currentTypeface);
			}

			// Free up this style bucket
			ta.recycle();
		}
	}
}
