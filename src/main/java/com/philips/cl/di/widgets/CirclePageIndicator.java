/*
 * Ties a ViewPager to a row of drawn circles. setViewPager hooks the internal page listener to the
 * pager and copies its current page. Each page selection or setCurrentItem call stores the index
 * and invalidates the view. onDraw reads the adapter's count afresh on every pass, so a change in
 * the page count shows on the next draw.
 */
package com.philips.cl.di.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.philips.cl.di.figaro.utils.PageIndicator;

/**
 * A row of circles, one per page of its ViewPager, centred in the view; the current page's circle
 * is filled, the others are outlined. It follows the pager's page changes by itself.
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Circle radius in pixels, fixed at 4 dp when the view is built; at density 2 it is 8 px.
	 */
	private final float radius;

	private ViewPager viewPager;
	private int currentPage;

	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			setCurrentItem(position);
		}
	};

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		radius = 4 * density;
		fillPaint.setColor(Color.WHITE);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(density);
	}

	@Override
	public void setViewPager(ViewPager viewPager) {
		if (this.viewPager != null) {
			// Detaches from the previous pager so that its page changes stop moving this
			// indicator.
			this.viewPager.removeOnPageChangeListener(pageListener);
		}
		this.viewPager = viewPager;
		viewPager.addOnPageChangeListener(pageListener);
		setCurrentItem(viewPager.getCurrentItem());
	}

	@Override
	public void setCurrentItem(int item) {
		currentPage = item;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = (viewPager == null || viewPager.getAdapter() == null) ? 0 : viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		// Centres stand three radii apart, leaving a one-radius gap between circles, and the row
		// is centred. With width 200, radius 8 and 3 pages, the step is 24, the first x is (200 -
		// 48) / 2 = 76, then 100 and 124.
		float step = 3 * radius;
		float x = (getWidth() - (count - 1) * step) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++, x += step) {
			canvas.drawCircle(x, y, radius, i == currentPage ? fillPaint : strokePaint);
		}
	}
}
