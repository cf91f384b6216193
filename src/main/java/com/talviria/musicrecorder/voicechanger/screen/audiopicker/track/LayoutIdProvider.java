package com.talviria.musicrecorder.voicechanger.screen.audiopicker.track;

import com.talviria.musicrecorder.voicechanger.R;

import ec.a_2;

import fc.g_2;

/**
 * Shared singleton supplying R.layout.fragment_library, boxed as an Integer, as the layout given
 * to FragmentConfig.
 */
public final class LayoutIdProvider extends g_2 implements a_2 {

    public static final LayoutIdProvider INSTANCE = new LayoutIdProvider();

    public LayoutIdProvider() {
        super(0);
    }

    @Override
    public final Object d() {
        return Integer.valueOf(R.layout.fragment_library);
    }
}
