/*
 * Draws a ShineButton's burst in an overlay view. start() works out the button's centre in overlay
 * coordinates and runs two animators, one for the ring and a slightly delayed one for the dots,
 * with three more listeners on the dot animator. The update listeners feed value and
 * shineProgress, and onDraw paints from those fields.
 */
package com.talviria.musicrecorder.voicechanger.framework.bottommenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import app.anim.ColorAnimatorListener;
import app.anim.StrokeUpdateListener;

/**
 * Overlay over the activity content that draws a ShineButton's burst: a ring that grows and
 * thins out around the button, then small dots that fly outwards and fade. It removes itself
 * when the burst ends.
 */
public final class ShineButtonDrawer extends View {
    /**
     * The dots sit 360/7 degrees apart, evenly spaced around the circle.
     */
    private static final int DOTS = 7;

    /** Ring progress, 0 .. maxValue. */
    public float value;
    public float maxValue = 1.0f;
    /** Ring stroke width in px; 0 derives it from the button size. */
    public int strokeWidth;
    /** Button size and centre in this overlay's coordinates. */
    public int width;
    public int height;
    public int centerX;
    public int centerY;
    public float innerRectOffset = 0.5f;
    public final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF outerRect = new RectF();
    public final RectF innerRect = new RectF();
    /** Dot progress, 0 .. 1. */
    public float shineProgress;

    private final ShineButton button;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShineButtonDrawer(Context context, ShineButton button) {
        super(context);
        this.button = button;
        outerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStyle(Paint.Style.STROKE);
        // Colours are copied once here, so later colour changes on the button do not reach a burst
        // that is already running.
        outerPaint.setColor(button.checkedColor);
        innerPaint.setColor(button.normalColor);
        dotPaint.setColor(button.checkedColor);
    }

    /** Places the burst on the button and starts the ring, then the dots. */
    public void start() {
        int[] buttonPos = new int[2];
        int[] selfPos = new int[2];
        button.getLocationInWindow(buttonPos);
        // The parent must already be set, as ShineButton adds this view before calling start(). A
        // detached view fails here.
        View parent = (View) getParent();
        parent.getLocationInWindow(selfPos);
        width = button.getWidth();
        height = button.getHeight();
        // Subtracting the parent's position from the button's gives coordinates inside the
        // overlay, which fills its parent. E.g. a button at (300, 1800) with a parent at (0, 80),
        // 96 px wide and high, gives centre (348, 1768).
        centerX = buttonPos[0] - selfPos[0] + width / 2;
        centerY = buttonPos[1] - selfPos[1] + height / 2;

        // The ring runs for 250 ms, and StrokeUpdateListener receives each frame.
        ValueAnimator ring = ValueAnimator.ofFloat(0f, maxValue);
        ring.setDuration(250L);
        ring.addUpdateListener(new StrokeUpdateListener(this));
        ring.start();

        ValueAnimator shine = ValueAnimator.ofFloat(0f, 1f);
        shine.setDuration(600L);
        // The dots run for 600 ms after a 150 ms delay, so they start while the ring is still
        // growing and end at 750 ms.
        shine.setStartDelay(150L);
        shine.addUpdateListener(new ShineAnimatorUpdateListener(this));
        shine.addListener(new ColorAnimatorListener(button));
        shine.addListener(new ShineAnimatorResetListener(this));
        shine.addListener(new ShineRemoveListener(this, button));
        shine.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is drawn only strictly between 0 and maxValue, so it is hidden on its first and
        // last frames.
        if (value > 0f && value < maxValue) {
            canvas.drawOval(outerRect, outerPaint);
            canvas.drawOval(innerRect, innerPaint);
        }
        if (shineProgress > 0f) {
            // The dots travel from half to one and a half times the larger side, shrink to no less
            // than 2 px and fade out. E.g. a 96 px button at progress 0.5 gives reach 96, radius 4
            // and alpha 127.
            float reach = Math.max(width, height) * (0.5f + shineProgress);
            float dot = Math.max(2f, Math.min(width, height) / 12f * (1f - shineProgress));
            dotPaint.setAlpha((int) (255 * (1f - shineProgress)));
            for (int i = 0; i < DOTS; i++) {
                double angle = 2 * Math.PI * i / DOTS;
                canvas.drawCircle(centerX + (float) (Math.cos(angle) * reach),
                        centerY + (float) (Math.sin(angle) * reach), dot, dotPaint);
            }
        }
    }
}
