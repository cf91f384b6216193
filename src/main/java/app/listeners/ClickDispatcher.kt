/*
 * Routes taps from many screens through one click listener: the integer code picks a branch, and
 * that branch casts the stored target to the one screen type it expects. Each branch then works
 * through the target's own members, such as its fragment manager, player, presets, preferences or
 * service intents. Code and target must be paired correctly when the listener is built, or the
 * cast throws ClassCastException on click. Any code outside 0 through 6 falls to the last branch,
 * which expects a TutorialActivity.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ads.InterstitialAdHelper
import app.editor.EffectAdapter
import app.alrolio.StudioFragment
import app.notification.RecorderFragment
import com.talviria.musicrecorder.voicechanger.R
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.artist.ArtistActivity
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.artist.ArtistFragment
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.AudioPickerActivity
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.OpenFilesListener
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity
import com.talviria.musicrecorder.voicechanger.screen.permission.PermissionRequestActivity
import com.talviria.musicrecorder.voicechanger.screen.policyandterm.PolicyFirstOpenActivity
import com.talviria.musicrecorder.voicechanger.screen.record.RecordingService
import com.talviria.musicrecorder.voicechanger.screen.voice_message.TutorialActivity
import androidx.preference.PreferenceManager
// Shared click listener: kind selects the screen action, target is the screen it acts on.
class ClickDispatcher(val kind: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // Pops the top back-stack entry of the host activity; the cast requires the fragment
            // to be attached to an ArtistActivity.
            0 -> { val fragment = target as ArtistFragment
                (fragment.activity as ArtistActivity).supportFragmentManager.popBackStack()
            }
            1 -> { val picker = target as AudioPickerActivity
                // Opening files is handed to the ad helper as a listener rather than started here,
                // so the helper decides when it runs.
                InterstitialAdHelper.showInterstitialAd(
                    picker,
                    OpenFilesListener(picker)
                )
            }
            2 -> { val editor = target as MusicEditorActivity
                // Pausing a player in the wrong state throws IllegalStateException; catching it
                // lets the icon reset and launch below still run.
                try {
                    editor.player?.pause()
                } catch (_: IllegalStateException) {
                }

                editor.findViewById<AppCompatImageView>(R.id.btn_play_result)
                    .setImageResource(R.drawable.ic_action_play)
                // Tries three launches in turn: the explicit component in the promoted package,
                // then a market: link, then the web store page; each fallback runs only when the
                // step before it throws.
                try {
                    val componentIntent = Intent()
                    componentIntent.component = ComponentName(
                        editor.promoPackage,
                        "com.example.slide.ui.splash.SplashActivity"
                    )
                    editor.startActivity(componentIntent)
                } catch (e: Exception) {
                    val marketIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + editor.promoPackage))
                    // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
                    // MULTIPLE_TASK opens it in its own task.
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                    try {
                        editor.startActivity(marketIntent)
                    } catch (e: ActivityNotFoundException) {
                        editor.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + editor.promoPackage)
                            )
                        )
                    }
                }
            }
            3 -> { val adapter = target as EffectAdapter
                // Applies the preset at index 0, so an empty preset list throws
                // IndexOutOfBoundsException here.
                adapter.activity.setEffectPreset(adapter.presets[0], 0, true)
            }
            4 -> { val fragment = target as StudioFragment
                val mainActivity = fragment.mainActivity
                // If the activity or its sliding menu is null, the tap does nothing.
                if (mainActivity != null) {
                    val slidingMenu = mainActivity.slidingMenu
                    if (slidingMenu != null) {
                        slidingMenu.openMenu(0)
                    }
                }
            }
            5 -> { val activity = target as PolicyFirstOpenActivity
                // Stores policy acceptance and the first-open time in epoch milliseconds as two
                // separate asynchronous edits.
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("accept_policy3", true)
                    .apply()
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("open_app_first_time", System.currentTimeMillis())
                    .apply()
                activity.startActivity(Intent(activity, PermissionRequestActivity::class.java))
                // Finishing the policy screen keeps Back on the permission screen from returning
                // to it.
                activity.finish()
            }
            6 -> {
                val recorderFragment = target as RecorderFragment
                val intent =
                    Intent(recorderFragment.context, RecordingService::class.java)
                intent.action = "com.sharkstudio.voicechanger.action_stop_record"
                // From API 26, startForegroundService is used to start the stop action. If the
                // fragment is detached, activity is null and no intent is sent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    recorderFragment.activity?.startForegroundService(intent)
                } else {
                    recorderFragment.activity?.startService(intent)
                }
                recorderFragment.requireView().findViewById<AppCompatTextView>(R.id.tickText)
                    .text = "00:00:00"
                // A null token removes every pending callback and message, so no queued timer tick
                // can overwrite the reset display.
                recorderFragment.handler.removeCallbacksAndMessages(null)
            }
            else -> {
                val tutorial = target as TutorialActivity
                // Any unmatched code takes this branch, which behaves like pressing Back.
                tutorial.onBackPressed()
            }
        }
    }
}
