// Stand-in for com.devspark.appmsg.AppMsg (AppMsg library, not served here): only the members the app calls.
package com.devspark.appmsg;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows a line of text across the top of the activity's content for a few seconds; the style gives
 * its background colour (alert red, info blue) and how long it stays.
 */
public class AppMsg {

    public static final Style STYLE_ALERT = new Style(5000, 0xffff4444);
    public static final Style STYLE_INFO = new Style(3000, 0xff33b5e5);

    private final Activity activity;
    private final TextView view;
    private final int duration;

    private AppMsg(Activity activity, CharSequence text, Style style) {
        this.activity = activity;
        this.duration = style.duration;
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view = new TextView(activity);
        view.setText(text);
        view.setTextColor(0xffffffff);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(style.background);
    }

    public static AppMsg makeText(Activity activity, CharSequence text, Style style) {
        return new AppMsg(activity, text, style);
    }

    public void show() {
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }, duration);
    }

    public static class Style {
        private final int duration;
        private final int background;

        public Style(int duration, int background) {
            this.duration = duration;
            this.background = background;
        }
    }
}
