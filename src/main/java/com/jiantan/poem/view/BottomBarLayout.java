/*
 * Sets a click listener on each child once inflation is done. A click marks that child selected
 * and every other child normal, then reports the previous and new positions to the optional
 * listener. Every child must be a BottomBarItem, since getBottomItem casts.
 */
package com.jiantan.poem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The bar of BottomBarItems declared inside it; choosing an item, the shown one too, tells the
 * listener.
 */
public class BottomBarLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem item, int lastPosition, int position);
    }

    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Starts at 0, so the first child shows as selected after inflation without any listener call.
     */
    private int currentItem;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // Copied to a final local so each listener keeps its own position.
            final int position = i;
            getBottomItem(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(position);
                }
            });
        }
        getBottomItem(currentItem).setStatus(true);
    }

    private void select(int position) {
        // Saved before overwriting, so choosing the shown item reports lastPosition equal to
        // position.
        int lastPosition = currentItem;
        currentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            getBottomItem(i).setStatus(i == position);
        }
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getBottomItem(position), lastPosition, position);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public BottomBarItem getBottomItem(int position) {
        return (BottomBarItem) getChildAt(position);
    }
}
