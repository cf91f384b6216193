/*
 * A ViewGroup that holds one content view and sizes it to fill the container. setContent replaces
 * that child, and the touchDisabled flag makes the container keep touches from it. The content
 * must be set before the first measure or layout pass, because both use it directly.
 */
package app.click;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public final class ContentContainerView extends ViewGroup {
    public View content;
    public boolean touchDisabled;

    public ContentContainerView(Context context) {
        super(context, null);
    }

    public final View getContent() {
        return this.content;
    }

    // While touch is disabled, every touch is taken away from the content.
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {

        return this.touchDisabled;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The child is laid out relative to the container's own origin, so bounds of left 100 and
        // right 500 give it the range 0 to 400.
        View view2 = this.content;
        view2.layout(0, 0, right - left, bottom - top);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int defaultSize = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, defaultSize);
        // Because the requested child size is the container's own measured size, the child is
        // measured at exactly that width and height.
        int childMeasureSpec = getChildMeasureSpec(widthMeasureSpec, 0, width);
        int childMeasureSpec2 = getChildMeasureSpec(heightMeasureSpec, 0, defaultSize);
        View view2 = this.content;
        view2.measure(childMeasureSpec, childMeasureSpec2);
    }

    public final void setContent(View view) {
        View view2 = this.content;
        // Only one child is kept: a previous content view is removed before the new one is added.
        if (view2 != null) {

            removeView(view2);
        }
        this.content = view;

        addView(view);
    }

    public final void setTouchDisable(boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
    }
}
