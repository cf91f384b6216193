/*
 * Draws a progress dial and turns touches into progress values. Every change passes through
 * update, which clamps the value to 0..max, redraws and tells the listener, even when the value
 * did not change. onDraw maps progress to an arc length and onTouchEvent maps the finger's angle
 * back to progress; both divide by max.
 */
package com.talviria.musicrecorder.voicechanger.screen.editor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round knob of the editor (engine volume, effect panels). Progress runs 0..max (android:max,
 * default 100) over a 270 degree
 * arc starting at the lower left; dragging around the centre sets it. A change from code tells the
 * listener fromUser=false, a touch tells it true.
 */
public class SharkCircleSeekbarButton extends View {

    public interface OnProgressListener {
        void onProgressChanged(int progress, boolean fromUser);
    }

    /**
     * Angles follow Canvas and atan2 with y pointing down: 0 degrees is right and 90 straight
     * down, so 135 is the lower left and the 270 degree sweep ends at the lower right, leaving a
     * gap at the bottom.
     */
    private static final float START = 135f;
    private static final float SWEEP = 270f;

    private int max;
    private int progress;
    private OnProgressListener listener;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knob = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public SharkCircleSeekbarButton(Context context) {
        this(context, null);
    }

    public SharkCircleSeekbarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
        // Kept at least 1 so the divisions in onDraw and onTouchEvent never hit zero; a missing
        // attribute gives 100.
        max = Math.max(1, a.getInt(0, 100));
        a.recycle();
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(8f);
        track.setColor(0xFF5E35B1);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(8f);
        arc.setColor(0xFFFFAB40);
        knob.setColor(0xFFFFFFFF);
    }

    public void setMax(int max) {
        // A value that no longer fits is lowered through setProgress, e.g. progress 80 with
        // setMax(50) reports 50 with fromUser false.
        this.max = Math.max(1, max);
        if (progress > this.max) {
            setProgress(this.max);
        }
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    /** Public for ObjectAnimator.ofInt(knob, "progress", ...). */
    public void setProgress(int progress) {
        update(progress, false);
    }

    public void setOnProgressChangedListener(OnProgressListener listener) {
        this.listener = listener;
    }

    private void update(int value, boolean fromUser) {
        // For example 130 with max 100 stores 100 and -5 stores 0; the listener always receives
        // the clamped value.
        progress = Math.max(0, Math.min(max, value));
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(progress, fromUser);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = 12f;
        bounds.set(pad, pad, getWidth() - pad, getHeight() - pad);
        canvas.drawArc(bounds, START, SWEEP, false, track);
        // For example progress 25 of 100 gives a 67.5 degree arc from the start.
        float sweep = SWEEP * progress / max;
        canvas.drawArc(bounds, START, sweep, false, arc);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 4f, knob);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            // While the finger is down or moving the parent may not take over the gesture; lifting
            // it releases that hold.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
            double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f,
                    event.getX() - getWidth() / 2f));
            // Shifts the arc start to 0 and folds into 0..360: a touch straight above gives -90,
            // then -225, then 135, halfway along.
            double fromStart = ((angle - START) % 360 + 360) % 360;
            // Angles in the bottom gap are ignored, e.g. straight below gives 315 and progress
            // stays; 135 with max 100 rounds to 50.
            if (fromStart <= SWEEP) {
                update((int) Math.round(fromStart / SWEEP * max), true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
