/*
 * LinearLayoutManager whose smoothScrollToPosition centres the target item. Each call starts a
 * CenterSmoothScroller, and its calculateDtToFit returns the distance between the box centre and
 * the view centre instead of snapping to an edge.
 */
package com.branebex.diagnostic.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // A new scroller is made for each call, and startSmoothScroll stops any smooth scroll that
        // is already running.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView
                .getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        // Scrolls so that the view's center lines up with the center of the box
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            // Example: a box from 0 to 1000 and a view from 800 to 1000 give 500 - 900 = -400,
            // which moves the view 400 px toward the start. snapPreference is ignored, and odd
            // widths round down through integer division.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
