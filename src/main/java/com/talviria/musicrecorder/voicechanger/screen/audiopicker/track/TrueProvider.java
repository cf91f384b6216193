package com.talviria.musicrecorder.voicechanger.screen.audiopicker.track;

import ec.a_2;

import fc.g_2;

/**
 * Shared singleton whose value is always Boolean.TRUE, passed as FragmentConfig's second argument.
 */
public final class TrueProvider extends g_2 implements a_2 {

    public static final TrueProvider INSTANCE = new TrueProvider();

    public TrueProvider() {
        super(0);
    }

    @Override
    public final Object d() {
        return Boolean.TRUE;
    }
}
