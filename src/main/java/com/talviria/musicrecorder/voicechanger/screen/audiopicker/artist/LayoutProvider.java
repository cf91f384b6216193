/*
 * Zero-argument function singleton whose invoke returns the activity_artist layout resource id,
 * boxed as an Object, for ArtistActivity's FragmentConfig.
 */
package com.talviria.musicrecorder.voicechanger.screen.audiopicker.artist;

import com.talviria.musicrecorder.voicechanger.R;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LayoutProvider extends Lambda implements Function0 {
    public static final LayoutProvider INSTANCE = new LayoutProvider();

    public LayoutProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return R.layout.activity_artist;
    }
}
