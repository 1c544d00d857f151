/*
 * Draws the view's drawable as a circle. Each image setter passes the new drawable through
 * updateBitmap, which turns it into a bitmap and sets it as a clamped BitmapShader on bitmapPaint.
 * onDraw fits a circle to the padded content area and paints, in order, the fill disc, the shader
 * disc scaled so the bitmap covers it, and a border ring inside the outer edge. The ready flag
 * keeps updateBitmap idle until init has run, and the colour setters only repaint.
 */
package com.brinevo.thirty.outros;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn as a circle: the image is centre-cropped into the circle, over an optional
 * fill colour (for transparent icons) and inside an optional border.
 */
public class CircleImageView extends ImageView {

    /**
     * init converts this to pixels with the display density: 2 dp at density 3 gives 6 px.
     */
    private static final int BORDER_WIDTH_DP = 2;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw to scale the bitmap and centre it in the circle.
     */
    private final Matrix shaderMatrix = new Matrix();

    /**
     * Kept in step with bitmapShader: both are null or both are set, and onDraw reads the bitmap's
     * size only after checking the shader.
     */
    private Bitmap bitmap;
    private BitmapShader bitmapShader;

    private int borderColor = Color.TRANSPARENT;
    private int fillColor = Color.TRANSPARENT;
    /**
     * Set once in init; no setter changes it.
     */
    private int borderWidth;

    /**
     * False while ImageView's constructor runs (it may set the image before these fields exist).
     */
    private boolean ready;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        borderWidth = Math.round(BORDER_WIDTH_DP * getResources().getDisplayMetrics().density);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        // An image the superclass constructor set is picked up by this call, because updateBitmap
        // reads getDrawable.
        ready = true;
        updateBitmap();
    }

    public void setBorderColor(@ColorInt int borderColor) {
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
        // Only the paint colour changes, so a redraw is enough and the shader is left alone.
        invalidate();
    }

    public void setFillColor(@ColorInt int fillColor) {
        this.fillColor = fillColor;
        fillPaint.setColor(fillColor);
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBitmap();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        updateBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float outerRadius = Math.min(width, height) / 2f;
        // A transparent border colour or a zero width draws no ring and gives the image the full
        // radius.
        boolean hasBorder = Color.alpha(borderColor) != 0 && borderWidth > 0;
        // A 100x80 content area gives outerRadius 40; with a 6 px border, the fill and the image
        // use radius 34.
        float innerRadius = hasBorder ? outerRadius - borderWidth : outerRadius;

        if (Color.alpha(fillColor) != 0) {
            canvas.drawCircle(cx, cy, innerRadius, fillPaint);
        }

        // On a very small view innerRadius can be zero or negative, and then no image is drawn.
        if (bitmapShader != null && innerRadius > 0) {
            float diameter = innerRadius * 2;
            // The larger ratio makes the bitmap cover the whole circle and crops its other side. A
            // 200x100 bitmap in a 68 px circle scales by 0.68 to 136x68, and the translation
            // centres that on (cx, cy).
            float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
            bitmapShader.setLocalMatrix(shaderMatrix);
            canvas.drawCircle(cx, cy, innerRadius, bitmapPaint);
        }

        if (hasBorder) {
            // A stroke is centred on its path, so this radius puts the whole ring between the
            // image's edge and outerRadius.
            canvas.drawCircle(cx, cy, outerRadius - borderWidth / 2f, borderPaint);
        }
    }

    private void updateBitmap() {
        // Skipping here loses nothing, because init calls this method once ready is set.
        if (!ready) {
            return;
        }
        bitmap = getBitmapFromDrawable(getDrawable());
        if (bitmap != null) {
            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapPaint.setShader(bitmapShader);
        } else {
            bitmapShader = null;
            bitmapPaint.setShader(null);
        }
        invalidate();
    }

    /**
     * The drawable's own bitmap, or the drawable drawn into one (placeholders, colours).
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // A bitmap drawable's bitmap is used directly, with no drawing step.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            // Colour drawables report -1 as their intrinsic size; the floor of 2 still gives them
            // a small bitmap that the shader stretches over the circle.
            int width = Math.max(drawable.getIntrinsicWidth(), 2);
            int height = Math.max(drawable.getIntrinsicHeight(), 2);
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return result;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
