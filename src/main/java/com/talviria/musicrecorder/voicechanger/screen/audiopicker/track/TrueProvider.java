/*
 * Zero-argument function that always returns Boolean.TRUE, shared through INSTANCE and passed to
 * FragmentConfig by AudioPickerActivity.
 */
package com.talviria.musicrecorder.voicechanger.screen.audiopicker.track;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TrueProvider extends Lambda implements Function0 {

    public static final TrueProvider INSTANCE = new TrueProvider();

    public TrueProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Boolean.TRUE;
    }
}
