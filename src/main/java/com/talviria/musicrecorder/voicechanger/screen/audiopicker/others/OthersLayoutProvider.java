package com.talviria.musicrecorder.voicechanger.screen.audiopicker.others;

import com.talviria.musicrecorder.voicechanger.R;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared single instance handed to FragmentConfig by OthersActivity.initViewTools. invoke() gives the
 * activity_others layout id.
 */
public final class OthersLayoutProvider  extends Lambda implements Function0{
    public static final OthersLayoutProvider INSTANCE = new OthersLayoutProvider();

    public OthersLayoutProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Integer.valueOf(R.layout.activity_others);
    }
}
