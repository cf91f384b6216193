/*
 * Shows a bottom sheet in which the user picks start and end seconds within a track, previews the
 * track with a MediaPlayer, and confirms through DoneClickListener. onViewCreated reads the Track
 * from saved state or arguments, prepares the player synchronously, fills the range control and
 * time labels, and wires the buttons. startSec, endSec and totalSec are the range state shared by
 * the buttons and the range listener, and are exposed as fields to other classes. A Timer task
 * polls playback every 300 ms and posts progress to the main thread only while the fragment is
 * started. onDestroyView cancels the timer and releases the player, so later player access goes
 * through null checks or a caught IllegalStateException.
 */
package app.editor

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.util.AppHelper
import app.actions.DoneClickListener
import app.ads.InterstitialAdHelper
import app.model.Track
import com.talviria.musicrecorder.voicechanger.R
import com.talviria.musicrecorder.voicechanger.framework.cutter.myrangeseekbar.AudioCutterView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.dialog_trim_music.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask


class TrimMusicDialogFragment : BottomSheetDialogFragment(), MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener {
    /**
     * Timer callbacks arrive on a background thread, so the timer task launches its view updates
     * in this main-thread scope.
     */
    @JvmField
    val mainScope = CoroutineScope(Dispatchers.Main)
    /**
     * Cancelled in onDestroy so work started under it does not outlive the fragment.
     */
    @JvmField
    var trimJob: Job? = null
    /**
     * Range start in whole seconds; the start buttons keep it between 0 and endSec.
     */
    @JvmField
    var startSec = 0
    /**
     * Range end in whole seconds; the end buttons keep it between startSec and totalSec.
     */
    @JvmField
    var endSec = 0
    /**
     * Track length in whole seconds, truncated from the track duration.
     */
    @JvmField
    var totalSec = 0
    /**
     * Created in onViewCreated, then released and set to null in onDestroyView.
     */
    @JvmField
    var player: MediaPlayer? = null
    lateinit var track: Track
    var progressTimer: Timer? = null
    /**
     * Set by TrimDialogShowListener once the dialog is shown, so it is null before that.
     */
    var bottomBehavior: BottomSheetBehavior<View>? = null
    /**
     * True between onStart and onStop; while it is false, the timer task posts no UI updates.
     */
    var isStarted: Boolean = false;

    // Keeps the sheet expanded whenever the user starts dragging it
    val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            // States other than dragging, such as settling, are left unchanged.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> bottomBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

        }


    /**
     * Runs after onDestroyView, so the player is already released here and only the job and the
     * sheet callback remain to be cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        trimJob?.cancel()
        bottomBehavior?.removeBottomSheetCallback(sheetCallback)
    }

    /**
     * Stops the timer before releasing the player, which narrows the window in which the timer
     * task could touch a released player; purge drops the cancelled task from the timer's queue.
     */
    override fun onDestroyView() {
        InterstitialAdHelper.callback = null
        seek_bar?.setOnValueChangedListener(null)
        progressTimer?.cancel()
        progressTimer?.purge()
        progressTimer = null
        player?.release()
        player = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        isStarted = true
        // Replaces the dialog window's default background so only the layout's own sheet
        // background is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Saved state takes precedence, so a recreated fragment restores the same track. The code
        // throws if neither saved state nor arguments exist, or if the bundle has no Track under
        // KEY_TRACK.
        track = (savedInstanceState ?: arguments!!).getSerializable(KEY_TRACK) as Track
        player = MediaPlayer()
        player!!.apply {
            // A partial wake lock keeps the CPU running while the preview plays with the screen
            // off.
            setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK)
            setAudioAttributes(
                    AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build()
            )
            setOnPreparedListener(this@TrimMusicDialogFragment)
            setOnCompletionListener(this@TrimMusicDialogFragment)
            setOnSeekCompleteListener(this@TrimMusicDialogFragment)
            reset()
            try {
                setDataSource(track.url)
                // prepare() blocks until ready, which is why onPrepared has nothing to do. If it
                // fails, the message is toasted and the player stays unprepared, so later player
                // calls catch IllegalStateException.
                prepare()
                iv_toggle_play.setImageResource(R.drawable.ic_action_play)
            } catch (exc: Exception) {
                show(exc.message)
            }
        }
        // The first run comes after 300 ms, and further runs follow every 300 ms on the Timer's
        // own thread.
        progressTimer = Timer()
        progressTimer?.scheduleAtFixedRate(PlaybackTimerTask(), 300, 300)
        // Integer division truncates, e.g. 125900 gives 125. That value is used as both the count
        // and the maximum of the range control.
        val totalTime = (track.duration / 1000).toInt()
        seek_bar.setCount(totalTime)
        seek_bar.setMaxProgress(totalTime)
        tv_song_name.text = track.title
        totalSec = totalTime
        // The range starts as the whole track, so the cut length label initially equals the end
        // time.
        startSec = DEFAULT_START
        endSec = totalTime
        tv_start_time.text = AppHelper.formatSeconds(startSec)
        tv_end_time.text = AppHelper.formatSeconds(endSec)
        tv_cut_time.text = AppHelper.formatSeconds(endSec)
        btn_play.setOnClickListener {
                    // Playback state is read straight from the player. A start on an unprepared
                    // player throws IllegalStateException, which is caught and leaves the icon on
                    // play.
                    when (player!!.isPlaying) {
                        true -> {
                            iv_toggle_play.setImageResource(R.drawable.ic_action_play)
                            player!!.pause()
                        }
                        false -> {
                            try {
                                player!!.start()
                                iv_toggle_play.setImageResource(R.drawable.ic_action_pause)
                            } catch (e: IllegalStateException) {
                            }
                        }
                    }
                }
        btn_close.setOnClickListener {
                dismiss()
        }
        btn_done.setOnClickListener(
                DoneClickListener(1, this)
        )
        seek_bar.setOnValueChangedListener(TrimRangeListener())
        // Each step moves one second and then re-seeks the player to startSec, even for end
        // changes, leaving playback paused. For example, decreasing from startSec 0 stays at 0.
        btn_decrease_start.setOnClickListener {
            startSec = if (startSec > 0) startSec - 1 else 0
            seek_bar.setProgress(startSec)
            updatePlayer()
        }
        btn_increase_start.setOnClickListener {
            // The start can reach endSec and give a zero-length range. For example, startSec 10
            // with endSec 10 blocks further increases.
            startSec = if (startSec < endSec) startSec + 1 else startSec
            seek_bar.setProgress(startSec)
            updatePlayer()
        }
        btn_decrease_end.setOnClickListener {
            endSec = if (endSec > startSec) endSec - 1 else endSec
            seek_bar.setProgress(endSec)
            updatePlayer()
        }
        btn_increase_end.setOnClickListener {
            // Increasing stops at totalSec.
            endSec = if (endSec < totalSec) endSec + 1 else totalSec
            seek_bar.setProgress(endSec)
            updatePlayer()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_trim_music, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the track is saved, so a recreated sheet starts again with the full track as its
        // range.
        outState.putSerializable(KEY_TRACK, track)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        // isStarted is cleared first so the timer stops posting updates before playback is paused.
        isStarted = false;
        if (isPlaying()) {
            player?.pause()
            updatePlayButton()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet view and its behavior exist only once the dialog is shown, so their setup is
        // deferred to this show listener.
        dialog.setOnShowListener(TrimDialogShowListener(this))
        return dialog
    }

    override fun onCompletion(mp: MediaPlayer?) {
        // At the end of playback isPlaying is false, so this sets the play icon.
        updatePlayButton()
    }

    override fun onPrepared(mp: MediaPlayer?) {
    }

    override fun onSeekComplete(mp: MediaPlayer?) {
    }

    ///////////////////////////////////////////////////////////////////////////
    // PRIVAT METHODS
    ///////////////////////////////////////////////////////////////////////////
    private fun show(message: String?) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    fun updatePlayButton() {
        // The icon follows the player's current state and falls back to play when the player is
        // missing or released.
        iv_toggle_play.setImageResource(
                if (isPlaying()) R.drawable.ic_action_pause
                else R.drawable.ic_action_play
        )
    }

    private fun updatePlayer() {
        try {
            // Seeks to the range start in milliseconds, e.g. startSec 12 gives 12000, so the next
            // play begins at the new start. Errors from an unprepared or released player are
            // ignored.
            player!!.seekTo(startSec * 1000)
            player!!.pause()
            iv_toggle_play.setImageResource(R.drawable.ic_action_play)
        } catch (e: IllegalStateException) {
        }
    }

    // The timer thread may ask while onDestroyView releases the player on the main thread.
    fun isPlaying() = try { player?.isPlaying ?: false } catch (e: IllegalStateException) { false }

    /**
     * The view with this id in the sheet's layout, for the Java listeners that adjust the range.
     */
    fun findViewCached(id: Int): View = requireView().findViewById(id)
    ///////////////////////////////////////////////////////////////////////////
    // LISTENERS AND OBSERVERS (HELPER CLASSES)
    ///////////////////////////////////////////////////////////////////////////

    inner class PlaybackTimerTask : TimerTask() {
        // Reads isPlaying on the Timer thread, but moves the position read and the view update
        // onto the main thread through mainScope.
        override fun run() {
            if (isPlaying()) {
                if (isStarted)
                    // The launched block can run after onDestroyView, so seek_bar is null-checked
                    // and the position read is guarded; a failed read leaves 0.
                    mainScope.launch {
                        seek_bar?.let {
                            var currentPosition = 0
                            try {
                                currentPosition = player?.currentPosition ?: 0
                            } catch (e: IllegalStateException) {
                            }
                            // Milliseconds are floored to seconds, e.g. 42750 gives 42.
                            it.setProgress(currentPosition / 1000)
                        }
                    }
            }
        }
    }

    /**
     * onIndexChangeListener receives the new start and onValueChangeListener the new end, both in
     * seconds.
     */
    internal inner class TrimRangeListener : AudioCutterView.OnValueChangedListener {
        override fun onIndexChangeListener(index: Int) {
            startSec = index
            tv_start_time.text = AppHelper.formatSeconds(startSec)
            // For example, endSec 90 and startSec 30 give a 60-second cut label.
            tv_cut_time.text = AppHelper.formatSeconds(endSec - startSec)
            try {
                // Only a start change re-seeks and pauses the player; an end change just updates
                // the labels.
                player!!.seekTo(index * 1000)
                player!!.pause()
                iv_toggle_play.setImageResource(R.drawable.ic_action_play)
            } catch (e: IllegalStateException) {
            }
        }

        override fun onValueChangeListener(index: Int) {
            endSec = index
            tv_end_time.text = AppHelper.formatSeconds(endSec)
            val cutTime: Int = endSec - startSec
            tv_cut_time.text = AppHelper.formatSeconds(cutTime)
        }
    }

    companion object {
        /**
         * Initial range start, in seconds.
         */
        const val DEFAULT_START = 0
        /**
         * Bundle key under which the Track is stored, both in the arguments and in the saved
         * state.
         */
        private const val KEY_TRACK = "track"
    }
}
