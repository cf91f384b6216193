package com.talviria.musicrecorder.voicechanger.screen.audiopicker.others;

import com.talviria.musicrecorder.voicechanger.R;

import ec.a_2;

import fc.g_2;

/**
 * Shared single instance handed to FragmentConfig by OthersActivity.initViewTools. d() gives the
 * activity_others layout id.
 */
public final class OthersLayoutProvider  extends g_2 implements a_2{
    public static final OthersLayoutProvider INSTANCE = new OthersLayoutProvider();

    public OthersLayoutProvider() {
        super(0);
    }

    @Override
    public final Object d() {
        return Integer.valueOf(R.layout.activity_others);
    }
}
