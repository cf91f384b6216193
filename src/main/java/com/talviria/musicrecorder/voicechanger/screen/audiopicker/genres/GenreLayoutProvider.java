package com.talviria.musicrecorder.voicechanger.screen.audiopicker.genres;

import com.talviria.musicrecorder.voicechanger.R;

import ec.a_2;

import fc.g_2;

/**
 * Shared single instance handed to FragmentConfig by GenreActivity.initViewTools. d() gives the
 * activity_genres layout id.
 */
public final class GenreLayoutProvider extends g_2 implements a_2 {
    public static final GenreLayoutProvider INSTANCE = new GenreLayoutProvider();

    public GenreLayoutProvider() {
        super(0);
    }

    @Override
    public final Object d() {
        return Integer.valueOf(R.layout.activity_genres);
    }
}
