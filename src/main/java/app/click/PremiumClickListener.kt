/*
 * Dispatches a click to one of several actions chosen by caseId, casting the untyped target to the
 * screen that case needs, so a mismatched pairing throws ClassCastException on click. The actions
 * cover a menu selection, an interstitial ad before opening genres, toggling the editor's effect,
 * opening the premium screen and dismissing a confirmation dialog.
 */
package app.click

import android.view.View
import app.ads.InterstitialAdHelper
import app.notification.RecorderFragment
import app.playback.ConfirmDialogFragment
import app.playback.VoiceMessageFragment
import app.alrolio.StudioFragment
import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateActivity
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.AudioPickerActivity
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.OpenGenresListener
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity

class PremiumClickListener(
    val caseId: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any caseId not listed, including 3, falls to the else branch and expects a
        // ConfirmDialogFragment.
        when (caseId) {
            0 -> (target as MainActivity).onMenuItemSelected(4)
            1 -> {
                val activity = target as AudioPickerActivity
                InterstitialAdHelper.showInterstitialAd(
                    activity,
                    OpenGenresListener(activity)
                )
            }

            2 -> {
                val activity = target as MusicEditorActivity
                // An active effect is paused and an inactive one resumed.
                if (activity.effectActive) {
                    activity.pauseEffect()
                } else {
                    activity.resumeEffect()
                }
            }

            4 -> {
                val fragment = target as StudioFragment
                // Cases 4 and 5 both open the premium screen. They differ only in which fragment
                // supplies the argument from requireContext().
                PremiumUpdateActivity.Starter.start(fragment.requireContext())
            }

            5 -> {
                val fragment = target as RecorderFragment
                PremiumUpdateActivity.Starter.start(fragment.requireContext())
            }

            else -> {
                // The dialog's parent must be a VoiceMessageFragment, whose floating switch is
                // reset before the dialog is dismissed.
                val activity = target as ConfirmDialogFragment
                (activity.parentFragment as VoiceMessageFragment).resetFloatingSwitch()
                activity.dismiss()
            }
        }
    }
}
