package com.talviria.musicrecorder.voicechanger.screen.Premium;

import com.talviria.musicrecorder.voicechanger.R;

import functions.Callback;

import runtime.Lambda;

public final class PremiumUpdateActivity$LayoutProvider extends Lambda implements Callback {
    public static final PremiumUpdateActivity$LayoutProvider INSTANCE = new PremiumUpdateActivity$LayoutProvider();

    public PremiumUpdateActivity$LayoutProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Integer.valueOf(R.layout.activity_unlock_premium);
    }
}
