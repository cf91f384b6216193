/*
 * Drives a ShineButtonDrawer from an animated float. Each update stores the value, thins both
 * strokes as the value nears maxValue, grows the outer and inner rectangles about the center, then
 * redraws.
 */
package app.anim;

import android.animation.ValueAnimator;

import com.talviria.musicrecorder.voicechanger.framework.bottommenu.ShineButtonDrawer;

public final class StrokeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.target.value = (float)animation.getAnimatedValue();
        // Without a positive stroke width, the stroke is derived from the width (integer division)
        if (this.target.strokeWidth <= 0) {
            // Example: width 100, maxValue 1.5 and value 0.5 give an outer stroke of 1.0*50 = 50
            // and an inner stroke of 1.0*33 = 33, since 100/3 truncates before the cast.
            this.target.outerPaint.setStrokeWidth((this.target.maxValue - this.target.value) * Float.valueOf((float)(this.target.width / 2)));
            this.target.innerPaint.setStrokeWidth((this.target.maxValue - this.target.value) * Float.valueOf((float)(this.target.width / 3)));
        } else if (this.target.strokeWidth > 0) {
            this.target.outerPaint.setStrokeWidth((this.target.maxValue - this.target.value) * Float.valueOf((float)this.target.strokeWidth));
            // The inner stroke is two thirds of strokeWidth, scaled by the same (maxValue - value)
            // factor, so both strokes reach zero at value == maxValue.
            this.target.innerPaint.setStrokeWidth((this.target.maxValue - this.target.value) * Float.valueOf((float)this.target.strokeWidth / (float)3 * 2));
        }

        // Half-extent is width/(3 - maxValue)*value: width 100, maxValue 1.5 and value 0.5 give
        // about 33.3 on each side of centerX.
        this.target.outerRect.set((float)this.target.centerX - ((float)this.target.width / (3.0F - this.target.maxValue) * this.target.value), (float)this.target.centerY - ((float)this.target.height / (3.0F - this.target.maxValue) * this.target.value), (float)this.target.centerX + ((float)this.target.width / (3.0F - this.target.maxValue) * this.target.value), (float)this.target.centerY + ((float)this.target.height / (3.0F - this.target.maxValue) * this.target.value));
        // A positive innerRectOffset enlarges the divisor, keeping the inner rectangle smaller
        // than the outer one.
        this.target.innerRect.set((float)this.target.centerX - ((float)this.target.width / (3.0F - this.target.maxValue + this.target.innerRectOffset) * this.target.value), (float)this.target.centerY - ((float)this.target.height / (3.0F - this.target.maxValue + this.target.innerRectOffset) * this.target.value), (float)this.target.centerX + ((float)this.target.width / (3.0F - this.target.maxValue + this.target.innerRectOffset) * this.target.value), (float)this.target.centerY + ((float)this.target.height / (3.0F - this.target.maxValue + this.target.innerRectOffset) * this.target.value));
        this.target.invalidate();
    }

    public StrokeUpdateListener(ShineButtonDrawer target) {
        this.target = target;
    }

    public final ShineButtonDrawer target;
}
