package com.talviria.musicrecorder.voicechanger.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WidthFitSquareLayout extends FrameLayout {

    /**
     * Defaults to true, so the layout measures square unless a caller clears this before
     * measuring.
     */
    public boolean fitWidth = true;

    public WidthFitSquareLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // When fitWidth is set, the height follows the width spec, keeping the layout square.
    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, fitWidth ? widthSpec : heightSpec);
    }
}
