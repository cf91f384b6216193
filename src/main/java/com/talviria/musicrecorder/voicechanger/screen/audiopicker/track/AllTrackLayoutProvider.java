package com.talviria.musicrecorder.voicechanger.screen.audiopicker.track;

import com.talviria.musicrecorder.voicechanger.R;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared single instance handed to FragmentConfig by AllTrackActivity.initViewTools. invoke() gives the
 * activity_all_track layout id.
 */
public final class AllTrackLayoutProvider extends Lambda implements Function0 {
    public static final AllTrackLayoutProvider INSTANCE = new AllTrackLayoutProvider();

    public AllTrackLayoutProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Integer.valueOf(R.layout.activity_all_track);
    }
}
