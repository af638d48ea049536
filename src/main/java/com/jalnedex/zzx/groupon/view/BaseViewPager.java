/*
 * A ViewPager that decides, per touch event, whether its own paging sees the event or the image
 * view on the current page keeps it. handleMotionEvent stores the down point in last and turns
 * later move and up events into an offset from it. onTouchEvent and onInterceptTouchEvent then
 * apply the same rules to that offset, reading the flags of mCurrentView. The owner must set
 * mCurrentView; while it is null both methods return false for every event.
 */
package com.jalnedex.zzx.groupon.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseViewPager extends ViewPager {
    /**
     * Down position of the first pointer, written only on ACTION_DOWN and read by every later move
     * or up event.
     */
    PointF last;
    /**
     * Image whose pagerCanScroll, onLeftSide and onRightSide decide if the pager may act; assigned
     * from outside the class.
     */
    public DragImageView mCurrentView;
    
    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

        // Returns the offset of the first pointer from the down position, or null when there is none
        private float[] handleMotionEvent(MotionEvent event) {
            float[] retValue = null;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                last = new PointF(event.getX(0), event.getY(0));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                PointF event_xy = new PointF(event.getX(0), event.getY(0));
                float deltaX = event_xy.x - last.x;
                float deltaY = event_xy.y - last.y;
                retValue = new float[]{deltaX,deltaY};
                break;
            default:
                break;
            }
            return retValue;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Action 1 is ACTION_UP, so the superclass always gets the up event here, before the
            // checks below, whatever mCurrentView is.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == 1) {
                super.onTouchEvent(event);
            }
            float[] returnValue = handleMotionEvent(event);
            if(mCurrentView != null){
            	
            if(mCurrentView.pagerCanScroll()){
            	return super.onTouchEvent(event);
             } else if(returnValue!= null && mCurrentView.onRightSide && returnValue[0] < 0){
            	 	return super.onTouchEvent(event);
            }else if(returnValue!= null && mCurrentView.onLeftSide && returnValue[0] > 0){
            	 	return super.onTouchEvent(event);
            } else if(returnValue == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {
           	 	return super.onTouchEvent(event);
           }
            return false;
            }
            return false;
        }
        
        @Override
    	public boolean onInterceptTouchEvent(MotionEvent event) {
        	// Any exception here, including one from reading last before a down event was seen, is
        	// swallowed and the event is not intercepted.
        	try{
        	
        	if ((event.getAction() & MotionEvent.ACTION_MASK) == 1) {
        		
        		super.onInterceptTouchEvent(event);
        	}
        	float[] returnValue = handleMotionEvent(event);
        	if(mCurrentView != null){
            	
                if(mCurrentView.pagerCanScroll()){
                	return super.onInterceptTouchEvent(event);
                 } else if(returnValue!= null && mCurrentView.onRightSide && returnValue[0] < 0){
                	 	return super.onInterceptTouchEvent(event);
                }else if(returnValue!= null && mCurrentView.onLeftSide && returnValue[0] > 0){
                	 	return super.onInterceptTouchEvent(event);
                } else if(returnValue == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {
               	 	return super.onInterceptTouchEvent(event);
               }
                return false;
           }
        	}catch(Exception e){
        		
        	}
        	return false;
    	}
}
