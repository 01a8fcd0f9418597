/*
 * A GestureDetector whose listener returns true only from onSingleTapUp reports just the UP that
 * ends a tap, so a drag beyond the touch slop never counts as a click. Interception always returns
 * false, so the RecyclerView keeps scrolling and its children still get every event.
 */
package com.peltavik.gps.routefinderlocationtracker.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a single tap on a child of the RecyclerView into onItemClick with its adapter position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView parent, MotionEvent e) {
        View child = parent.findChildViewUnder(e.getX(), e.getY());
        // Because of the short-circuit, the detector sees only events over a child. A DOWN in a
        // gap between cells never reaches it, so no tap can start there.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can give RecyclerView.NO_POSITION (-1) for a view that is no
            // longer in the adapter, and that value is passed on as it is.
            listener.onItemClick(parent, child, parent.getChildAdapterPosition(child));
        }
        // Returning false leaves the gesture with the RecyclerView, so the empty onTouchEvent
        // below is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView parent, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
