/*
 * A Button that loads its typeface from the app's assets under fonts/ when its XML names one,
 * reading the same styleable as FontTextView. Every constructor runs this font step after the
 * superclass is built. The code-only constructor passes null, so that button keeps its default
 * typeface.
 */
package com.philips.cl.di.picasso.shavingadvice.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.philips.cl.di.figaro.R;

public class FontButton extends Button {

	public FontButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFontAttributes(attrs);
	}

	public FontButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFontAttributes(attrs);
	}

	public FontButton(Context context) {
		super(context);
		applyFontAttributes(null);
	}

	private void applyFontAttributes(AttributeSet attrs) {
		if(attrs != null){
			// Index 0 is the first attribute of the FontTextView styleable. The TypedArray is
			// recycled once the value has been read.
			TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);

			// Grab attribute from FontTypeFace attrs.xml
			final String fontTypeFace = ta.getString(0);

			// If the attribute is unset the value is null, and the inherited typeface stays.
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
