/*
 * Adds one setter to the AppCompat text view: it sets the text, then hands the view and the colour
 * to UiUtils.linkifyTextView. The constructors only pass through.
 */
package com.brinevo.thirty.outros;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.brinevo.thirty.myUtils.UiUtils;

/**
 * A TextView whose @mentions (profile links) and web links are clickable and coloured.
 */
public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The order matters, because linkifyTextView is given the view only after the new text is in
     * place.
     */
    public void setTextWithLinkAndColor(String text, @ColorInt int color) {
        setText(text);
        UiUtils.linkifyTextView(this, color);
    }
}
