package com.za.rescue.dealer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 车辆故障部位圈选: a drawing board like SignatureView over a plain side view of a car, with a
 * choosable pen colour.
 */
public class DrawCarView extends SignatureView {

    private final Paint mOutline = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawCarView(Context context) {
        this(context, null);
    }

    public DrawCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOutline.setStyle(Paint.Style.STROKE);
        mOutline.setStrokeWidth(4);
        mOutline.setColor(Color.GRAY);
        setStrokeColor(Color.RED);
    }

    public void setPenColor(int color) {
        setStrokeColor(color);
    }

    @Override
    protected void drawBackground(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // 车身
        canvas.drawRoundRect(new RectF(w * 0.08f, h * 0.45f, w * 0.92f, h * 0.65f), w * 0.04f, w * 0.04f, mOutline);
        // 车舱和车窗
        Path cabin = new Path();
        cabin.moveTo(w * 0.25f, h * 0.45f);
        cabin.lineTo(w * 0.35f, h * 0.30f);
        cabin.lineTo(w * 0.65f, h * 0.30f);
        cabin.lineTo(w * 0.77f, h * 0.45f);
        canvas.drawPath(cabin, mOutline);
        canvas.drawLine(w * 0.5f, h * 0.30f, w * 0.5f, h * 0.45f, mOutline);
        // 车轮
        float r = Math.min(w, h) * 0.08f;
        canvas.drawCircle(w * 0.27f, h * 0.65f, r, mOutline);
        canvas.drawCircle(w * 0.73f, h * 0.65f, r, mOutline);
    }
}
