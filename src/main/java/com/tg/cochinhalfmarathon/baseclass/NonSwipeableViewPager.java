package com.tg.cochinhalfmarathon.baseclass;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that ignores swipes, so its pages change only through the tab strip and the touches
 * reach the page itself.
 */
public class NonSwipeableViewPager extends ViewPager {

	public NonSwipeableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Never intercepting leaves every touch to the page's own views.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming no drag means a swipe never turns the page.
		return false;
	}
}
