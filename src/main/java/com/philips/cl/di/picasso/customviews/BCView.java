/*
 * Draws a magnifier loupe: while pressed, it paints a circle filled with a 2x-enlarged copy of a
 * captured bitmap above the touch point, with a crosshair bitmap centred on it. setSomeDimensions
 * must supply the bitmap and image size before the first pressed draw, because onDraw uses the
 * shader paint it creates. Touch position and pressed state arrive from outside, through setXandY
 * or the three-argument onTouchEvent, and each update triggers a redraw.
 */
package com.philips.cl.di.picasso.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.philips.cl.di.figaro.R;

public class BCView extends View {
    private Bitmap magnifierBitmap;
    private Paint bitmapPaint;
    /**
     * Crosshair bitmap size, read once in init and used to centre the crosshair on the loupe.
     */
    private int magnifierWidth;
    private int magnifierHeight;
    /**
     * Set only by the width/height constructor; the XML constructor leaves both at 0, which makes
     * the loupe radius and its vertical offset 0.
     */
    private int viewHeight;
    private int viewWidth;
    private Matrix matrix = new Matrix();
    /**
     * Half the empty margin around a centred image of the given size inside the view, in pixels.
     */
    private int offsetX;
    private int offsetY;
    private BitmapShader shader;
    private Paint shaderPaint;
    private float touchX;
    private float touchY;
    boolean pressed = false;
    private Context context;

    public BCView(Context context, int width, int height) {
        super(context);
        bitmapPaint = new Paint();
        this.context = context;
        viewWidth = width;
        viewHeight = height;
        init();
    }

    public BCView(Context context, AttributeSet atts) {

        super(context, atts);
        bitmapPaint = new Paint();
        this.context = context;
        init();
    }

    private void init() {
        magnifierBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.magnifier_cross);
        magnifierHeight = magnifierBitmap.getHeight();
        magnifierWidth = magnifierBitmap.getWidth();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pressed) {
            matrix.reset();
            // Scaling by 2 about this pivot makes the circle centre show the bitmap pixel under
            // the finger. A screen point c shows bitmap point (c + pivot) / 2, so the centre
            // (touchX, touchY - h/5) shows (touchX - offsetX, touchY - offsetY). For example, with
            // view width 1080 and image width 1000, offsetX is 40, and a touch at x 500 shows
            // bitmap x 460.
            matrix.postScale(2f, 2f, (touchX) - offsetX * 2, (touchY - offsetY * 2) + (viewHeight / 5));
            shaderPaint.getShader().setLocalMatrix(matrix);
            // The loupe is drawn one fifth of the view height above the touch point, with a radius
            // of one tenth; in a 1000 px tall view its centre is 200 px above the finger and its
            // radius is 100.
            canvas.drawCircle(touchX, touchY - (viewHeight / 5), viewHeight / 10, shaderPaint);
            // Subtracting half the bitmap size centres the crosshair on the loupe centre.
            canvas.drawBitmap(magnifierBitmap, touchX - (magnifierWidth / 2), touchY - (viewHeight / 5) - (magnifierHeight / 2), bitmapPaint);
        }
    }

    public void setSomeDimensions(Bitmap drawingCache, int currentX, int currentY) {
        // Needs the view size already set; with viewHeight 1500 and currentY 1200, offsetY is 150.
        offsetY = (viewHeight - currentY) / 2;
        offsetX = (viewWidth - currentX) / 2;
        // Resizes the captured bitmap to the on-screen image size, so one bitmap pixel matches one
        // view pixel before the 2x zoom.
        drawingCache = Bitmap.createScaledBitmap(drawingCache, currentX, currentY, false);
        // CLAMP repeats the edge pixels wherever the loupe reaches past the bitmap.
        shader = new BitmapShader(drawingCache, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shaderPaint = new Paint();
        shaderPaint.setShader(shader);
    }

    public void setXandY(int touchX, int touchY, boolean pressed) {
        this.pressed = pressed;
        this.touchX = touchX;
        this.touchY = touchY;
        invalidate();
    }

    /**
     * This is an overload, not an override of View.onTouchEvent, so the framework never calls it;
     * callers pass the event together with the coordinates to use.
     */
    public boolean onTouchEvent(MotionEvent event, float currentX, float currentY) {
        // Raises this view above its siblings so the loupe is drawn on top of them.
        bringToFront();
        touchX = currentX;
        touchY = currentY;
        // Masking strips the pointer index bits, so multi-touch events still match the action
        // constants.
        int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                pressed = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                invalidate();
                break;
        }
        return true;
    }
}
