package com.talviria.musicrecorder.voicechanger.screen.audiopicker.genres;

import com.talviria.musicrecorder.voicechanger.R;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared single instance handed to FragmentConfig by GenreActivity.initViewTools. invoke() gives the
 * activity_genres layout id.
 */
public final class GenreLayoutProvider extends Lambda implements Function0 {
    public static final GenreLayoutProvider INSTANCE = new GenreLayoutProvider();

    public GenreLayoutProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Integer.valueOf(R.layout.activity_genres);
    }
}
