// Stand-in for uk.co.deanwild.materialshowcaseview.MaterialShowcaseView and its Builder
// (MaterialShowcaseView library, not served here): only the members the app calls.
//
// An overlay over the whole window in the mask colour, with a clear circle round the target and the
// content text on the side away from it. It is shown after the delay, at most once per singleUse id
// (ids already shown are kept in the SharedPreferences file "material_showcaseview"), and removed on a
// touch when dismissOnTouch is set. Unlike the library, Builder.singleUse returns the view itself, so
// both `builder....singleUse(id).show()` and `MaterialShowcaseView v = builder....singleUse(id); v.show();`
// compile.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {

    private final Activity activity;
    private final TextView contentView;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private View target;
    private boolean dismissOnTouch;
    private int delay;
    private IShowcaseListener listener;
    private String singleUseId;

    private MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        padding = (int) (24 * getResources().getDisplayMetrics().density);
        contentView = new TextView(activity);
        contentView.setTextColor(Color.WHITE);
        contentView.setPadding(padding, padding, padding, padding);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        final SharedPreferences prefs = activity.getSharedPreferences("material_showcaseview", Activity.MODE_PRIVATE);
        if (prefs.getBoolean(singleUseId, false)) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                target.getLocationInWindow(location);
                ((LayoutParams) contentView.getLayoutParams()).gravity =
                        location[1] + target.getHeight() / 2 < decor.getHeight() / 2 ? Gravity.BOTTOM : Gravity.TOP;
                decor.addView(MaterialShowcaseView.this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                prefs.edit().putBoolean(singleUseId, true).apply();
                if (listener != null) {
                    listener.onShowcaseDisplayed(MaterialShowcaseView.this);
                }
            }
        }, delay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] targetLocation = new int[2];
        int[] ownLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        getLocationInWindow(ownLocation);
        Path mask = new Path();
        mask.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        mask.addCircle(targetLocation[0] - ownLocation[0] + target.getWidth() / 2f,
                targetLocation[1] - ownLocation[1] + target.getHeight() / 2f,
                Math.max(target.getWidth(), target.getHeight()) / 2f + padding / 2f,
                Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            ((ViewGroup) getParent()).removeView(this);
            if (listener != null) {
                listener.onShowcaseDismissed(this);
            }
        }
        return true;
    }

    public static class Builder {

        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            showcaseView.maskPaint.setColor(maskColour);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.contentView.setText(text);
            return this;
        }

        public Builder setDelay(int delayMillis) {
            showcaseView.delay = delayMillis;
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            showcaseView.listener = listener;
            return this;
        }

        /** Sets the id under which the showcase counts as shown and returns the showcase to show. */
        public MaterialShowcaseView singleUse(String showcaseId) {
            showcaseView.singleUseId = showcaseId;
            return showcaseView;
        }
    }
}
