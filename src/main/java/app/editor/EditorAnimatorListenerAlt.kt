package app.editor

import android.animation.ValueAnimator
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity

class EditorAnimatorListenerAlt(val editor: MusicEditorActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        with(editor) {
            // Feeds each animated volume value to the editor with its current effect parameters.
            applyVolumeParam(animation.animatedValue as Float, prevState = effectParams)
        }
    }
}
