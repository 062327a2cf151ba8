package com.za.rescue.dealer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 签名板: draws the finger's strokes on white and saves them as a JPEG.
 */
public class SignatureView extends View {

    /**
     * mPaths and mColors run in parallel, entry i of each being stroke i, so they are always added
     * and cleared together.
     */
    private final List<Path> mPaths = new ArrayList<>();
    private final List<Integer> mColors = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPenColor = Color.BLACK;
    /**
     * Set on the first touch-down and reset only by clear; recycle leaves it as it is.
     */
    private boolean mTouched = false;
    private float mLastX, mLastY;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // 8 px wide, with round caps and joins so single taps and sharp turns draw without gaps.
        mPaint.setStrokeWidth(8);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Colour of the following strokes; earlier strokes keep theirs.
     */
    protected void setStrokeColor(int color) {
        mPenColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // JPEG has no alpha, so this white fill is what keeps the background white in saved files.
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < mPaths.size(); i++) {
            // Each stroke is drawn in the colour it had when it started.
            mPaint.setColor(mColors.get(i));
            canvas.drawPath(mPaths.get(i), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the stroke.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                Path path = new Path();
                path.moveTo(x, y);
                mPaths.add(path);
                mColors.add(mPenColor);
                mTouched = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Guards against a MOVE or UP that arrives with no DOWN seen before it.
                if (!mPaths.isEmpty()) {
                    // A quadratic curve through the midpoint keeps the stroke smooth.
                    mPaths.get(mPaths.size() - 1).quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mPaths.isEmpty()) {
                    mPaths.get(mPaths.size() - 1).lineTo(x, y);
                }
                break;
            default:
                break;
        }
        // Stored after every action, so the next MOVE curves on from this point.
        mLastX = x;
        mLastY = y;
        invalidate();
        // Returning true claims the whole gesture, so MOVE and UP keep coming here.
        return true;
    }

    public void clear() {
        mPaths.clear();
        mColors.clear();
        mTouched = false;
        invalidate();
    }

    /**
     * Whether anything has been drawn since the last clear.
     */
    public boolean getTouched() {
        return mTouched;
    }

    /**
     * Writes the drawing (on white) to the path as a JPEG.
     */
    public void save(String path) throws IOException {
        // At least 1x1, because createBitmap throws on a zero size, as before the view has been
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        try (FileOutputStream fos = new FileOutputStream(path)) {
            // Quality 90 of 100, and any existing file at the path is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } finally {
            // The bitmap is freed even when writing fails.
            bitmap.recycle();
        }
    }

    /**
     * Releases the strokes once the drawing is no longer needed.
     */
    public void recycle() {
        mPaths.clear();
        mColors.clear();
    }
}
