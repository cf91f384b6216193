/*
 * Turns a touch on the fast-scroll track into a progress fraction from 0 to 1. It scrolls the
 * scroller's RecyclerView to the matching adapter position and passes the same fraction to the
 * section indicator and to the scroller's onProgressChanged. The indicator is shown on press and
 * hidden on release. The range bounds come from the scroller's progress calculator; without a
 * calculator progress stays 0, so every touch scrolls to position 0.
 */
package fastscroll;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;

import calculation.ScrollProgressCalculator;
import indicator.SectionIndicator;
import range.ScrollRange;

public final class ScrollerTouchListener implements View.OnTouchListener {

    public final FastScroller scroller;

    public ScrollerTouchListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final boolean onTouch(View view, final MotionEvent event) {
        final SectionIndicator sectionIndicator = scroller.getSectionIndicator();
        float progress = 0f;
        if (sectionIndicator != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    sectionIndicator.setAlpha(1f);
                    break;
                case MotionEvent.ACTION_UP:
                    sectionIndicator.setAlpha(0f);
                    break;
            }
        }
        if (scroller.getScrollProgressCalculator() != null) {
            ScrollProgressCalculator calculator = (ScrollProgressCalculator) scroller.getScrollProgressCalculator();
            float y = event.getY();
            ScrollRange range = (ScrollRange) calculator.range;
            // Progress stays 0 at or above the top bound and is 1 at or below the bottom bound
            if (!(y <= range.min)) {
                float max = range.max;
                if (y >= max) {
                    progress = 1f;
                } else {
                    // Inside the range, progress is y divided by the bottom bound, with no offset
                    // for the top bound: with max 1000, a touch at y 250 gives 0.25.
                    progress = y / max;
                }
            }
        }
        // With 40 items and progress 0.25 the position is 10; the int cast truncates toward zero.
        final int newOffset = (int) (scroller.recyclerView.getAdapter().getItemCount() * progress);
        scroller.recyclerView.scrollToPosition(newOffset);
        if (scroller.sectionIndicator != null) {
            scroller.sectionIndicator.setProgress(progress);
            if (scroller.recyclerView.getAdapter() instanceof SectionIndexer) {
                SectionIndexer indexer = (SectionIndexer) scroller.recyclerView.getAdapter();
                int sectionPosition = indexer.getSectionForPosition(newOffset);
                Object[] sections = indexer.getSections();
                scroller.sectionIndicator.setSection(sections[sectionPosition]);
            }
        }
        scroller.onProgressChanged(progress);
        return true;
    }
}
