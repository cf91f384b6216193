/*
 * Runs the music editor screen, which plays the chosen track through the voice-changer engine and
 * exports the result. It shows effect and ambient-sound fragments in a two-page pager, and a
 * volume knob. The nine-value effectParams array holds the engine state, with index 6 as the
 * output volume. It is pushed through ChangeState only while the effect is active and not fading.
 * The needsInit, effectActive and transitioning flags gate playback: initVoiceChanger must run
 * before resumeEffect or pauseEffect can do anything, and stopEffect sets needsInit again. Saving
 * renders to a temp WAV on an IO coroutine, copies it into MediaStore and then swaps the editing
 * panel for a result panel with its own MediaPlayer preview.
 */
package com.talviria.musicrecorder.voicechanger.screen.editor

import adapter.EditorPagerAdapter
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import app.util.AppHelper
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.FragmentConfig
import com.talviria.musicrecorder.voicechanger.R
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ninexgen.activity.MainActivity
import app.database.SongStore
import app.editor.EffectPresets
import events.EffectChangedEvent
import events.SongDeletedEvent
import events.NewSongEvent
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.Track
import org.greenrobot.eventbus.EventBus
import playback.PlaybackState
import prefs.AppPreferences
import app.rate.RateAppFragment
import app.util.StoragePaths
import tracking.ExportTracker
import util.MediaUtils
import app.remoteconfig.RemoteConfig
import app.effect.EffectEditorFragment
import app.surround.SoundMediaPlayer
import app.surround.SurroundEffect
import app.surround.SurroundFragment
import app.editor.TaskRunnable
import android.content.Context

/**
 * The MediaPlayer callbacks belong to the result preview player only, since prepareSong is the one
 * place that registers this activity on a player. RateAppFragment.Listener reaches this class
 * through handleFromUser.
 */
class MusicEditorActivity : MainActivity(), MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
    MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
    RateAppFragment.Listener {
    /**
     * Wires every button and seek bar of both panels, the editing panel (knob, effect seek bar,
     * play/pause, save/next) and the result panel (preview, share, cut, ringtone, delete, video
     * promo).
     */
    override fun initListener() {
        super.initListener()
        findViewById<FrameLayout>(R.id.btn_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<LinearLayout>(R.id.btn_save).setOnClickListener {
            saveTrack(track)
        }

        findViewById<LinearLayout>(R.id.btn_next).setOnClickListener {
            findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        }

        // The knob progress is turned into ratePercent as 50 - progress. Progress 0 gives the
        // default 50, which applyVolume maps to volume 1.0. Progress 20 gives 30, which maps to
        // 3.0 / 5 = 0.6.
        findViewById<SharkCircleSeekbarButton>(R.id.sb_noise).setOnProgressChangedListener { progress, _ ->
            ratePercent = 50 - progress
            // The label shows 50 - ratePercent, which equals the knob progress again, so 20 on the
            // knob reads "20dp".
            findViewById<TextView>(R.id.tv_progress_noise).text = (50 - ratePercent).toString() + "dp"
            applyVolume()
        }

        // Puts the knob, ratePercent and label back to their defaults and pushes the resulting
        // volume of 1.0 through applyVolume.
        findViewById<AppCompatImageView>(R.id.btn_clear).setOnClickListener {
            findViewById<SharkCircleSeekbarButton>(R.id.sb_noise).setProgress(0)
            ratePercent = 50
            findViewById<TextView>(R.id.tv_progress_noise).text = (50 - ratePercent).toString() + "dp"
            applyVolume()
        }

        // The effect seek bar counts whole seconds; its max is set from track.duration / 1000 in
        // initConfiguration.
        findViewById<SeekBar>(R.id.seekbar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Only user drags seek, because programmatic updates from getCurDurationImpl
                    // would otherwise feed back into onSeed. Seconds become milliseconds here, so
                    // 90 becomes 90000.
                    onSeed(progress * 1000)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        })

        // Toggles on effectActive. Both pauseEffect and resumeEffect ignore the tap while a 700 ms
        // fade is running or before the engine is initialised.
        findViewById<AppCompatImageView>(R.id.playPauseButton).setOnClickListener {
            if (effectActive) {
                pauseEffect()
            } else {
                resumeEffect()
            }
        }

        // Toggles the exported-result preview. It does nothing until prepareSong has finished
        // preparing a player, because isPrepared is false while the player is being replaced.
        findViewById<AppCompatImageView>(R.id.btn_play_result).setOnClickListener {
            val mediaPlayer = player
            if (isPrepared && mediaPlayer != null) {
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.pause()
                    findViewById<AppCompatImageView>(R.id.btn_play_result).setImageResource(R.drawable.ic_action_play)
                } else {
                    mediaPlayer.start()
                    findViewById<AppCompatImageView>(R.id.btn_play_result).setImageResource(R.drawable.ic_action_pause)
                }
            }
        }

        // Shares the exported file through a MediaStore content URI built from the result's row
        // id, so the receiving app gets a URI and not a file path. It does nothing before an
        // export has produced outputTrack.
        findViewById<ConstraintLayout>(R.id.btn_share_result).setOnClickListener {
            val result = outputTrack ?: return@setOnClickListener
            val shareIntent = Intent(Intent.ACTION_SEND)
                .setType("audio/*")
                .putExtra(
                    Intent.EXTRA_STREAM,
                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, result.id)
                )
            startActivity(Intent.createChooser(shareIntent, null))
        }

        // Hands the exported file to any app that handles ACTION_EDIT for audio. If none is
        // installed, ActivityNotFoundException is caught and only printed.
        findViewById<FrameLayout>(R.id.btn_cut).setOnClickListener {
            val result = outputTrack ?: return@setOnClickListener
            try {
                startActivity(
                    Intent(Intent.ACTION_EDIT).setDataAndType(
                        ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, result.id),
                        "audio/*"
                    )
                )
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        // Opens the promoted app if it is installed, or else its store page through a market URI.
        // When neither can be resolved, the exception is printed and nothing else happens.
        findViewById<FrameLayout>(R.id.btn_make_video).setOnClickListener {
            val launchIntent = packageManager.getLaunchIntentForPackage(promoPackage)
            try {
                startActivity(
                    launchIntent ?: Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$promoPackage"))
                )
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        // Makes the exported file the default ringtone. Any failure, such as a missing permission
        // to write system settings, is caught and printed, with no message to the user.
        findViewById<ConstraintLayout>(R.id.btn_ringtone_result).setOnClickListener {
            val result = outputTrack ?: return@setOnClickListener
            try {
                RingtoneManager.setActualDefaultRingtoneUri(
                    this,
                    RingtoneManager.TYPE_RINGTONE,
                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, result.id)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Deletes the exported file and leaves the editor. From Android 11 the system must confirm
        // the delete, so the cleanup is deferred to onActivityResult.
        findViewById<ConstraintLayout>(R.id.btn_delete_result).setOnClickListener {
            val result = outputTrack ?: return@setOnClickListener
            val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, result.id)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The result arrives in onActivityResult with request code 17
                val request = MediaStore.createDeleteRequest(contentResolver, listOf(uri))
                startIntentSenderForResult(request.intentSender, 17, null, 0, 0, 0)
            } else {
                // Below Android 11 the MediaStore row, the file itself and the app's own SongStore
                // entry are removed directly. SongDeletedEvent is then posted so that lists
                // elsewhere refresh, before playback stops and the activity closes.
                contentResolver.delete(uri, null, null)
                File(result.url).delete()
                SongStore.getInstance(this).deleteSong(result.id)
                EventBus.getDefault().post(SongDeletedEvent())
                stopEffect()
                finish()
            }
        }

        // The result seek bar also counts whole seconds, set from the exported file's duration in
        // prepareSong, and the 300 ms timer task moves it during preview.
        findViewById<SeekBar>(R.id.sb_playing_result).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    val view =
                        findViewById<TextView>(R.id.tv_current_duration)
                    // Formats seconds as mm:ss with the minutes padded by hand, so 125 shows
                    // "02:05" and 725 shows "12:05". Past 99 minutes the field simply widens.
                    val seconds = progress % 60
                    val minutes = progress / 60
                    view.text = String.format("%s:%02d", (if (minutes < 10) "0" else "") + minutes, seconds)

                    // Only user drags seek the preview, and only once it is prepared. Any
                    // exception from seekTo is swallowed.
                    if (fromUser) {
                        if (isPrepared) {
                            try {
                                player?.seekTo(progress * 1000)
                            } catch (e: Exception) {
                            }
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            }
        )
    }

    /**
     * Set in extractData from the "track" extra and used for the engine source path, the title and
     * the duration.
     */
    lateinit var track: Track
    /**
     * Gives the base activity the editor layout and a false flag through the two supplier objects.
     */
    override fun initViewTools(): FragmentConfig {
        return FragmentConfig(
            ActivityLayoutSupplier,
            FalseSupplier
        )
    }

    /**
     * The bundle must contain a Track under "track", the key used by createIntent and
     * onSaveInstanceState. A missing value makes the cast throw.
     */
    override fun extractData(bundle: Bundle?) {
        track = bundle?.getSerializable("track") as Track
    }

    /**
     * The setup order matters here. The pager and preferences come first, then the ad, then the
     * audio parameters that initVoiceChanger needs, then the engine start, and finally the
     * progress timer and labels.
     */
    override fun initConfiguration(savedInstanceState: Bundle?) {
        super.initConfiguration(savedInstanceState)
        // The window may be null, so the status-bar color is set only when it exists.
        window?.let { AppHelper.setStatusBarColor(it, this, R.color.md_purple_500) }
        findViewById<View>(R.id.btn_save).visibility = View.INVISIBLE
        findViewById<View>(R.id.btn_next).visibility = View.VISIBLE
        Log.d("editortag", "initConfiguration: ")
        val titlePage = arrayListOf(
            getString(R.string.voice_changer),
            getString(R.string.ambient_sound)
        )
        pageAdapter =
            EditorPagerAdapter(
                this, arrayListOf<Fragment>(
                    EffectEditorFragment(),
                    SurroundFragment()
                )
            )
        val viewPager2 = findViewById<ViewPager2>(R.id.view_pager)
        viewPager2.setAdapter(pageAdapter)

        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)

        val tabLayoutMediator = TabLayoutMediator(
            tabLayout, findViewById<ViewPager2>(R.id.view_pager)
        ) { tab, position -> tab.text = titlePage[position] }

        tabLayoutMediator.attach()

        preference = AppPreferences(this)
        val sharedPref =
            PreferenceManager.getDefaultSharedPreferences(this)
        // The banner is created only when neither premium flag is set. onStart hides its container
        // again for premium users.
        if (!sharedPref.getBoolean("premium", false)
            && !sharedPref.getBoolean("premium_year", false)
        ) {
            adView = AdView(this)
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000")
            findViewById<FrameLayout>(R.id.my_layout_ads).addView(adView)
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            // Before layout the ad container width is 0, so the screen width is used instead.
            var adWidthPixels = findViewById<FrameLayout>(R.id.my_layout_ads).width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            // The adaptive banner API takes dp, so pixels are divided by density. For example,
            // 1080 px at density 2.625 gives 411.
            val adWidth = (adWidthPixels / density).toInt()
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth))
            adView.adListener = object : AdListener() {}
            adView.loadAd(AdRequest.Builder().build())
        }
        // Reads the device's native output sample rate and buffer size for the engine. Whenever a
        // property is missing, empty or not a number, the defaults 44100 and 512 are kept.
        val audioManager =
            getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val sampleRateString =
            audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)
        var sampleRate = 44100
        try {
            if (!TextUtils.isEmpty(sampleRateString)) {
                sampleRate = Integer.parseInt(sampleRateString)
            }
        } catch (e: Exception) {
        }
        val framesPerBurstString =
            audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER)
        var bufferSize = 512
        try {
            if (!TextUtils.isEmpty(framesPerBurstString)) {
                bufferSize = Integer.parseInt(framesPerBurstString)
            }
        } catch (e: Exception) {
        }
        // Stored in the fields read by initVoiceChanger, which must run after this point.
        this.sampleRate = sampleRate
        this.bufferSize = bufferSize
        // Builds the engine and, on a fresh start only, begins playback with a fade-in. After
        // recreation the engine is built but stays paused, which matches the play icon set below.
        try {
            initVoiceChanger()
            if (savedInstanceState == null) {
                resumeEffect()
            }
        } catch (e: Exception) {
            Log.d("editortag", "error: " + e.message)
            mainHandler.post {
                Toast.makeText(this, "Cant play", Toast.LENGTH_SHORT).show()
            }
            stopEffect()
            finish()
            e.printStackTrace()
        }
        // Every 300 ms, after a first wait of 300 ms, PlaybackProgressTask runs on the Timer's own
        // thread and not on the main thread.
        progressTimer = Timer()
        progressTimer?.scheduleAtFixedRate(PlaybackProgressTask(), 300, 300)
        findViewById<TextView>(R.id.tv_progress_noise)
            .setText(((50 - ratePercent).toString() + "dp"))
        // The knob starts at 0 to match ratePercent 50, which is also what the label above shows.
        findViewById<SharkCircleSeekbarButton>(R.id.sb_noise).setProgress(0)

        findViewById<TextView>(R.id.titleTextView).text = track.title
        findViewById<TextView>(R.id.titleTextView).isSelected = true
        findViewById<TextView>(R.id.artist).text = track.artist
        findViewById<ConstraintLayout>(R.id.toolbar).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.md_purple_500
            )
        )
        Log.d("editortag", "set sb: ")
        // The effect seek bar max is in seconds. A 185000 ms track gives 185.
        findViewById<SeekBar>(R.id.seekbar).max = (track.duration / 1000).toInt()
        // The icon matches the playback started above, showing pause when resumeEffect ran and
        // play after recreation.
        findViewById<AppCompatImageView>(R.id.playPauseButton)
            .setImageResource(if (savedInstanceState == null) R.drawable.ic_action_pause else R.drawable.ic_action_play)
        // The first position update waits 100 ms, presumably so the engine has been created by
        // then.
        Handler(Looper.getMainLooper()).postDelayed({
            updateSeed()
        }, 100)
        findViewById<SeekBar>(R.id.seekbar).getProgressDrawable()
            .setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        findViewById<SeekBar>(R.id.seekbar).getThumb().setColorFilter(
            ContextCompat.getColor(this, R.color.md_orange_A200),
            PorterDuff.Mode.SRC_IN
        )
        findViewById<TextView>(R.id.currentDuration).text = "00:00"
        // Total length is shown in the same mm:ss form as the seek listeners, so 185 s shows
        // "03:05".
        val totalSeconds = (track.duration / 1000).toInt()
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60
        findViewById<TextView>(R.id.totalDuration).text =
            String.format("%s:%02d", (if (minutes < 10) "0" else "") + minutes, seconds)
    }

    /**
     * The id of the selected filter, set by setEffectPreset and selectEffect.
     */
    @JvmField
    var effectId: Int = 0
    @JvmField
    var player: MediaPlayer? = null
    /**
     * True only between a successful prepare() in prepareSong and the next prepareSong call. It
     * guards every use of player.
     */
    @JvmField
    var isPrepared: Boolean = false
    /**
     * True from the moment saveTrack posts its work until handleFileExport starts. While it is
     * true, Back asks before leaving.
     */
    @JvmField
    var exporting: Boolean = false

    /**
     * Only one cancel dialog is kept, and showCancelDialog cancels any earlier one before it
     * builds a new one.
     */
    @JvmField
    var processingDialog: android.app.AlertDialog? = null

    /**
     * Request code 17 is the Android 11 delete confirmation started by the result-panel delete
     * button.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The system has already removed the file, so only the app's SongStore entry is dropped
        // before the event is posted and the editor closes. A refused confirmation leaves
        // everything as it was.
        if (requestCode == 17 && resultCode == RESULT_OK) {
            outputTrack?.let { result ->
                SongStore.getInstance(this).deleteSong(result.id)
            }
            EventBus.getDefault().post(SongDeletedEvent())
            stopEffect()
            finish()
        }
    }

    /**
     * OK abandons the export by leaving through exitEditor, and Cancel just closes the dialog.
     */
    fun showCancelDialog() {
        processingDialog?.cancel()
        processingDialog =
            AlertDialog.Builder(this)
                .setMessage(R.string.msg_cancel_audio_processing)
                .setTitle(R.string.warning)
                .setPositiveButton(R.string.ok) { _, _ -> exitEditor() }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }.create()
        processingDialog?.show()
    }

    /**
     * Stops the engine, the timer and every pending main-handler post before leaving. It calls
     * super.onBackPressed so that the rate and export checks in this class's override are
     * bypassed.
     */
    fun exitEditor() {
        stopEffect()
        progressTimer?.cancel()
        progressTimer?.purge()
        progressTimer = null
        mainHandler.removeCallbacksAndMessages(null)
        super.onBackPressed()
    }

    /**
     * While exporting, Back asks for confirmation. Otherwise it may show the rate dialog, and the
     * activity closes through handleFromUser once that dialog is done.
     */
    override fun onBackPressed() {
        if (exporting) {
            showCancelDialog()
        } else {
            val preferences = preference
            var flag = false
            // Users who have rated never see the dialog. With delayRateDialog it appears once
            // export_success reaches 4, and the counter is reset to 0 at that point. Without it,
            // the dialog appears on every Back.
            if (!preferences.sharedPreferences.getBoolean("rated", false)) {
                if (RemoteConfig.delayRateDialog) {
                    val exportSuccess = preferences.sharedPreferences.getInt("export_success", 0)
                    if (exportSuccess >= 4) {
                        preferences.sharedPreferences.edit().putInt("export_success", 0).apply()
                        flag = true
                    }
                } else {
                    flag = true
                }
            }
            // The dialog is shown only when the fragment manager can still commit. Otherwise the
            // editor just exits.
            if (flag && canChangeFragmentManagerState()) {
                val rateDialog = RateAppFragment()
                rateDialog.show(supportFragmentManager, "RateDialog")
            } else {
                exitEditor()
            }
        }
    }

    /**
     * Hides the ad container for premium users, even if a banner was added before the purchase.
     */
    override fun onStart() {
        super.onStart()
        val sharedPref =
            PreferenceManager.getDefaultSharedPreferences(this)
        if (sharedPref.getBoolean("premium", false) || sharedPref.getBoolean("premium_year", false)
        ) {
            findViewById<FrameLayout>(R.id.my_layout_ads).visibility =
                View.GONE
        }
        // resumeRequested is a one-shot flag. It is cleared before EffectChangedEvent is posted,
        // so a later onStart does not post the event again.
        if (resumeRequested) {
            resumeRequested = false
            EventBus.getDefault().post(EffectChangedEvent())
        }
    }

    /**
     * Detaches the PlaybackState listener and frees the preview player. The engine itself is
     * released through stopEffect.
     */
    override fun releaseData() {
        PlaybackState.listener = null

        player?.reset()
        player?.release()
        player = null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Saves the track under the same key that extractData reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("track", track)
    }

    var resumeRequested: Boolean = false

    /**
     * Export work such as saveRecording and handleFileExport runs on this IO scope.
     */
    @JvmField val backgroundScope = CoroutineScope(Dispatchers.IO)
    /**
     * Uses the main dispatcher, so UI calls inside it are allowed.
     */
    val mainScope = CoroutineScope(Dispatchers.Main)

    /**
     * True while a 700 ms fade-in or fade-out is running. Play, pause and direct volume pushes are
     * blocked during that time.
     */
    @JvmField
    var transitioning: Boolean = false

    /**
     * Set to the target state at the start of a fade, before the fade has finished.
     */
    @JvmField
    var effectActive: Boolean = false

    /**
     * Fades the engine volume from its current level to 0 over 700 ms, and only then pauses the
     * engine. The ambient sound is paused at once, with no fade.
     */
    fun pauseEffect() {
        Log.d("editortagplay", "pauseEffectPlayer oldSec " + currentSecond)
        // Does nothing before initialisation, when already paused, or while a fade is running.
        if (!needsInit && effectActive && !transitioning) {
            effectActive = false
            // The guard above ensures transitioning was false, so it is now true until
            // onAnimationEnd runs.
            transitioning = !transitioning

            // Each animation frame goes to the engine through applyVolumeParam. effectParams[6]
            // itself stays the same, so resuming can ramp back up to it.
            fadeOutAnimator = ValueAnimator.ofFloat(effectParams[6], 0.0f).apply {
                addUpdateListener { animation ->
                    applyVolumeParam(animation.animatedValue as Float, effectParams)
                }
                duration = 700
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(p0: Animator) {}
                    override fun onAnimationCancel(p0: Animator) {}
                    override fun onAnimationStart(p0: Animator) {}
                    // ValueAnimator also calls this after cancel(), so stopEffect cancelling a
                    // fade-out still reaches onPlayPause(false).
                    override fun onAnimationEnd(p0: Animator) {
                        transitioning = false
                        onPlayPause(false)
                        effectActive = false
                        fadeOutAnimator = null
                    }

                })
                start()
            }

            // Stopping the ambient player's handler callbacks clears its scheduled cross-fade,
            // which resumeEffect sets up again.
            try {
                if (ambientPlayer.currentEffect != null) {
                    ambientPlayer.activePlayer?.pause()
                    ambientPlayer.handler.removeCallbacksAndMessages(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            findViewById<AppCompatImageView>(R.id.playPauseButton)?.setImageResource(R.drawable.ic_action_play)
        }
    }

    /**
     * Restarts the engine with its volume starting at 0 and ramps it up to effectParams[6] over
     * 700 ms. The ambient sound restarts from its beginning.
     */
    fun resumeEffect() {
        if (!needsInit && !effectActive && !transitioning) {
            try {
                // When a surround effect is set, the ambient player starts from position 0 and its
                // cross-fade is rescheduled.
                if (ambientPlayer.currentEffect != null) {
                    ambientPlayer.activePlayer?.seekTo(0)
                    ambientPlayer.activePlayer?.start()
                    ambientPlayer.scheduleCrossFade()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Log.d("editortagplay", "pauseEffectPlayer2 oldSec " + currentSecond)

            // The flag flips before the fade ends, so a second tap during the fade is ignored by
            // the guard.
            effectActive = true
            transitioning = !transitioning
            initVoiceChanger()
            // The fade targets the volume as it was when the fade began. A knob change during the
            // fade is stored but not pushed until a later ChangeState.
            fadeInAnimator = ValueAnimator.ofFloat(0.0f, effectParams[6]).apply {
                addUpdateListener { animation ->
                    applyVolumeParam(animation.animatedValue as Float, effectParams)
                }
                duration = 700
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(p0: Animator) {}
                    override fun onAnimationCancel(p0: Animator) {}
                    override fun onAnimationStart(p0: Animator) {}
                    override fun onAnimationEnd(p0: Animator) {
                        transitioning = false
                        effectActive = true
                        fadeInAnimator = null
                    }

                })
                start()
            }
            // The engine starts at once, and the fade-in above makes it audible gradually. Pausing
            // is the reverse, where the engine stops only after the fade-out.
            onPlayPause(true)
            findViewById<AppCompatImageView>(R.id.playPauseButton)?.setImageResource(R.drawable.ic_action_pause)
        }

    }

    override fun onPrepared(mediaPlayer: MediaPlayer) {}
    override fun onSeekComplete(mediaPlayer: MediaPlayer) {}

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call
     * onCompletion.
     */
    override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        return true
    }

    override fun onBufferingUpdate(mediaPlayer: MediaPlayer, percent: Int) {}
    /**
     * When the preview reaches its end, the result play button goes back to the play icon.
     */
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        findViewById<AppCompatImageView>(R.id.btn_play_result).setImageResource(R.drawable.ic_action_play)

    }


    /**
     * The running fade animators are kept so that stopEffect can cancel them. Each one clears
     * itself in its onAnimationEnd.
     */
    @JvmField
    var fadeInAnimator: ValueAnimator? = null
    @JvmField
    var fadeOutAnimator: ValueAnimator? = null
    /**
     * Nothing shown here assigns this animator, but stopEffect still cancels it if one is set.
     */
    var pendingAnimator: ValueAnimator? = null


    fun isPlaying(): Boolean {
        this.player?.let {
            // The timer thread may ask while prepareSong releases this player on the main thread.
            return try { it.isPlaying } catch (e: IllegalStateException) { false }
        }
        return false
    }

    /**
     * Tears down the engine and the ambient player, and marks needsInit so that the next
     * initVoiceChanger builds everything again. Once needsInit is true, a second call does
     * nothing.
     */
    fun stopEffect() {
        if (!needsInit) {
            // Cancelling runs each animator's onAnimationEnd. A cancelled fade-out therefore
            // pauses the engine and clears effectActive, so the block below may be skipped.
            fadeInAnimator?.cancel()
            fadeOutAnimator?.cancel()
            pendingAnimator?.cancel()
            transitioning = false
            // This branch is reached only when playback was active and no cancelled fade-out had
            // already paused it.
            if (!needsInit && effectActive) {
                effectActive = false
                onPlayPause(false)
                try {
                    if (ambientPlayer.currentEffect != null) {
                        ambientPlayer.activePlayer?.pause()
                        ambientPlayer.handler.removeCallbacksAndMessages(null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            release()
            ambientPlayer.release()
            needsInit = true
        }
    }

    /**
     * Renders sourcePath through the current effect into outFile. With outName set, it then
     * publishes the audio as "<outName>.wav" in the music effects folder through MediaStore. It
     * returns the expected file path, or null when the insert fails or anything throws.
     */
    fun saveRecording(
        sourcePath: String,
        outFile: String,
        outName: String?
    ): File? {
        try {
            // The engine renders the effect and volume shown (a pause fade leaves its volume at 0).
            applyVolumeParam(effectParams[6], effectParams)
            // SaveRecord writes to outFile. The copy below reads tempFilePath, so callers that
            // publish must pass tempFilePath as outFile, as saveTrack does.
            SaveRecord(sourcePath, outFile)
            if (outName != null) {
                val audioCollection =
                    MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                val newSongDetails =
                    ContentValues().apply {
                        put(MediaStore.Audio.Media.DISPLAY_NAME, "$outName.wav")
                        put(MediaStore.Audio.Media.RELATIVE_PATH, StoragePaths.musicEffectsDir)
                        // IS_PENDING=1 keeps the row hidden from other apps until the copy below
                        // finishes.
                        put(MediaStore.Audio.Media.IS_PENDING, 1)
                        put(MediaStore.Audio.Media.TITLE, outName)
                        put(MediaStore.Audio.Media.ARTIST, "Shark Studio Effects")
                    }
                // Keeps a handle to the new song's URI in case we need to modify it
                // later.
                val songUri =
                    contentResolver.insert(audioCollection, newSongDetails)
                // If the insert fails, the method returns null, and handleFileExport then hides
                // the progress panel.
                if (songUri != null && songUri.getLastPathSegment() != null) {
                    val output: OutputStream? = contentResolver.openOutputStream(songUri)
                    val tempFile = File(tempFilePath)
                    val input = FileInputStream(tempFile)
                    val data = ByteArray(1024)
                    var count: Int
                    // Copies in 1 KB chunks until read returns -1 at end of file. Both streams are
                    // closed, whether it ends or throws.
                    try {
                        while ((input.read(data).also { count = it }) > 0) {
                            output!!.write(data, 0, count)
                        }
                    } finally {
                        input.close()
                        output?.close()
                    }
                    // The values are reused to flip only IS_PENDING to 0, which makes the file
                    // visible, and the temp file is deleted after that.
                    newSongDetails.clear()
                    newSongDetails.put(MediaStore.Audio.Media.IS_PENDING, 0)
                    contentResolver.update(songUri, newSongDetails, null, null)
                    File(tempFilePath).delete()
                    // handleFileExport looks this path up by _data, so effectsPathWithSlash must name the
                    // same folder as musicEffectsDir.
                    return File(StoragePaths.effectsPathWithSlash + outName + ".wav")
                }
                // This path is reached only when the MediaStore insert failed.
                return null
            } else {
                // Without a display name the rendered file is not published and is returned where
                // it is.
                Log.d(logTag, "saveWithLib: " + outFile)
                return File(outFile)
            }
        } catch (e: Exception) {
            // Any failure is reported to Crashlytics and the method returns null.
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.d(logTag, "saveWithLib: 1: " + e.message)
        }

        return null
    }

    /**
     * Values 0, 1 and 2 pick the studio, music pro and boy pro layouts, and any other value shows
     * the girl pro layout.
     */
    fun showPremiumDialog(i: Int) {
        val inflate =
            LayoutInflater.from(this).inflate(
                if (i == 0) R.layout.dialog_premium_music_studio else if (i == 1) R.layout.dialog_premium_music_pro else if (i == 2) R.layout.dialog_premium_boy_pro else R.layout.dialog_premium_girl_pro,
                null,
                false
            )

        val closeButton = inflate.findViewById<View>(R.id.btn_close)
        val purchaseButton = inflate.findViewById<View>(R.id.btn_purchase_premium)
        val builder = AlertDialog.Builder(this)
        builder.setView(inflate)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
        closeButton.setOnClickListener { dialog.cancel() }
        // Playback is faded out before the premium screen opens, so audio does not continue behind
        // it.
        purchaseButton.setOnClickListener {
            pauseEffect()
            // The premium screen (PremiumUpdateActivity.Starter) is started by name until it is in the build.
            startActivity(Intent().setClassName(this, "com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateActivity"))
            dialog.dismiss()
        }
    }

    /**
     * Counts the export for the rate dialog before the export runs, so every started save counts,
     * including failed ones. It then switches to the result panel with an indeterminate progress
     * bar until handleFileExport fills it in.
     */
    fun showExportResult(name: String) {
        val preferences = preference
        val exportSuccess = preferences.sharedPreferences.getInt("export_success", 0)
        preferences.sharedPreferences.edit().putInt("export_success", 1 + exportSuccess).apply()
        this.findViewById<LinearLayoutCompat>(R.id.layout_editing)?.visibility = View.GONE
        this.findViewById<ScrollView>(R.id.layout_result)?.visibility = View.VISIBLE
        this.findViewById<AppCompatTextView>(R.id.tv_path)?.visibility = View.GONE
        this.findViewById<ProgressBar>(R.id.progress_horizontal)?.visibility = View.VISIBLE
        this.findViewById<ProgressBar>(R.id.progress_horizontal)?.setProgress(0)
        this.findViewById<ProgressBar>(R.id.progress_horizontal)?.setIndeterminate(true)
        this.findViewById<View>(R.id.block_share)?.visibility = View.VISIBLE
        this.findViewById<AppCompatTextView>(R.id.tv_track_title)
            ?.setText(name)
        this.findViewById<AppCompatTextView>(R.id.tv_progress).setText(R.string.processing_audio)
        Glide.with(this)
            .load("file:///android_asset/loading.gif").into(
                findViewById<AppCompatImageView>(
                    R.id.iv_state
                )
            )
        // The cut button is offered only when the source track is longer than 3000 ms.
        val duration = track.duration
        this.findViewById<FrameLayout>(R.id.btn_cut).visibility =
            if (duration > 3000) View.VISIBLE else View.GONE
    }

    /**
     * Deletes the previous export, both the row and its file, then shows newTrack as the result.
     * That runs even when the delete hits a SecurityException.
     */
    fun deleteTrack(newTrack: Track) {
        // With no earlier export, nothing is deleted and only the new track is shown.
        val oldTrack = outputTrack
        if (oldTrack != null) {
            val id = oldTrack.id
            val projection = arrayOf("_id", "_data")
            // The selection holds a single numeric id, and the same string drives both the query
            // and the delete.
            val selection = "_id IN ($id)"
            var deleted = false
            try {
                val cursor: Cursor? = contentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    null,
                    null
                )
                if (cursor != null) {
                    // The cursor is closed even when the delete is refused.
                    try {
                        contentResolver.delete(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            selection,
                            null
                        )
                        // The paths come from the query made before the delete, and each file is
                        // removed from disk one by one. A failed or refused delete of a file moves
                        // on to the next row.
                        cursor.moveToFirst()
                        while (!cursor.isAfterLast) {
                            val path = cursor.getString(1)
                            try {
                                if (!File(path).delete()) {
                                    Log.e(
                                        "MusicUtils",
                                        "Failed to delete file $path"
                                    )
                                }
                                cursor.moveToNext()
                            } catch (unused: SecurityException) {
                                cursor.moveToNext()
                            } catch (unused2: NullPointerException) {
                                Log.e(
                                    "MusicUtils",
                                    "Failed to find file $path"
                                )
                                cursor.moveToNext()
                            }
                        }
                    } finally {
                        cursor.close()
                    }
                }
                // Tells observers of the media provider that its content changed. Then a toast
                // says the old file was deleted.
                contentResolver.notifyChange(Uri.parse("content://media"), null)
                val toast = Toast.makeText(this, R.string.msg_old_file_deleted, Toast.LENGTH_SHORT)
                toast.view?.setBackgroundResource(R.drawable.bg_toast)
                toast.view?.findViewById<TextView>(android.R.id.message)
                    ?.setTextColor(Color.WHITE)
                toast.show()
                // This is reached only when neither the query nor the delete threw
                // SecurityException.
                deleted = true
            } catch (unused: SecurityException) {
            }
            // From Android 11 the app's own SongStore copy is dropped as well, and NewSongEvent
            // tells lists to reload.
            if (deleted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                SongStore.getInstance(this).deleteSong(oldTrack.id)
                EventBus.getDefault().post(NewSongEvent())
            }
        }
        // Shows the new track as the result (TaskRunnable kind 0), it is not exported again.
        mainHandler.post(TaskRunnable(0, this, newTrack))
    }

    /**
     * Reports engine progress. Flag -1 means playback stopped, 1 is ignored, and any other flag
     * carries the current second. UI work goes through runOnUiThread, so this may be called from
     * any thread, and nothing runs once the activity is finishing or destroyed.
     */
    override fun getCurDurationImpl(curDuration: Int, flag: Int) {
        if (isFinishing) {
            return
        }
        if (isDestroyed) {
            return
        }
        when (flag) {
            -1 -> runOnUiThread {
                findViewById<AppCompatImageView>(R.id.playPauseButton)?.setImageResource(R.drawable.ic_action_play)
            }
            1 -> {}
            else -> {
                // Kept for the pause and resume log lines. The seek bar and label then show the
                // same second, so 65 reads "01:05".
                currentSecond = curDuration
                runOnUiThread {
                    findViewById<SeekBar>(R.id.seekbar)?.progress = curDuration
                    val seconds = curDuration % 60
                    val minutes = curDuration / 60
                    findViewById<TextView>(R.id.currentDuration)?.text =
                        String.format("%s:%02d", (if (minutes < 10) "0" else "") + minutes, seconds)
                }
            }
        }
    }

    /**
     * Scales the volume when a surround effect is set. At 100 it leaves ratePercent unchanged.
     */
    @JvmField
    var gainPercent = 100
    @JvmField
    var trackLevel = 100
    /**
     * The exported track currently shown in the result panel. Every result-panel button does
     * nothing while it is null.
     */
    @JvmField
    var outputTrack: Track? = null

    /**
     * The effect label passed as the last ChangeState argument, "normal" until a preset is chosen.
     */
    @JvmField
    var currentEffect: String = "normal"
    /**
     * Makes an exported track the result-panel track. It sets the seek bar from the file's length
     * and replaces the preview player with a newly prepared one. It must run on the main thread,
     * because it touches views and prepares synchronously.
     */
    fun prepareSong(exported: Track) {
        outputTrack = exported
        val path = exported.url
        val retriever = MediaMetadataRetriever()
        // An unreadable file or a missing duration gives 0, so the seek bar max becomes 0 and the
        // total reads "00:00".
        var timeInMilliseconds: Long = 0

        try {
            retriever.setDataSource(path)
            val duration =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            timeInMilliseconds = duration?.toLong() ?: 0
        } catch (e: Exception) {
            timeInMilliseconds = 0
        } finally {
            retriever.release()
        }
        val totalSeconds = (timeInMilliseconds / 1000).toInt()
        findViewById<SeekBar>(R.id.sb_playing_result).setMax(totalSeconds)
        findViewById<SeekBar>(R.id.sb_playing_result).setProgress(0)
        findViewById<TextView>(R.id.tv_current_duration).text = "00:00"
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60
        findViewById<TextView>(R.id.tv_total_duration).text =
            String.format("%s:%02d", (if (minutes < 10) "0" else "") + minutes, seconds)
        // isPrepared is cleared before the old player is released, so the timer task and button
        // handlers stop using it while it is replaced.
        isPrepared = false
        player?.release()
        val newPlayer = MediaPlayer()
        player = newPlayer
        newPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK)
        newPlayer.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()
        )
        newPlayer.setOnPreparedListener(this)
        newPlayer.setOnCompletionListener(this)
        newPlayer.setOnErrorListener(this)
        newPlayer.setOnBufferingUpdateListener(this)
        newPlayer.setOnSeekCompleteListener(this)
        newPlayer.reset()

        // Preparing synchronously blocks until the file is ready. On failure, isPrepared stays
        // false and a "Cant play" toast is shown.
        try {
            newPlayer.setDataSource(exported.url)
            newPlayer.prepare()
            findViewById<AppCompatImageView>(R.id.btn_play_result).setImageResource(R.drawable.ic_action_play)
            isPrepared = true
        } catch (ex: Exception) {
            Log.d(this.logTag, "prepareSong: " + ex.message)
            val toast = Toast.makeText(this, "Cant play", Toast.LENGTH_SHORT)
            toast.view?.setBackgroundResource(R.drawable.bg_toast)
            toast.view?.findViewById<TextView>(android.R.id.message)?.setTextColor(Color.WHITE)
            toast.show()
        }
    }

    /**
     * Starts an export of the source track. The UI switch is posted to the main thread, and
     * rendering and lookup run on backgroundScope, with the result passed to handleFileExport on
     * that IO thread.
     */
    fun saveTrack(track: Track) {
        Log.d("editortagsave:", track.url)
        mainHandler.post {
            exporting = true
            showExportResult(track.title)
            // The render writes to tempFilePath and publishes the file under the track's title.
            backgroundScope.launch {
                handleFileExport(
                    this@MusicEditorActivity,
                    saveRecording(track.url, tempFilePath, track.title)
                )
            }
        }
    }

    /**
     * Maps ratePercent to the engine volume (index 6). With a surround effect set it is scaled by gainPercent
     * and rounded to one decimal. Values 0–5 become 0–1 linearly and higher values become v - 4,
     * so both sides give 1.0 at 5. For example, 25 maps to 0.5 and 100 maps to 6.0.
     */
    fun applyVolume() {
        effectParams[6] =
            if (surround != null) (ratePercent * gainPercent / 100.0f).roundToInt() / 10.0f else ratePercent / 10.0f
        effectParams[6] = if (effectParams[6] <= 5.0f) effectParams[6] / 5.0f else effectParams[6] - 4.0f
        // While paused or fading, only effectParams changes. The engine hears the new volume at
        // the next ChangeState, such as the ramp in resumeEffect.
        if (!transitioning && effectActive) {
            ChangeState(
                effectParams[0], effectParams[1], effectParams[2], effectParams[3],
                effectParams[4], effectParams[5], effectParams[6], effectParams[7], effectParams[8], currentEffect
            )
        }
    }

    /**
     * Used for posted UI work, and cleared in exitEditor and onDestroy so that no posts run after
     * the activity leaves.
     */
    @JvmField
    var mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Engine audio settings, overwritten in initConfiguration with the device values.
     */
    var sampleRate: Int = 44100
    var bufferSize: Int = 512
    /**
     * The nine engine parameters in ChangeState order. Index 6 is the volume, which is always
     * recomputed from ratePercent before use.
     */
    @JvmField var effectParams: FloatArray = EffectPresets.NORMAL.toFloatArray()
    @JvmField var effectNameRes: Int = R.string.normal


    /**
     * Adopts a caller-built parameter array. The reference is stored, not a copy, so the volume
     * written at index 6 also lands in the caller's array.
     */
    fun setEffectState(effect: FloatArray, currentState: String) {
        this.nextMode = false
        currentEffect = currentState
        effectParams = effect
        // Integer division runs before the float step, so 45 × 33 / 100 gives 14, then 1.4, then
        // 0.28. Without surround, 45 gives 4.5 and then 0.9.
        effectParams[6] = (if (surround != null) (ratePercent * gainPercent / 100) / 10.0f else ratePercent / 10.0f)
        effectParams[6] = if (effectParams[6] <= 5.0f) effectParams[6] / 5.0f else effectParams[6] - 4.0f
        if (!transitioning && effectActive) {
            ChangeState(
                effectParams[0],
                effectParams[1],
                effectParams[2],
                effectParams[3],
                effectParams[4],
                effectParams[5],
                effectParams[6],
                effectParams[7],
                effectParams[8],
                currentEffect
            )
        }
    }

    /**
     * Selects a preset. nextMode shows Next, which moves to the ambient page, and otherwise Save.
     * The volume is recomputed with the same integer-first arithmetic as setEffectState.
     */
    fun setEffectPreset(effectPreset: EffectPresets.EffectPreset, filterId: Int, nextMode: Boolean) {
        this.nextMode = nextMode
        if (nextMode) {
            findViewById<LinearLayout>(R.id.btn_next).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_save).visibility = View.INVISIBLE
        } else {
            findViewById<LinearLayout>(R.id.btn_next).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.btn_save).visibility = View.VISIBLE
        }
        effectId = filterId
        EventBus.getDefault().post(EffectChangedEvent())
        // The preset's values replace the whole array, and index 6 is then overwritten from
        // ratePercent.
        effectParams = effectPreset.toFloatArray()
        this.effectNameRes = effectPreset.nameRes
        currentEffect = effectPreset.label
        effectParams[6] =
            if (surround != null) (ratePercent * gainPercent / 100) / 10.0f else ratePercent / 10.0f
        effectParams[6] = if (effectParams[6] <= 5.0f) effectParams[6] / 5.0f else effectParams[6] - 4.0f
        if (!transitioning && effectActive) {
            ChangeState(
                effectParams[0],
                effectParams[1],
                effectParams[2],
                effectParams[3],
                effectParams[4],
                effectParams[5],
                effectParams[6],
                effectParams[7],
                effectParams[8],
                currentEffect
            )
        }


    }

    /**
     * Pushes the previous state with only the volume replaced. The fade animators call it on every
     * frame, and saveRecording uses it to restore the full volume before rendering.
     */
    fun applyVolumeParam(volume: Float, prevState: FloatArray) {
        ChangeState(
            prevState[0],
            prevState[1],
            prevState[2],
            prevState[3],
            prevState[4],
            prevState[5],
            volume,
            prevState[7],
            prevState[8],
            currentEffect
        )
    }

    /**
     * True means the Next button is shown and not Save. initConfiguration starts in that layout.
     */
    @JvmField
    var nextMode: Boolean = true

    /**
     * The package opened by the make-video button, either launched directly or shown on its store
     * page.
     */
    @JvmField
    var promoPackage: String = "com.slideshow.photomusic.videomaker"

    /**
     * Both are set in initConfiguration and must not be read before it has run.
     */
    lateinit var preference: AppPreferences
    lateinit var pageAdapter: EditorPagerAdapter

    /**
     * Builds the engine only when needsInit is set, using the track's path, the device audio
     * settings and the current parameters. It then clears needsInit so that later calls do nothing
     * until stopEffect.
     */
    fun initVoiceChanger() {
        if (needsInit) {
            val path = track.url
            SuperpoweredVoiceChanger(
                sampleRate,
                bufferSize,
                path,
                effectParams[0],
                effectParams[1],
                effectParams[2],
                effectParams[3],
                effectParams[4],
                effectParams[5],
                effectParams[6],
                effectParams[7],
                effectParams[8],
                currentEffect
            )
            needsInit = false
        }
    }

    /**
     * When non-null, applyVolume and the preset setters scale the volume by gainPercent.
     */
    @JvmField var surround: SurroundEffect? = null

    /**
     * The timer and handler are stopped before stopEffect, so no progress tick or post touches the
     * engine while it is being released.
     */
    override fun onDestroy() {
        progressTimer?.cancel()
        progressTimer?.purge()
        progressTimer = null
        mainHandler.removeCallbacksAndMessages(null)
        processingDialog = null
        stopEffect()
        super.onDestroy()
    }

    /**
     * Called when the rate dialog is done, and leaves through exitEditor.
     */
    override fun handleFromUser() {
        Log.d("handleFromUser", "handleFromUser: ")
        exitEditor()
    }

    /**
     * Runs on the Timer thread every 300 ms and updates both the engine position and the preview
     * seek bar.
     */
    inner class PlaybackProgressTask : TimerTask() {

        override fun run() {
            if (isFinishing) {
                return
            }
            if (isDestroyed) {
                return
            }
            // The engine position is read only while it is initialised and playing.
            if (!needsInit && effectActive) {
                updateSeed()
            }
            // isPlaying catches IllegalStateException, so a player released by prepareSong on the
            // main thread reads as not playing.
            if (isPrepared && isPlaying()) {
                val seekBar = findViewById<SeekBar>(R.id.sb_playing_result)
                if (seekBar != null) {
                    var duration = 0L
                    if (isPrepared) {
                        try {
                            val resultPlayer = player
                            if (resultPlayer != null) {
                                duration = resultPlayer.getCurrentPosition().toLong()
                            }
                        } catch (illegalStateException: IllegalStateException) {
                        }
                    }
                    // Milliseconds are converted to whole seconds for the result seek bar, so
                    // 65400 becomes 65.
                    seekBar.progress = duration.toInt() / 1000
                }
            }
        }
    }

    /**
     * Last engine second from getCurDurationImpl, used only in log messages.
     */
    var currentSecond: Int = 0
    /**
     * True before the first initVoiceChanger and after every stopEffect. While it is true, play,
     * pause and stop do nothing.
     */
    @JvmField
    var needsInit: Boolean = true
    /**
     * Created in initConfiguration, and cancelled and nulled in exitEditor and onDestroy.
     */
    private var progressTimer: Timer? = null

    /**
     * Plays the surround or ambient layer next to the engine. Pause, resume and stop drive it
     * together with the voice effect.
     */
    @JvmField var ambientPlayer: SoundMediaPlayer = SoundMediaPlayer()
    /**
     * Knob-derived level from 0 to 50 and beyond. The default 50 maps to an engine volume of 1.0.
     */
    @JvmField
    var ratePercent = 50
    lateinit var adView: AdView

    /**
     * Lazy because filesDir needs the activity's context, which is not attached while fields are
     * initialised. The same path serves as the render target and as the copy source in
     * saveRecording.
     */
    val tempFilePath: String by lazy { filesDir.absolutePath + "/temp.wav" }
    @JvmField
    val logTag = "tag123"

    companion object EditorIntentFactory {
        const val INITIAL_PAGE = 0

        /**
         * Puts the track under "track", the key extractData reads.
         */
        fun createIntent(context: Context, track: Track): Intent {

            val intent = Intent(context, MusicEditorActivity::class.java)
            intent.putExtra("track", track)
            return intent
        }

        /**
         * Takes the file returned by saveRecording on the background thread. It looks the file up
         * in MediaStore by path and either shows it as the result or clears the progress panel. A
         * null file means the render or publish failed.
         */
        @JvmStatic
        fun handleFileExport(activity: MusicEditorActivity, file: File?) {
            // Back stops asking for confirmation from this point, even before the lookup finishes.
            activity.exporting = false
            Log.d(activity.logTag, "handleFileExport: 0 " + file)
            if (file != null) {
                val absolutePath = file.absolutePath
                // The file is scanned first so that the query below can find its row by _data.
                MediaUtils.scanFile(activity, absolutePath)
                val projection = arrayOf(
                    "_id", "_display_name", "_data", "duration", "mime_type", "album", "artist",
                    "album_id", "date_added", "artist_id", "is_music"
                )
                var track: Track? = null
                try {
                    val cursor = activity.contentResolver.query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        "_data = ?",
                        arrayOf(absolutePath),
                        null
                    )
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            val id = cursor.getLong(0)
                            val name = cursor.getString(1)
                            // A row counts only with a non-empty display name, a path containing
                            // "/" and a positive duration. Any other row closes the cursor and
                            // leaves track null.
                            if (!name.isNullOrEmpty()) {
                                val dataPath = cursor.getString(2)
                                if (!dataPath.isNullOrEmpty() && dataPath.contains("/")) {
                                    Log.d("hehehehe", "queryAudioFromPath: " + dataPath)
                                    var duration = cursor.getLong(3)
                                    // When the stored duration is missing or 0, it is read from
                                    // the file itself, and a read failure counts as 0.
                                    if (duration <= 0L) {
                                        val retriever = MediaMetadataRetriever()
                                        duration = try {
                                            retriever.setDataSource(absolutePath)
                                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                                ?.toLong() ?: 0L
                                        } catch (e: Exception) {
                                            0L
                                        } finally {
                                            retriever.release()
                                        }
                                    }
                                    if (duration > 0L) {
                                        val dateAdded = cursor.getLong(8)
                                        Log.d("hehehehe", "queryAudioFromPath: 6")
                                        // The Track keeps the scanned absolute path and the
                                        // MediaStore id, which the share, ringtone and delete
                                        // buttons turn into a content URI.
                                        val found = Track(absolutePath, id)
                                        found.title = name
                                        found.duration = duration
                                        found.dateAdded = dateAdded
                                        Log.d("hehehehe", "queryAudioFromPath: " + found)
                                        track = found
                                        cursor.close()
                                    } else {
                                        cursor.close()
                                    }
                                } else {
                                    cursor.close()
                                }
                            } else {
                                cursor.close()
                            }
                        } else {
                            cursor.close()
                        }
                    }
                } catch (unused: Exception) {
                    track = null
                }
                Log.d(activity.logTag, "handleFileExport: track " + track)
                // When no usable row is found, the progress bar and share block are hidden and the
                // title is cleared on the UI thread.
                if (track == null) {
                    activity.runOnUiThread {
                        activity.findViewById<ProgressBar>(R.id.progress_horizontal)?.visibility = View.GONE
                        activity.findViewById<View>(R.id.block_share)?.visibility = View.GONE
                        activity.findViewById<AppCompatTextView>(R.id.tv_track_title)?.text = ""
                    }
                } else {
                    val exportedTrack: Track = track
                    // Prepares the preview and turns the panel from "processing" into the result.
                    activity.mainScope.launch {
                        TaskRunnable(0, activity, exportedTrack).run()
                    }
                }
                // This runs whether or not a row was found, as long as a file came back.
                EventBus.getDefault().post(NewSongEvent())
                ExportTracker.getInstance().onExportHandled()
            } else {
                activity.runOnUiThread {
                    activity.findViewById<ProgressBar>(R.id.progress_horizontal)?.visibility = View.GONE
                    activity.findViewById<View>(R.id.block_share)?.visibility = View.GONE
                    activity.findViewById<AppCompatTextView>(R.id.tv_track_title)?.text = ""
                }
            }
        }

        /**
         * Applies a custom effect array under the "normal" label and switches the bottom button to
         * Save. The array is stored by reference, and its index 6 is overwritten in place.
         */
        @JvmStatic
        fun selectEffect(activity: MusicEditorActivity, effect: FloatArray, effectId: Int, nameRes: Int) {
            activity.nextMode = false
            activity.findViewById<LinearLayout>(R.id.btn_next).visibility = View.INVISIBLE
            activity.findViewById<LinearLayout>(R.id.btn_save).visibility = View.VISIBLE
            activity.effectId = effectId
            activity.effectNameRes = nameRes
            EventBus.getDefault().post(EffectChangedEvent())
            activity.currentEffect = "normal"
            activity.effectParams = effect
            // Integer division comes first, so ratePercent 45 and gainPercent 33 give 14, then
            // 1.4, then a volume of 0.28. Without surround, 45 gives 4.5 and then 0.9.
            val volume =
                if (activity.surround != null) activity.ratePercent * activity.gainPercent / 100 / 10.0f else activity.ratePercent / 10.0f
            effect[6] = if (volume <= 5.0f) volume / 5.0f else volume - 4.0f
            if (!activity.transitioning && activity.effectActive) {
                // The engine is updated only while playback is active and not fading. Otherwise
                // the stored array is used at the next resume.
                activity.ChangeState(
                    effect[0],
                    effect[1],
                    effect[2],
                    effect[3],
                    effect[4],
                    effect[5],
                    effect[6],
                    effect[7],
                    effect[8],
                    "normal"
                )
            }
        }
    }

}
