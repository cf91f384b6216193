/*
 * Declares the application's Glide module without overriding any of its settings.
 */
package com.talviria.musicrecorder.voicechanger.base.glide;

import com.bumptech.glide.module.AppGlideModule;

public final class GlideConfiguration extends AppGlideModule {
}
