/*
 * Extends ViewPager so that a swipe in a direction flagged as not scrollable is turned into a
 * click on a button instead. The two flags come from the setters, and the buttons come from
 * setNextButton.
 */
package com.milevex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class CustomViewpager extends ViewPager {
	private boolean nextIsCanScrollble;
	private boolean lastIsCanScrollble;
	/**
	 * Anchor x for measuring the current drag; moved after each handled move or fired click.
	 */
	private float downX;

	public CustomViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomViewpager(Context context) {
		super(context);
	}
	Button btnLeft;
	Button btnRight;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// In a blocked direction downX is not reset, so the distance accumulates: down at 100,
			// then moves to 200 and 280, gives 180 and fires the click.
			float nowX = ev.getX() - downX;
			if(nowX > 0){
				if(!nextIsCanScrollble){
					if(btnLeft !=null && nowX > 170){
						btnLeft.callOnClick();
						downX = ev.getX();
					}
					// A blocked rightward drag still reaches ViewPager through super.
					break;
				}
			}else {
				if(!lastIsCanScrollble ){
					if(btnRight !=null && nowX < -170){
						btnRight.callOnClick();
						downX = ev.getX();
					}
					// A blocked leftward drag is consumed here and never reaches ViewPager.
					return true;
				}
			}
			// In an allowed direction the anchor follows each move, so nowX is only the last step.
			downX = ev.getX();
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	

	public void setNextIsCanScrollble(boolean nextIsCanScrollble) {
		this.nextIsCanScrollble = nextIsCanScrollble;
	}

	public void setLastIsCanScrollble(boolean lastIsCanScrollble) {
		this.lastIsCanScrollble = lastIsCanScrollble;
	}
	/**
	 * btnLeft is clicked by a rightward drag and btnRight by a leftward one.
	 */
	public void setNextButton(Button btnLeft,Button btnRight){
		this.btnLeft = btnLeft; 
		this.btnRight = btnRight; 
	}

}
