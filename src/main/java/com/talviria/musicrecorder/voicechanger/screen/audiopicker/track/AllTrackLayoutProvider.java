package com.talviria.musicrecorder.voicechanger.screen.audiopicker.track;

import com.talviria.musicrecorder.voicechanger.R;

import ec.a_2;

import fc.g_2;

/**
 * Shared single instance handed to FragmentConfig by AllTrackActivity.initViewTools. d() gives the
 * activity_all_track layout id.
 */
public final class AllTrackLayoutProvider extends g_2 implements a_2 {
    public static final AllTrackLayoutProvider INSTANCE = new AllTrackLayoutProvider();

    public AllTrackLayoutProvider() {
        super(0);
    }

    @Override
    public final Object d() {
        return Integer.valueOf(R.layout.activity_all_track);
    }
}
