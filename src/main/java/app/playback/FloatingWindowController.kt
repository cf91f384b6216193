/*
 * Runs the floating voice-messenger window for a service: it fills the track list, snaps the
 * window to a screen edge, reacts to clicks and track changes, and tests positions against the
 * close icon. Views and layout params are lateinit, so whoever builds the window must assign them
 * before any method here reads them. Both click branches hide layoutContent and then call
 * updatePosition with the current y, so collapsing always ends with an edge snap. onMessageEvent
 * is called by EventBus on the main thread, and the two hit tests compare a point with the close
 * icon's on-screen bounds.
 */
package app.playback

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.talviria.musicrecorder.voicechanger.R
import com.talviria.musicrecorder.voicechanger.screen.voice_message.TutorialActivity
import com.talviria.musicrecorder.voicechanger.screen.voice_message.VoiceMessengerFloatWindowService

import app.media.AudioMediaRepository
import app.util.WindowUtils

import events.TrackChangedEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FloatingWindowController(@JvmField val service: VoiceMessengerFloatWindowService) :
    View.OnClickListener {
    /**
     * Fetched once at construction from the service; every layout update below goes through it.
     */
    @JvmField
    var windowManager: WindowManager =
        service.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * Root of the window; all findViewById lookups use it, and updateViewLayout throws if it is
     * not attached to windowManager.
     */
    lateinit var floatingVoiceMessenger: View
    lateinit var closeFloatingView: View
    lateinit var ivClose: FrameLayout
    lateinit var layoutContent: FrameLayout
    lateinit var btnZoomOut: FrameLayout
    lateinit var btnDrag: FrameLayout
    lateinit var btnExpandLeft: FrameLayout
    lateinit var btnExpandRight: FrameLayout

    /**
     * updatePosition overwrites its x and y, and onClick feeds its current y back in so snapping
     * keeps the vertical position.
     */
    lateinit var paramsFloatingView: WindowManager.LayoutParams
    lateinit var paramsCloseFloatingView: WindowManager.LayoutParams

    @JvmField
    var moveCount = 0

    /**
     * Must be assigned before refreshTrackList or onMessageEvent runs.
     */
    lateinit var trackAdapter: VoiceTrackAdapter

    /**
     * Replaces the adapter's list with the songs stored on disk. The no-recordings label is shown
     * only when itemCount is 0.
     */
    fun refreshTrackList() {
        val list = AudioMediaRepository.loadAllSongs(service)
        // Clearing and refilling the same list keeps the adapter's reference intact;
        // notifyDataSetChanged then redraws every row because no finer change information is
        // given.
        this.trackAdapter.tracks.clear()
        this.trackAdapter.tracks.addAll(list)
        this.trackAdapter.notifyDataSetChanged()
        if (this.trackAdapter.itemCount == 0) {
            this.floatingVoiceMessenger.findViewById<AppCompatTextView>(R.id.tvNoRecordings).visibility = View.VISIBLE
        } else {
            this.floatingVoiceMessenger.findViewById<AppCompatTextView>(R.id.tvNoRecordings).visibility = View.GONE
        }
    }

    /**
     * Snaps the window to the nearest side and keeps y. With a usable width of 1080, x = 540 goes
     * to x = 0 and shows the left expand button. x = 541 goes to x = 1080 and shows the right one.
     */
    fun updatePosition(y: Int) {
        Log.d("update_something", "updatePosition: ")
        val layoutParams = this.paramsFloatingView
        val usableScreenWidth = WindowUtils.getUsableWidth(this.windowManager)
        // Half the width uses integer division, so with a width of 1081 the split point is 540 and
        // x = 541 snaps right.
        if (layoutParams.x <= usableScreenWidth / 2) {
            layoutParams.x = 0
            layoutParams.y = y
            this.windowManager.updateViewLayout(this.floatingVoiceMessenger, layoutParams)
            this.floatingVoiceMessenger.findViewById<FrameLayout>(R.id.btnExpandLeft).visibility = View.VISIBLE
            this.floatingVoiceMessenger.findViewById<FrameLayout>(R.id.btnExpandRight).visibility = View.INVISIBLE
            return
        }
        this.floatingVoiceMessenger.findViewById<FrameLayout>(R.id.btnExpandLeft).visibility = View.INVISIBLE
        this.floatingVoiceMessenger.findViewById<FrameLayout>(R.id.btnExpandRight).visibility = View.VISIBLE
        // The right-edge x is the usable width itself, fetched again here, not the width minus the
        // view's width.
        layoutParams.x = WindowUtils.getUsableWidth(this.windowManager)
        layoutParams.y = y
        this.windowManager.updateViewLayout(this.floatingVoiceMessenger, layoutParams)
    }

    override fun onClick(view: View?) {
        if (view != null) {
            // Compares the clicked view with freshly looked-up buttons; clicks on any other view
            // do nothing.
            if (view == this.floatingVoiceMessenger.findViewById<FrameLayout>(R.id.btnTutorial)) {
                val tutorialValue = TutorialActivity.DEFAULT_VALUE
                val intent = Intent(service, TutorialActivity::class.java)
                // Starting an activity from a Service context without FLAG_ACTIVITY_NEW_TASK
                // throws, so the flag is required.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                service.startActivity(intent)
                this.floatingVoiceMessenger.findViewById<FrameLayout>(R.id.layoutContent).visibility = View.GONE
                updatePosition(this.paramsFloatingView.y)
            } else if (view == this.floatingVoiceMessenger.findViewById<FrameLayout>(R.id.btnZoomOut)) {
                this.floatingVoiceMessenger.findViewById<FrameLayout>(R.id.layoutContent).visibility = View.GONE
                updatePosition(this.paramsFloatingView.y)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TrackChangedEvent) {
        // After any track change the selection goes to -1 and playbackState to 0, then every row
        // is redrawn.
        this.trackAdapter.selectedPosition = -1
        this.trackAdapter.playbackState = 0
        this.trackAdapter.notifyDataSetChanged()
    }


    /**
     * True when the close icon's centre lies inside a box of layoutContent's size whose top-left
     * corner is (x, y). Close bounds 500..600 by 1800..1900 give centre (550, 1850); with content
     * 400 by 300 at (300, 1600), 550 lies in 300..700 and 1850 in 1600..1900, so it returns true.
     */
    fun isOverCloseIcon(x: Int, y: Int): Boolean {
        val closeBounds = Rect()
        ivClose.getGlobalVisibleRect(closeBounds)
        val centerY = (closeBounds.top + closeBounds.bottom) / 2
        val centerX = (closeBounds.left + closeBounds.right) / 2

        val isWithinVerticalRange = centerY <= (y + layoutContent.height) && centerY >= y
        val isWithinHorizontalRange = centerX <= (x + layoutContent.width) && centerX >= x

        return isWithinVerticalRange && isWithinHorizontalRange
    }

    /**
     * Treats the bubble as a btnExpandLeft-sized box at (x, y). Horizontally its span must overlap
     * the close bounds; vertically its bottom edge only has to reach closeBounds.top. With a 120
     * px button and close bounds left 500, right 600, top 1800, the point (420, 1700) gives 540 >=
     * 500, 420 <= 600 and 1820 >= 1800, so it returns true.
     */
    fun isBubbleOverCloseIcon(x: Int, y: Int): Boolean {
        val closeBounds = Rect()
        ivClose.getGlobalVisibleRect(closeBounds)

        val isWithinHorizontalRange = (x + btnExpandLeft.width) >= closeBounds.left && x <= closeBounds.right
        val isWithinVerticalRange = (y + btnExpandLeft.height) >= closeBounds.top

        return isWithinVerticalRange && isWithinHorizontalRange
    }

    fun setCloseVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden view takes up no layout space.
        closeFloatingView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
