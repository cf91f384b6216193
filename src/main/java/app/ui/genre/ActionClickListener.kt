/*
 * Handles a click for a fragment with one of three actions, chosen by the type: going back from a
 * genre track list, setting the playing track as the ringtone, or opening the premium upgrade
 * screen. The ringtone path checks the write-settings permission on Android 6.0 and later. When
 * that permission is missing, it shows a styled toast and sends the user to the system settings
 * screen for this app instead of setting the ringtone.
 */
package app.ui.genre

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.alrolio.StudioFragment
import playback.PlaybackState
import app.presenter.TrackActions
import app.ui.base.BaseFragment
import app.voicechanger.VoiceChangerFragment
import com.talviria.musicrecorder.voicechanger.R
import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateActivity
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.genres.GenreActivity

/**
 * The type picks the action and the class the target is cast to: 0 expects a SubTrackFragment, 1 a
 * StudioFragment, and any other value a VoiceChangerFragment. A mismatched pair throws
 * ClassCastException on click.
 */
class ActionClickListener(private val target: BaseFragment, private val type: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // DEFAULT_INDEX is 0, the value SubTrackFragment passes from its back button. This
            // branch pops the host activity's back stack, so that activity must also be a
            // GenreActivity.
            SubTrackFragment.DEFAULT_INDEX -> {
                val fragment = target as SubTrackFragment
                val genreActivity = fragment.activity as GenreActivity
                genreActivity.supportFragmentManager.popBackStack()
            }
            1 -> {
                val fragment = target as StudioFragment
                val track = PlaybackState.currentTrack
                // With no current track the click does nothing at all.
                if (track != null) {
                    // Below API 23 there is no runtime check, so the ringtone is set directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(fragment.activity)) {
                        // Setting a ringtone needs the write-settings permission first
                        val toast = Toast.makeText(
                            fragment.requireActivity(),
                            R.string.msg_request_ringtone_premission,
                            Toast.LENGTH_LONG
                        )
                        // The safe calls skip the background and text colour when the toast has no
                        // view of its own.
                        toast.view?.setBackgroundResource(R.drawable.bg_toast)
                        toast.view?.findViewById<TextView>(android.R.id.message)
                            ?.setTextColor(Color.WHITE)
                        toast.show()
                        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                        intent.data =
                            Uri.parse("package:" + fragment.requireActivity().packageName)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // A failure to open the settings screen is ignored, leaving only the
                        // toast.
                        try {
                            fragment.startActivity(intent)
                        } catch (e: Exception) {
                        }
                    } else {
                        TrackActions.setRingtone(fragment.requireActivity(), track)
                    }
                }
            }
            else -> {
                val fragment = target as VoiceChangerFragment
                PremiumUpdateActivity.start(fragment.requireContext())
            }
        }
    }

}
