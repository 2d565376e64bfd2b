/*
 * Custom view that paints a diagonal band across the top-left corner of a square area, outlines
 * the band's two edges and writes a label along it. Sizes and colours come from resource defaults,
 * then are overridden by XML attributes in init, which also builds the three paints onDraw uses.
 * Each draw fills the band, strokes the edges, and only then rotates the canvas to draw the text,
 * so the text sits on top.
 */
package com.philips.cl.di.picasso.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.philips.cl.di.figaro.R;

public class RibbonTextView extends View {
	
	public static final int ROTATE_ANGLE = 45;
	
	private Paint fillPaint;
	
	private Paint linePaint;
	
	private TextPaint textPaint;
	
	private float ribbonHeight = 42.0f;
	
	private float textSize = 10.0f;
	
	private int fillColor = 0;
	
	private int textColor = Color.WHITE;
	
	private String text = "";

	public RibbonTextView(Context context) {
		this(context, null);
	}
	public RibbonTextView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public RibbonTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	/**
	 * Resource values are read first so each attribute lookup can fall back to them. fillColor has
	 * no resource default and stays 0 unless its attribute is set, and text stays empty unless
	 * given.
	 */
	public void init(AttributeSet attrs) {
		ribbonHeight = getResources().getDimension(R.dimen.ribbon_text_height);
		textSize = getResources().getDimension(R.dimen.xxsmall);
		textColor = ContextCompat.getColor(getContext(), R.color.ribbon_text_color);
		
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RibbonTextView);
		textSize = a.getDimension(R.styleable.RibbonTextView_textSize, textSize);
		textColor = a.getColor(R.styleable.RibbonTextView_textColor, textColor);
		ribbonHeight = a.getDimension(R.styleable.RibbonTextView_ribbonHeight, ribbonHeight);
		fillColor = a.getColor(R.styleable.RibbonTextView_fillColor, fillColor);
		if (a.hasValue(R.styleable.RibbonTextView_text)) {
			text = a.getString(R.styleable.RibbonTextView_text);
		}
		a.recycle();
		
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);  
		fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(fillColor);
		
		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.FILL);  
		linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(1);
		linePaint.setColor(ContextCompat.getColor(getContext(), R.color.black_30_transparent));
		
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);  
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		drawRibbon(canvas);
		drawBorderLines(canvas);
		drawRibbonText(canvas);
	}
	
	/**
	 * The band lies between the anti-diagonal from (width, 0) to (0, height) and a parallel line
	 * ribbonHeight closer to the top-left corner. Example: a 100 by 100 view with ribbonHeight 20
	 * fills the shape (100,0), (0,100), (0,80), (80,0). A non-square size throws from onDraw.
	 */
	private void drawRibbon(Canvas canvas) {
		Path path = new Path();
		int width = getWidth();
		int height = getHeight();
		if (width != height) {
			throw new IllegalStateException("RibbonTextView's width must equal to height");
		}
		path.moveTo(width, 0);
		path.lineTo(0, height);
		path.lineTo(0, height - ribbonHeight);
		path.lineTo(width - ribbonHeight, 0);
		path.close();

		canvas.drawPath(path, fillPaint);
		canvas.save();
	}
	
	private void drawBorderLines(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();

		// Width and height are equal here, as drawRibbon has already checked, so this line is the
		// band's outer edge along the anti-diagonal.
		canvas.drawLine(0, width, height, 0, linePaint);
		// The inner edge, shifted ribbonHeight toward the top-left corner.
		canvas.drawLine(0, width - ribbonHeight, height - ribbonHeight, 0, linePaint);
	}
	
	private void drawRibbonText(Canvas canvas) {
		// Shrinking the box by half the ribbon height puts its centre on the band's middle line.
		// Example: a 100 by 100 canvas with ribbonHeight 20 gives a 90 by 90 box centred at (45,
		// 45), and 45 + 45 = 90 lies halfway between the edges at 100 and 80.
		float[] position = computeTextPosition((int)(canvas.getWidth() - ribbonHeight / 2), (int) (canvas.getHeight() - ribbonHeight / 2));
		float x = position[0];
		float y = position[1];
		float pivotX = position[2];
		float pivotY = position[3];
		float angle = position[4];
		
		canvas.rotate(angle, pivotX, pivotY);
		canvas.drawText(text, x, y, textPaint);
	}

	/**
	 * Returns x, y, pivot x, pivot y and angle, in that order. x is half the width left over
	 * beside the text. y turns the centred top edge into a baseline by subtracting the ascent,
	 * which is negative. Example: a 90 wide box with 30 wide text gives x = 30 and pivot (45, 45).
	 * The pivot uses integer division, and the angle of -45 turns the text counterclockwise to run
	 * along the band.
	 */
	private float[] computeTextPosition(int canvasWidth, int canvasHeight) {
		float[] out = new float[5];
		Rect rect = new Rect(0, 0, canvasWidth, canvasHeight);
        RectF bounds = new RectF(rect);
        bounds.right = textPaint.measureText(text, 0, text.length());
        bounds.bottom = textPaint.descent() - textPaint.ascent();
        bounds.left += (rect.width() - bounds.right) / 2.0f;
        bounds.top += (rect.height() - bounds.bottom) / 2.0f;
        float x = bounds.left;
        float y = bounds.top - textPaint.ascent();
        float pivotX = canvasWidth / 2;
        float pivotY = canvasHeight / 2;
        float angle = -ROTATE_ANGLE;
        
        out[0] = x;
        out[1] = y;
        out[2] = pivotX;
        out[3] = pivotY;
        out[4] = angle;
        return out;
	}
}
