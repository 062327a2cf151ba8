package com.za.rescue.dealer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 车辆故障部位圈选: a drawing board like SignatureView with a choosable pen colour.
 */
public class DrawCarView extends SignatureView {

    public DrawCarView(Context context) {
        this(context, null);
    }

    public DrawCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Red until setPenColor is called, and only strokes started after that call take the new
        // colour.
        setStrokeColor(Color.RED);
    }

    public void setPenColor(int color) {
        setStrokeColor(color);
    }
}
