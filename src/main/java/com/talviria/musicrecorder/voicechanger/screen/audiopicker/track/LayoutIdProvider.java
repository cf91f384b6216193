/*
 * Zero-argument function that returns the layout id fragment_library boxed as an Integer;
 * AudioPickerActivity passes its shared INSTANCE to FragmentConfig.
 */
package com.talviria.musicrecorder.voicechanger.screen.audiopicker.track;

import com.talviria.musicrecorder.voicechanger.R;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LayoutIdProvider extends Lambda implements Function0 {

    public static final LayoutIdProvider INSTANCE = new LayoutIdProvider();

    public LayoutIdProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Integer.valueOf(R.layout.fragment_library);
    }
}
