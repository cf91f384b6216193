/*
 * Routes a view click to one of several screen actions, chosen by the integer caseId fixed at
 * construction. Each branch casts the stored listener to the concrete activity, fragment or dialog
 * it expects, so a caseId paired with the wrong object throws ClassCastException on click. The
 * actions include a menu selection, back-stack pops, an interstitial ad before opening albums,
 * play/pause of the editor player, dialog dismissal, deleting the current track and switching
 * tabs.
 */
package app.click

import android.app.AlertDialog
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.ads.InterstitialAdHelper
import app.alrolio.StudioFragment
import app.model.Track
import app.notification.RecorderFragment
import app.recordings.RecordingsFragment
import app.ui.album.AlbumFragment
import playback.PlaybackState
import com.talviria.musicrecorder.voicechanger.R
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.album.AlbumActivity
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.AudioPickerActivity
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.OpenAlbumsListener
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity

/**
 * The listener type is shared by the activities, fragments and dialogs passed in here, and each
 * branch recasts it.
 */
class MultiActionClickListener(val listener: View.OnCreateContextMenuListener, val caseId: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (caseId) {
            0 -> (listener as MainActivity).onMenuItemSelected(5)
            1 -> {
                // This pops the back stack of the hosting AlbumActivity, not the fragment's child
                // manager.
                val fragment = listener as AlbumFragment
                (fragment.activity as AlbumActivity)
                        .supportFragmentManager
                        .popBackStack()

            }
            2 -> {
                val activity = listener as AudioPickerActivity
                InterstitialAdHelper.showInterstitialAd(
                    activity,
                    OpenAlbumsListener(activity)
                )
            }
            3 -> {
                val activity = listener as MusicEditorActivity
                var isHandled = false
                // Nothing toggles until the editor reports isPrepared; before that isHandled stays
                // false and only a debug line is logged.
                if (activity.isPrepared) {
                    isHandled = true
                    // The current playing state picks the direction: pause and show the play icon,
                    // or start and show the pause icon, with IllegalStateException swallowed.
                    if (activity.isPlaying()) {
                        try {
                            if (activity.player != null) {
                                activity.player!!.pause()
                            }
                        } catch (ignore2: IllegalStateException) {
                        }
                        (activity.findViewById<View>(R.id.btn_play_result) as AppCompatImageView).setImageResource(R.drawable.ic_action_play)
                    } else {
                        try {
                            if (activity.player != null) {
                                activity.player!!.start()
                            }
                        } catch (ignore3: IllegalStateException) {
                        }
                        (activity.findViewById<View>(R.id.btn_play_result) as AppCompatImageView).setImageResource(R.drawable.ic_action_pause)
                    }
                }
                if (!isHandled) {
                    Log.d("kimkaka", "!isHandled")
                }
            }
            4 -> {
                val dialog = listener as AlertDialog
                dialog.dismiss()
            }
            6 -> {
                val fragment = listener as StudioFragment
                // With no current track in PlaybackState, the click does nothing.
                val track: Track? = PlaybackState.currentTrack
                if (track != null) {
                    (fragment.activity as MainActivity).deleteTrack(track)
                }
            }
            7 -> {
                val fragment = listener as RecordingsFragment
                val activity = fragment.mainActivity
                if (activity != null) {
                    // Setting currentTab to 0 before openTab selects the first tab.
                    activity.currentTab = 0
                    activity.openTab()
                }
            }
            else -> {
                // Any other caseId, including 5, lands here; a detached fragment has a null
                // activity, so the pop is skipped.
                val fragment = listener as RecorderFragment
                val activity = fragment.activity
                activity?.supportFragmentManager?.popBackStack()
            }
        }
    }
}
