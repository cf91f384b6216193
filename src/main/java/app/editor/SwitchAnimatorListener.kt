/*
 * Routes animation frames by mode. Mode 0 casts the target to the editor activity and passes the
 * float value to applyVolumeParam with its current effectParams. Any other mode casts the target
 * to a LabeledSwitch, calls H.set with the value, H's own top, C plus the value and H's bottom,
 * then invalidates the switch so it redraws. A target of the wrong type for its mode makes the
 * cast throw.
 */
package app.editor

import android.animation.ValueAnimator
import android.view.KeyEvent
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity
import com.github.angads25.toggle.widget.LabeledSwitch

class SwitchAnimatorListener(val target: KeyEvent.Callback, val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> with(target as MusicEditorActivity) {
                applyVolumeParam(animation.animatedValue as Float, effectParams = effectParams)
            }
            else -> with(target as LabeledSwitch) {
                val value = animation.animatedValue as Float
                H.set(value, H.top, C + value, H.bottom)
                invalidate()
            }
        }
    }
}
