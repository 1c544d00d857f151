// Stand-in for com.roughike.bottombar.BottomBar (BottomBar library, not served here): only the members
// the app calls.
//
// A row of tabs read from the XML resource named by the layout attribute bb_tabXmlResource
// (app namespace), shaped <tabs><tab id="@id/.." title="@string/.." icon="@drawable/.."/>...</tabs>.
// Each tab shows its icon over its title; the first tab starts selected and the selected tab is drawn
// opaque, the others faded. Tapping another tab selects it and reports its id to the listener.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {

    private final List<TextView> titles = new ArrayList<>();
    private OnTabSelectListener onTabSelectListener;
    private int currentTabId;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int tabXmlResource = 0;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("bb_tabXmlResource".equals(attrs.getAttributeName(i))) {
                tabXmlResource = attrs.getAttributeResourceValue(i, 0);
            }
        }
        XmlResourceParser parser = getResources().getXml(tabXmlResource);
        try {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    addTab(parser.getAttributeResourceValue(null, "id", 0),
                            parser.getAttributeResourceValue(null, "title", 0),
                            parser.getAttributeResourceValue(null, "icon", 0));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            parser.close();
        }
        if (getChildCount() > 0) {
            select(getChildAt(0));
        }
    }

    private void addTab(int id, int title, int icon) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setId(id);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView iconView = new ImageView(getContext());
        iconView.setImageResource(icon);
        tab.addView(iconView);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        tab.addView(titleView);
        titles.add(titleView);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() != currentTabId) {
                    select(v);
                    if (onTabSelectListener != null) {
                        onTabSelectListener.onTabSelected(currentTabId);
                    }
                }
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void select(View tab) {
        currentTabId = tab.getId();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(getChildAt(i) == tab ? 1f : 0.6f);
        }
    }

    /** Applies the text appearance (a style resource id) to every tab title. */
    public void setTabTitleTextAppearance(int textAppearance) {
        for (TextView title : titles) {
            title.setTextAppearance(getContext(), textAppearance);
        }
    }

    /** Selects the tab with that id as a tap on it does. */
    public void selectTabWithId(int tabResId) {
        findViewById(tabResId).performClick();
    }

    /** Sets the listener and reports the currently selected tab to it at once. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (getChildCount() > 0) {
            listener.onTabSelected(currentTabId);
        }
    }
}
