/*
 * Image view whose drawing is clipped to a rounded rectangle with a fixed corner radius of 6 dp.
 */
package com.brirario.android.businessservices.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角矩形图片
 */
public class CircleRectangleView extends AppCompatImageView {
    private final Path path = new Path();
    private final float radius;

    public CircleRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 6 dp to pixels; for example, a screen with density 3 gives 18 px.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size, so the clip follows layout
        // changes; reset drops the previous rectangle.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw cuts the image to the rounded outline; the background is
        // drawn earlier and is not clipped.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
