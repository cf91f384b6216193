package com.talviria.musicrecorder.voicechanger.base.glide;

import imageloading.BaseGlideModule;

/**
 * Declares no overrides, so the base module's configuration applies unchanged.
 */
public final class GlideConfiguration extends BaseGlideModule {
}
