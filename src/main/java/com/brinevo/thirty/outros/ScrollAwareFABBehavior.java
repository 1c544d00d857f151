/*
 * A CoordinatorLayout behavior that slides its view down out of sight while a vertical nested
 * scroll moves the content down, and brings it back to translation zero when the scroll moves up.
 * onNestedScroll, the end action of the slide-out and animateIn share the isAnimatingOut flag, so
 * a second slide-out is not started while one runs. animateIn is public, so other code can also
 * bring the view back.
 */
package com.brinevo.thirty.outros;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Slides the view it is attached to (app:layout_behavior, the create button) out below the screen
 * while the content scrolls down and back in when it scrolls up. animateIn brings back any view
 * moved this way.
 */
public class ScrollAwareFABBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Milliseconds, used by both the slide-out and the slide-in.
     */
    private static final int ANIMATION_DURATION = 200;

    /**
     * Needed besides the translationY check: scroll events that arrive before the first animation
     * frame still see translationY at 0 and would otherwise start the slide-out again.
     */
    private boolean isAnimatingOut = false;

    public ScrollAwareFABBehavior() {
        super();
    }

    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Exact equality, so a scroll that reports both axes (vertical | horizontal) is refused,
        // and the behavior then receives no onNestedScroll calls for it.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Positive dyConsumed means the content moved down. A hide starts only from the fully
        // shown position. A show starts from any offset, including halfway through a hide, which
        // the new translationY animation replaces.
        if (dyConsumed > 0 && !isAnimatingOut && child.getTranslationY() == 0) {
            animateOut(child);
        } else if (dyConsumed < 0 && child.getTranslationY() != 0) {
            animateIn(child);
        }
    }

    private void animateOut(final View view) {
        // The margin is added so the view also clears the space below it: a height of 56 with a
        // bottom margin of 16 gives a translation of 72. Layout params without margins count as 0.
        int bottomMargin = 0;
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            bottomMargin = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
        }
        isAnimatingOut = true;
        view.animate()
                .translationY(view.getHeight() + bottomMargin)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(ANIMATION_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only when the slide-out finishes normally, not when animateIn
                        // cancels it.
                        isAnimatingOut = false;
                    }
                })
                .start();
    }

    public void animateIn(View view) {
        // Cleared here because a slide-out cancelled by this animation never runs its end action.
        isAnimatingOut = false;
        view.animate()
                .translationY(0)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(ANIMATION_DURATION)
                .start();
    }
}
