/*
 * Kotlin zero-argument function that always returns the activity_unlock_premium layout id, boxed
 * as an Integer. The shared INSTANCE avoids building a new one for each use.
 */
package com.talviria.musicrecorder.voicechanger.screen.Premium;

import com.talviria.musicrecorder.voicechanger.R;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PremiumUpdateLayoutProvider extends Lambda implements Function0 {
    public static final PremiumUpdateLayoutProvider INSTANCE = new PremiumUpdateLayoutProvider();

    public PremiumUpdateLayoutProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Integer.valueOf(R.layout.activity_unlock_premium);
    }
}
