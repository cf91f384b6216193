/*
 * Hands out the activity_ads layout id when invoked, using one shared instance that AdsActivity
 * passes to FragmentConfig.
 */
package com.talviria.musicrecorder.voicechanger.screen.ads

import com.talviria.musicrecorder.voicechanger.R

// Supplies the layout of AdsActivity
class LayoutIdProvider : () -> Int {
    override operator fun invoke(): Int {
        return R.layout.activity_ads
    }

    companion object {
        val instance = LayoutIdProvider()
    }
}
