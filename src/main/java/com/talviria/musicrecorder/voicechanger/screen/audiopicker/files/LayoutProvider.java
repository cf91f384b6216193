package com.talviria.musicrecorder.voicechanger.screen.audiopicker.files;

import com.talviria.musicrecorder.voicechanger.R;

import ec.a_2;

import fc.g_2;

/**
 * Single shared instance that gives FragmentConfig the activity_files layout.
 */
public final class LayoutProvider extends g_2 implements a_2 {
    public static final LayoutProvider INSTANCE = new LayoutProvider();

    public LayoutProvider() {
        super(0);
    }

    @Override
    public final Object d() {
        return R.layout.activity_files;
    }
}
