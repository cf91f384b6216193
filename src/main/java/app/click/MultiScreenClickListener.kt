/*
 * Routes a click to one of several screens, chosen by caseId. It can open menu item 3 in
 * MainActivity, go back from AlbumActivity, show an interstitial with an OpenArtistsListener from
 * AudioPickerActivity, leave MusicEditorActivity, report a surround row click to its holder, or
 * close a confirm dialog. target is held as Any and cast only inside onClick, so a wrong pairing
 * fails at click time, not at construction.
 */
package app.click

import android.view.View
import app.ads.InterstitialAdHelper
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.album.AlbumActivity
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.AudioPickerActivity
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.OpenArtistsListener
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity
import app.surround.SurroundAdapter
import app.playback.ConfirmDialogFragment
import app.playback.VoiceMessageFragment

/**
 * One listener class serves several screens. caseId picks the branch, and target must be the type
 * that branch casts to, or the click throws ClassCastException.
 */
class MultiScreenClickListener(val caseId: Int, val target: Any) : View.OnClickListener {
    /**
     * caseId is read on every click, but both fields are vals, so one listener keeps the same
     * branch for its whole life.
     */
    override fun onClick(v: View) {
        when (caseId) {
            // Case 0 passes the fixed menu index 3; MainActivity decides what that index shows.
            0 -> (target as MainActivity).onMenuItemSelected(3)
            1 -> {
                val activity = target as AlbumActivity
                activity.onBackPressed()
            }
            2 -> {
                val activity = target as AudioPickerActivity
                // showInterstitialAd receives the activity and an OpenArtistsListener built around
                // that same activity.
                InterstitialAdHelper.showInterstitialAd(activity, OpenArtistsListener(activity))
            }
            3 -> {
                val activity = target as MusicEditorActivity
                // While an export is running, the click only shows the cancel dialog and the
                // screen stays open.
                if (activity.exporting) {
                    activity.showCancelDialog()
                } else {
                    // MediaPlayer.stop() throws IllegalStateException in states where stopping is
                    // not allowed. It is swallowed so the back navigation below still runs.
                    try {
                        // player is checked before the non-null assertion; when it is null the
                        // stop is skipped and the back navigation still runs.
                        if (activity.player != null) {
                            activity.player!!.stop()
                        }
                    } catch (ignore2: IllegalStateException) {
                    }
                    activity.onBackPressed()
                }
            }

            4 -> {
                val holder = target as SurroundAdapter.SurroundViewHolder
                // The holder's current adapter position is read at click time, not when the
                // listener was created.
                holder.onItemClick(holder.adapterPosition, holder.item)
            }

            else -> {
                // Every caseId outside 0–4 lands here. The dialog's fragment must be a
                // VoiceMessageFragment, or the cast fails.
                val activity = target as ConfirmDialogFragment
                (activity.parentFragment as VoiceMessageFragment).resetFloatingSwitch()
                activity.dismiss()
            }
        }
    }
}
