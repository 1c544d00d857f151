/*
 * Places visible children in rows starting at the top-left padding corner, and both passes use the
 * same cursor rules. x advances by a child's width plus its horizontal gap, and a row is as tall
 * as its tallest child plus that child's vertical gap. A child moves to a new row when it would
 * pass the available width, unless it is first in its row. onMeasure sizes the layout from these
 * rows; onLayout repeats the walk with the measured sizes and the final bounds.
 */
package com.brinevo.thirty.outros;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping to a new row when one does not fit (hashtag
 * lists). Children are measured at their own size; the width and height of a child's layout
 * params are the gaps after it and below its row (UiUtils.getHashtagTextViewWithPedicateLayout
 * gives 8 and 8).
 */
public class PredicateLayout extends ViewGroup {

    public PredicateLayout(Context context) {
        super(context);
    }

    public PredicateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An UNSPECIFIED width sets no limit, so all children stay on one row and are measured
        // unbounded.
        boolean wrap = widthMode != MeasureSpec.UNSPECIFIED;

        int childWidthMeasureSpec = wrap
                ? MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Children get an unbounded height; rows grow to fit them.
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int maxWidth = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // With 300 px available and 120 px children with gap 8, the first child sits at x 0
            // and the second at 128. The third would end at 376 > 300, so it starts row two. x > 0
            // puts a child wider than the row alone on a row instead of leaving an empty row above
            // it.
            if (wrap && x > 0 && x + childWidth > availableWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            // The gap after a row's last child is left out of the width.
            maxWidth = Math.max(maxWidth, x + childWidth);
            x += childWidth + getHorizontalSpacing(child);
            rowHeight = Math.max(rowHeight, childHeight + getVerticalSpacing(child));
        }

        int width = maxWidth + getPaddingLeft() + getPaddingRight();
        // The last row's height includes its vertical gap.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int availableWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // The same rule as onMeasure, now checked against the final width between l and r.
            if (x > 0 && x + childWidth > availableWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + childWidth, top + childHeight);

            x += childWidth + getHorizontalSpacing(child);
            rowHeight = Math.max(rowHeight, childHeight + getVerticalSpacing(child));
        }
    }

    private int getHorizontalSpacing(View child) {
        // A negative size such as MATCH_PARENT (-1) or WRAP_CONTENT (-2) means no gap rather than
        // a negative one.
        return Math.max(child.getLayoutParams().width, 0);
    }

    private int getVerticalSpacing(View child) {
        return Math.max(child.getLayoutParams().height, 0);
    }
}
