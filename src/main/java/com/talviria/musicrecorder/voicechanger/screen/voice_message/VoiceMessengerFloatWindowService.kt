/*
 * Runs a service that shows two overlay windows through the WindowManager: a close target and a
 * floating panel listing the stored tracks, both held on a shared FloatingWindowController.
 * onCreate registers this service and the controller on EventBus, registers a system receiver and
 * a local receiver, inflates and attaches both overlays, and connects the listeners and the track
 * adapter to the controller. Track events from EventBus make the controller refresh the list, and
 * ServiceStopEvent stops the service. onDestroy reverses the setup step by step and reads the
 * controller's views and adapter, so it expects onCreate to have finished.
 */
package com.talviria.musicrecorder.voicechanger.screen.voice_message

import android.annotation.SuppressLint
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.media.MediaPlayer
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.IBinder
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.talviria.musicrecorder.voicechanger.R
import app.util.WindowUtils.getUsableHeight
import app.util.WindowUtils.getUsableWidth
import events.FloatingDisabledEvent
import events.ServiceStopEvent
import events.TrackChangedEvent
import app.playback.FloatingDragListener
import app.playback.FloatingExpandListener
import app.playback.FloatingWindowController
import app.playback.PlayTrackAction
import app.playback.StopPlaybackAction
import app.playback.VoiceTrackAdapter
import app.media.AudioMediaRepository.loadAllSongs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import events.NewSongEvent
import events.RecordFinishedEvent
import events.SongDeletedEvent

class VoiceMessengerFloatWindowService : Service() {
    // UI & Data
    val controller by lazy { FloatingWindowController(this) }

    // Binding
    override fun onBind(intent: Intent): IBinder? = null

    /**
     * Listens for ACTION_PING through LocalBroadcastManager, so only broadcasts sent inside this
     * app reach it.
     */
    private val voiceMessengerReceiver = VoiceMessengerReceiver()
    /**
     * Exposed as a plain field so other code can set and read it directly; this class only stops
     * it on a play action and releases it on destroy.
     */
    @JvmField
    var mediaPlayer: MediaPlayer? = null

    // Lifecycle
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)

        // trackActionReceiver is declared further down, but property initializers run at
        // construction, so it is non-null here.
        // From API 33 a receiver registered at run time says whether other apps may reach it (targetSdk 34 requires it).
        if (VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
            registerReceiver(trackActionReceiver, IntentFilter("filter_track"), RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(trackActionReceiver, IntentFilter("filter_track"))
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(
            voiceMessengerReceiver,
            IntentFilter(VoiceMessengerReceiver.ACTION_PING)
        )
        // The controller has its own subscriptions and is registered separately; it is
        // unregistered only after its views are removed in onDestroy.
        EventBus.getDefault().register(controller)

        val inflater = controller.service.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null parent because the root is added straight to the WindowManager;
        // with no parent, the layout parameters of the XML root are ignored, and the LayoutParams
        // below decide the size.
        controller.closeFloatingView = inflater.inflate(R.layout.floating_view_close, null)
        // LayoutParams
        controller.paramsCloseFloatingView = if (VERSION.SDK_INT < VERSION_CODES.O) {
            LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                LayoutParams.TYPE_PHONE,
                LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )
        } else {
            LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                LayoutParams.TYPE_APPLICATION_OVERLAY,
                LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )
        }

        controller.paramsCloseFloatingView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        controller.ivClose = controller.closeFloatingView.findViewById(R.id.btnCloseFloating)

        controller.windowManager.addView(controller.closeFloatingView, controller.paramsCloseFloatingView)
        // The minimum size is set after attaching and equals the usable screen width and height,
        // so this layer spans the usable screen once it is shown.
        controller.closeFloatingView.findViewById<FrameLayout>(R.id.frameClose)
            .minimumWidth = getUsableWidth(controller.windowManager)
        controller.closeFloatingView.findViewById<FrameLayout>(R.id.frameClose)
            .minimumHeight = getUsableHeight(controller.windowManager)

        // The view stays attached while it is GONE, which is why onDestroy finds a parent for it.
        controller.closeFloatingView.visibility = View.GONE

        controller.floatingVoiceMessenger = inflater.inflate(R.layout.floating_view_voice_messenger, null)
        // LayoutParams
        controller.paramsFloatingView = if (VERSION.SDK_INT < VERSION_CODES.O) {
            LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                LayoutParams.TYPE_PHONE,
                LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )
        } else {
            LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                LayoutParams.TYPE_APPLICATION_OVERLAY,
                LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )
        }

        controller.paramsFloatingView.gravity = Gravity.TOP or Gravity.START
        controller.paramsFloatingView.x = 0
        controller.paramsFloatingView.y = 0

        controller.windowManager.addView(controller.floatingVoiceMessenger, controller.paramsFloatingView)
        // The x value is changed on the params object after addView, and the WindowManager applies
        // it only on a later layout update. The y value is computed as usable height / 4 * 2 with
        // integer division: a height of 2003 gives 500 * 2 = 1000, not 1001.
        controller.paramsFloatingView.x = getUsableWidth(controller.windowManager)
        controller.updatePosition(getUsableHeight(controller.windowManager) / 4 * 2)

        // Views are looked up once here, and the listeners wired below read them through the
        // controller.
        controller.layoutContent = controller.floatingVoiceMessenger.findViewById(R.id.layoutContent)
        controller.btnDrag = controller.floatingVoiceMessenger.findViewById(R.id.btnDrag)
        controller.btnExpandLeft = controller.floatingVoiceMessenger.findViewById(R.id.btnExpandLeft)
        controller.btnExpandRight = controller.floatingVoiceMessenger.findViewById(R.id.btnExpandRight)

        controller.floatingVoiceMessenger.findViewById<FrameLayout>(R.id.btnTutorial).setOnClickListener(controller)
        controller.floatingVoiceMessenger.findViewById<FrameLayout>(R.id.btnZoomOut).setOnClickListener(controller)
        // The drag handle and both expand handles each get their own listener object, but all of
        // them act on the same controller.
        controller.btnDrag.setOnTouchListener(FloatingDragListener(controller))
        controller.btnExpandRight.setOnTouchListener(FloatingExpandListener(controller))
        controller.btnExpandLeft.setOnTouchListener(FloatingExpandListener(controller))

        // The track list is loaded once at creation; later changes arrive through
        // controller.refreshTrackList.
        controller.trackAdapter = VoiceTrackAdapter(
            loadAllSongs(controller.service),
            PlayTrackAction(controller),
            StopPlaybackAction(controller)
        )
        controller.floatingVoiceMessenger.findViewById<RecyclerView>(R.id.rvAudios).adapter =
            controller.trackAdapter
        // The empty-state text is set only here from the first item count; any later change to it
        // depends on the controller.
        if (controller.trackAdapter.itemCount == 0) {
            controller.floatingVoiceMessenger.findViewById<AppCompatTextView>(R.id.tvNoRecordings).visibility =
                View.VISIBLE
        } else {
            controller.floatingVoiceMessenger.findViewById<AppCompatTextView>(R.id.tvNoRecordings).visibility =
                View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released before the reference is cleared, so its native resources are
        // freed and later null-safe calls do nothing.
        mediaPlayer?.release()
        mediaPlayer = null
        Log.d("tags12313", "onDestroy: ")

        stopForeground(true)
        // Posted while this service is still registered, so other subscribers learn the overlay is
        // gone before teardown continues.
        EventBus.getDefault().post(FloatingDisabledEvent())
        EventBus.getDefault().unregister(this)

        LocalBroadcastManager.getInstance(this).unregisterReceiver(voiceMessengerReceiver)
        // unregisterReceiver throws if the receiver is not registered; onCreate registers it on
        // every path, so this call matches that.
        unregisterReceiver(trackActionReceiver)

        // Each overlay is removed from the WindowManager if it is attached at this point (the close
        // target stays attached while hidden).
        if (controller.floatingVoiceMessenger.parent != null) {
            controller.windowManager.removeView(controller.floatingVoiceMessenger)
        }

        if (controller.closeFloatingView.parent != null) {
            controller.windowManager.removeView(controller.closeFloatingView)
        }

        EventBus.getDefault().unregister(controller)
        // The adapter's timer is cancelled so it cannot fire callbacks after the service and its
        // views are gone.
        controller.trackAdapter.countdownTimer?.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(serviceStopEvent: ServiceStopEvent) {
        // stopSelf leads to onDestroy, which does the actual teardown.
        stopSelf()
    }

    // Track action
    private val trackActionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.extras?.getString("track_action")) {
                "play_action" -> {
                    stopForeground(true)
                    mediaPlayer?.stop()
                    EventBus.getDefault().post(TrackChangedEvent())
                }
            }
        }
    }

    /**
     * This handler and the two below all refresh the list on the main thread, because
     * refreshTrackList works on views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewSong(newSongEvent: NewSongEvent) {
        controller.refreshTrackList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSongDeleted(songDeletedEvent: SongDeletedEvent) {
        controller.refreshTrackList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewRecord(recordFinishedEvent: RecordFinishedEvent) {
        controller.refreshTrackList()
    }

    companion object {
        const val FLOATING_ID = 0
        const val DEFAULT_STATE = 0
    }
}
