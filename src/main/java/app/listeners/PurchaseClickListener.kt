/*
 * Dispatches a click by kind to one of four actions. These are subscribing to the yearly plan from
 * the premium screen, going back from a TracksFragment, showing the current track in the studio,
 * or showing an interstitial ad before opening a recording. Kinds 0 to 2 have their own branch,
 * any other value takes the last one, and target must match the type each branch casts to.
 */
package app.listeners

import android.os.Handler
import android.os.Looper
import android.view.View
import app.ads.InterstitialAdHelper
import app.folder.TracksFragment
import app.main.listeners.OpenRecordingListener
import app.alrolio.StudioFragment
import app.alrolio.ShowTrackRunnable
import playback.PlaybackState
import app.voicechanger.VoiceChangerFragment
import com.talviria.musicrecorder.voicechanger.R
import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateActivity
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.folder.FolderActivity
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity
import com.sothree.slidinguppanel.SlidingUpPanelLayout

class PurchaseClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // PremiumUpdateActivity buy yearly plan
            0 -> {
                val activity: PremiumUpdateActivity = target as PremiumUpdateActivity
                val yearlyPlans = activity.viewModel.product.value
                // Subscribing needs the product value loaded; while it is null the click does
                // nothing.
                if (yearlyPlans != null) {
                    activity.viewModel.handleSubscribe(activity, "com.amazingmusiceffect.pro.yearly")
                }
            }

            // TracksFragment: pop the back stack
            1 -> {
                // Goes back by popping the host FolderActivity's fragment back stack instead of
                // finishing the activity.
                with(target as TracksFragment) {
                    (activity as FolderActivity).supportFragmentManager.popBackStack()
                }
            }

            // StudioFragment: show the current track and collapse the panel
            2 -> {
                val fragment: StudioFragment = target as StudioFragment
                val track = PlaybackState.currentTrack
                if (track != null) {
                    // ShowTrackRunnable is posted to the main looper with a delay of 100 * 2 = 200
                    // ms, so it runs after the panel collapse below has already been requested.
                    // With no current track, neither step happens.
                    Handler(Looper.getMainLooper()).postDelayed(
                        ShowTrackRunnable(fragment, track),
                        100 * 2.toLong()
                    )
                    val slidingPanel: SlidingUpPanelLayout =
                        fragment.requireView().findViewById(R.id.sliding_layout)
                    slidingPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                }
            }

            // VoiceChangerFragment open recording
            else -> {
                val activity: MainActivity? =
                    (target as VoiceChangerFragment).getMainActivity()
                if (activity != null) {
                    // The ad helper receives the activity together with an OpenRecordingListener
                    // for opening the recording; nothing happens when the fragment has no
                    // MainActivity.
                    InterstitialAdHelper.showInterstitialAd(activity, OpenRecordingListener(activity))
                }
            }
        }
    }
}
