/*
 * Adds a fixed-height band of one colour below each item of a RecyclerView: getItemOffsets
 * reserves the space under every item, and onDraw paints a rectangle there for each child
 * currently attached to the list.
 */
package com.za.rescue.dealer.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线: a line of dividerHeight px in dividerColor after each item of a VERTICAL list.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int mDividerHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mDividerHeight = dividerHeight;
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge gets an offset, so the last item gets a band too; a height of 0
        // reserves and paints nothing.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band starts at the child's bottom plus its bottom margin and spans the list's
            // width between its left and right padding.
            int top = child.getBottom() + lp.bottomMargin;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                    top + mDividerHeight, mPaint);
        }
    }
}
