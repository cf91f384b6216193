/*
 * Draws and edits a trim range over count whole steps. Positions are kept in steps and mapped to
 * pixels by x(). On touch down the nearer thumb is picked, then moved and reported to the
 * listener. setMinProgress, setMaxProgress and setProgress animate one element to a new step with
 * touch disabled. During an animation, pressedThumb names the element and onDraw reads
 * animationProgress in place of its stored step.
 */
package com.talviria.musicrecorder.voicechanger.framework.cutter.myrangeseekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.cutter.animation.CutterThumbEndListener;
import app.cutter.animation.CutterPositionListener;
import app.cutter.animation.CutterThumbListener;
import app.cutter.animation.CutterPositionEndListener;

/**
 * Range bar of the trim dialog over count steps (seconds): a left thumb (start), a right thumb
 * (end) and a play position. Dragging a thumb reports the new start or end; changes from code
 * move the thumbs and the position with a short animation.
 */
public class AudioCutterView extends View {
    public interface OnValueChangedListener {
        void onIndexChangeListener(int startIndex);

        void onValueChangeListener(int endIndex);
    }

    /** Value of the running animation (a thumb or the position), in steps. */
    public float animationProgress;
    /** 2 = left thumb, 1 = right thumb, 0 = play position, -1 = none. */
    public int pressedThumb = -1;
    /**
     * Step indices from 0 to count: leftPosition is the start, rightPosition the end, and
     * startPosition the play line.
     */
    public int leftPosition;
    public int rightPosition;
    public int startPosition;
    /**
     * Kept at 1 or more, since x() divides by it.
     */
    private int count = 1;
    private OnValueChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AudioCutterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        // Zero or negative counts become 1.
        this.count = Math.max(1, count);
        invalidate();
    }

    public void setMinProgress(int progress) {
        animate(2, leftPosition, progress, new CutterThumbEndListener(this, progress));
    }

    public void setMaxProgress(int progress) {
        animate(1, rightPosition, progress, new CutterThumbEndListener(this, progress));
    }

    public void setProgress(int progress) {
        animate(0, startPosition, progress, new CutterPositionEndListener(this, progress));
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    private void animate(int thumb, int from, int to, android.animation.Animator.AnimatorListener end) {
        pressedThumb = thumb;
        // Touch stays off while the animation runs, as onTouchEvent ignores every event when
        // disabled.
        setEnabled(false);
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(150);
        // Element 0 gets the position listener and either thumb gets the thumb listener. The end
        // listener receives the target step.
        animator.addUpdateListener(thumb == 0 ? new CutterPositionListener(this) : new CutterThumbListener(this));
        animator.addListener(end);
        animator.start();
    }

    private float x(float step) {
        // Maps a step to a pixel across the padded width. E.g. with 20 px padding on each side,
        // width 640 and count 60, step 15 gives 20 + 15 * 600 / 60 = 170.
        return getPaddingLeft() + step * (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The animated element is drawn at animationProgress and the others at their stored step.
        float left = pressedThumb == 2 ? animationProgress : leftPosition;
        float right = pressedThumb == 1 ? animationProgress : rightPosition;
        float position = pressedThumb == 0 ? animationProgress : startPosition;
        float mid = getHeight() / 2f;
        paint.setColor(0xFF9E9E9E);
        // The full track spans step 0 to count. The selected range is drawn thicker, with a thumb
        // circle at each end.
        canvas.drawRect(x(0), mid - 4, x(count), mid + 4, paint);
        paint.setColor(0xFFFFAB40);
        canvas.drawRect(x(left), mid - 8, x(right), mid + 8, paint);
        canvas.drawCircle(x(left), mid, 16, paint);
        canvas.drawCircle(x(right), mid, 16, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(x(position) - 2, 0, x(position) + 2, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // E.g. count 60, a 600 px inner width and a touch 155 px past the left padding give 155 *
        // 60 / 600 = 15.5, rounded to 16. The clamp keeps touches in the padding at 0 or count.
        int index = Math.round((event.getX() - getPaddingLeft()) * count / width);
        index = Math.max(0, Math.min(count, index));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN chooses the thumb. On a tie the left one wins, e.g. left 10, right
            // 20 and a touch at 15.
            pressedThumb = Math.abs(index - leftPosition) <= Math.abs(index - rightPosition) ? 2 : 1;
        }
        if (pressedThumb == 2) {
            // The start cannot pass the end, so the thumbs can meet but never cross.
            leftPosition = Math.min(index, rightPosition);
            if (listener != null) {
                listener.onIndexChangeListener(leftPosition);
            }
        } else if (pressedThumb == 1) {
            // Likewise the end cannot drop below the start.
            rightPosition = Math.max(index, leftPosition);
            if (listener != null) {
                listener.onValueChangeListener(rightPosition);
            }
        }
        // After the finger lifts, moves without a new down change nothing.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            pressedThumb = -1;
        }
        invalidate();
        return true;
    }
}
