package com.brinevo.thirty.outros;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

import com.gordonwong.materialsheetfab.AnimatedFab;

/**
 * The create button of the main screens, which MaterialSheetFab morphs into the fast access sheet.
 */
public class Fab extends FloatingActionButton implements AnimatedFab {

    public Fab(Context context) {
        super(context);
    }

    public Fab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Fab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the button moved by the given translation (MaterialSheetFab.showFab).
     */
    @Override
    public void show(float translationX, float translationY) {
        setTranslationX(translationX);
        setTranslationY(translationY);
        show();
    }
}
