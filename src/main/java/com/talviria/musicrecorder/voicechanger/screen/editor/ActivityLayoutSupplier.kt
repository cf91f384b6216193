package com.talviria.musicrecorder.voicechanger.screen.editor

import com.talviria.musicrecorder.voicechanger.R

/**
 * Supplies the editor layout id to FragmentConfig.
 */
object ActivityLayoutSupplier : () -> Int {
    override fun invoke(): Int {
        return R.layout.activity_music_editor
    }
}
