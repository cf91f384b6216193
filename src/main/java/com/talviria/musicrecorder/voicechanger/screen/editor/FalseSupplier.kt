package com.talviria.musicrecorder.voicechanger.screen.editor

/**
 * Supplies a constant false as the second FragmentConfig argument.
 */
object FalseSupplier : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
