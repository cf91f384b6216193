/*
 * Holds one shared, argument-free function object whose invoke returns the privacy screen's layout
 * id, for PrivacyPolicyActivity to hand to FragmentConfig.
 */
package com.talviria.musicrecorder.voicechanger.screen.privacy;

import com.talviria.musicrecorder.voicechanger.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the layout resource of the privacy policy screen.
public final class PrivacyPolicyLayoutProvider extends Lambda implements Function0 {
    public static final PrivacyPolicyLayoutProvider INSTANCE = new PrivacyPolicyLayoutProvider();

    public PrivacyPolicyLayoutProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // The int id is boxed to Integer because invoke returns Object.
        return R.layout.activity_privacy;
    }
}
