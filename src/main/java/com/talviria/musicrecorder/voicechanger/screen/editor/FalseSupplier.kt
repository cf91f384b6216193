package com.talviria.musicrecorder.voicechanger.screen.editor

/**
 * Supplies a constant false as the second ViewTools argument.
 */
object FalseSupplier : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
