/*
 * A vertical tab view with an icon above a label, both created in the constructor from the
 * iconNormal, iconSelected and itemText attributes. setStatus swaps the icon and the label colour
 * between the normal and the selected look.
 */
package com.jiantan.poem.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letscuga.upo.R;

/**
 * One tab of the bottom bar: an icon over a label, showing its normal or selected icon.
 */
public class BottomBarItem extends LinearLayout {

    private final ImageView imageView;
    private final TextView textView;
    private int iconNormalResourceId;
    private int iconSelectedResourceId;

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBarItem);
        // A missing attribute gives resource id 0.
        iconNormalResourceId = ta.getResourceId(R.styleable.BottomBarItem_iconNormal, 0);
        iconSelectedResourceId = ta.getResourceId(R.styleable.BottomBarItem_iconSelected, 0);
        String text = ta.getString(R.styleable.BottomBarItem_itemText);
        // Recycled once all three values are read; the children are built from those copies.
        ta.recycle();

        imageView = new ImageView(context);
        addView(imageView);
        textView = new TextView(context);
        textView.setText(text);
        addView(textView);
        // Every item starts in the normal look; the layout selects one afterwards.
        setStatus(false);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setIconSelectedResourceId(int resourceId) {
        // Takes effect only at the next setStatus call.
        iconSelectedResourceId = resourceId;
    }

    public void setStatus(boolean selected) {
        imageView.setImageResource(selected ? iconSelectedResourceId : iconNormalResourceId);
        // Selected labels are red, others dark grey.
        textView.setTextColor(selected ? Color.rgb(0xC6, 0x28, 0x28) : Color.DKGRAY);
    }
}
