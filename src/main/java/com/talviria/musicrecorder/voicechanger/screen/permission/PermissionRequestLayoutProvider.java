/*
 * Exposes one shared, argument-free function object whose invoke returns the permission screen's
 * layout id, so it can be handed to FragmentConfig.
 */
package com.talviria.musicrecorder.voicechanger.screen.permission;

import com.talviria.musicrecorder.voicechanger.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the layout resource of the permission screen.
public final class PermissionRequestLayoutProvider extends Lambda implements Function0 {
    public static final PermissionRequestLayoutProvider INSTANCE = new PermissionRequestLayoutProvider();

    public PermissionRequestLayoutProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // The int id is boxed to Integer because invoke returns Object.
        return R.layout.activity_permission_request;
    }
}
