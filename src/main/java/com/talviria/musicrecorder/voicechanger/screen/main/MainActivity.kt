/*
 * Runs the app's main screen: three tabs managed by TabController, a sliding side menu, one shared
 * MediaPlayer for previewing tracks, a native ad load and occasional promo dialogs.
 * initConfiguration does the setup: it watches purchases and writes the premium flags, reads those
 * flags to decide whether to load ads, builds the player, starts a media library scan on the IO
 * dispatcher, moves the main content into the sliding menu and creates the tab controller. Premium
 * state lives in default SharedPreferences under "premium" and "premium_year" and is re-read in
 * onStart. openTab shows the tab selected by currentTab and creates its fragment on first use.
 * tabController and billingRepository are lateinit, so billingRepository must be set before
 * initConfiguration reads it, and tabController must be set before openTab or back handling run.
 */
package com.talviria.musicrecorder.voicechanger.screen.main

import app.util.AppHelper
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Intent
import android.content.res.Configuration
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.PreferenceManager

import app.ads.AdCloseCallback
import app.ads.InterstitialAdHelper
import app.main.listeners.BillingResultObserver
import app.main.listeners.DeleteTrackListener
import app.main.listeners.PromoImageDialog
import app.main.listeners.InjectableActivity
import app.main.listeners.PermissionHelper
import base.TextDialogFragment
import app.billing.BillingRepository
import app.media.AdConfig
import app.ui.base.FragmentConfig
import events.PlaybackStartedEvent
import events.SongDeletedEvent
import events.SongLoadedEvent
import events.SongLoadingEvent
import events.FloatingEnabledEvent
import intro.IntroFragment
import app.editor.MediaDeleteRequester
import app.click.DialogClickListener
import app.click.EmptyAnimatorListener
import app.click.ContentContainerView
import app.click.UpsellClickListener
import app.click.MultiActionClickListener
import app.click.NavigationController
import app.click.PermissionClickListener
import app.click.PremiumClickListener
import app.click.MultiScreenClickListener
import app.click.TrackClickListener
import app.model.Track
import app.alrolio.StudioFragment
import app.media.MusicLibrary
import app.notification.QualityDialog
import tabhost.BaseTabFragment
import tabhost.TabController
import tabhost.TabEntry
import app.remoteconfig.DialogInfo
import app.remoteconfig.RemoteConfig
import app.util.DialogUtils
import app.voicechanger.VoiceChangerFragment
import app.playback.VoiceMessageFragment

import com.talviria.musicrecorder.voicechanger.R
import com.talviria.musicrecorder.voicechanger.framework.skyview.SkyBackgroundView
import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateActivity
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity
import com.talviria.musicrecorder.voicechanger.screen.privacy.PrivacyPolicyActivity
import com.talviria.musicrecorder.voicechanger.screen.record.RecordingService
import com.bumptech.glide.Glide
import com.daimajia.androidanimations.library.YoYo
import com.daimajia.androidanimations.library.attention.PulseAnimator
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.FirebaseAnalytics

import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.fragment_my_studio.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * The activity registers itself as all five MediaPlayer listeners in initConfiguration. Because it
 * is a CoroutineScope, its launch calls use the context defined below.
 */
class MainActivity : InjectableActivity(), MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
    CoroutineScope {

    /**
     * Copies the menu's open or closed state into isMenuOpen. handleBack reads that flag to decide
     * whether Back closes the menu.
     */
    private val menuListener = object : NavigationController.MenuListener {

        override fun onClosed() {
            isMenuOpen = false
        }

        override fun onOpened() {
            isMenuOpen = true
        }
    }

    /**
     * The context holds only Dispatchers.IO and no Job, so coroutines started here run on
     * background threads and are not cancelled when the activity ends.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.IO

    /**
     * Assigned in initConfiguration. The entry order there fixes the tab indices that currentTab
     * and the studio helpers below use.
     */
    lateinit var tabController: TabController

    /**
     * Index into tabController.tabs, from 0 to 2. It is saved under "current_tab" in
     * onSaveInstanceState and restored in extractData.
     */
    var currentTab = DEFAULT_INDEX

    /**
     * Created in initConfiguration, then released and set to null in releaseData. Every use goes
     * through ?., so calls made after release do nothing.
     */
    @JvmField
    var mediaPlayer: MediaPlayer? = null

    /**
     * Set to false at the start of each playTrack call. It becomes true only after setDataSource,
     * prepare and start have all succeeded.
     */
    var isPlaybackStarted: Boolean = false

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    var isNavigating = true

    /**
     * The most recent native ad delivered by the loader. It stays null for premium users and when
     * a load fails.
     */
    var nativeAd: NativeAd? = null

    lateinit var billingRepository: BillingRepository

    /**
     * Every listener in this list is called once, in list order, when the load succeeds or fails.
     */
    val adListeners = ArrayList<AdLoadListener>()

    /**
     * True once ad loading has ended, whether it succeeded, failed or was skipped for premium
     * users. It does not mean that nativeAd holds an ad.
     */
    var isAdLoaded = false

    @JvmField
    var slidingMenu: NavigationController? = null

    private var isMenuOpen = false

    @JvmField
    var stopRecordingRequested = false

    /**
     * Premium if either the lifetime flag or the yearly flag is stored. It is recomputed in
     * initConfiguration and in onStart.
     */
    private var isPremium = false

    /**
     * Handle to the endless pulse on the suggested app icon, kept so releaseData can stop it.
     */
    private var moreIconAnimation: YoYo.YoYoString? = null

    override fun initConfiguration(outState: Bundle?) {
        super.initConfiguration(outState)
        if (AdConfig.showIntro) {
            IntroFragment().show(supportFragmentManager, null)
        }

        // Each time the purchase list is emitted, both flags are rewritten. A product missing from
        // the list writes false, so a later emission without it clears premium.
        billingRepository.purchases.observe(this, BillingResultObserver { purchaseList: List<String> ->
            purchaseList.find { it == "com.amazingmusiceffect.pro" }.let {
                if (it != null) {
                    Log.d("debugtest", "enablePremiumLifeTime")
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("premium", true).apply()
                } else {
                    Log.d("debugtest", "disablePremiumLifeTime")
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("premium", false).apply()
                }
            }
            purchaseList.find { it == "com.amazingmusiceffect.pro.yearly" }.let {
                if (it != null) {
                    Log.d("debugtest", "enablePremiumYearly")
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("premium_year", true).apply()
                } else {
                    Log.d("debugtest", "disablePremiumYearly")
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("premium_year", false).apply()
                }
            }
        })

        // These reads see whatever the flags hold right now. The observer above may fire later, so
        // a purchase delivered after this point only takes effect through onStart or the next
        // initConfiguration.
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val premiumPreviousVersion = preferences.getBoolean("premium", false)
        val premiumYearPreviousVersion = preferences.getBoolean("premium_year", false)

        isPremium = premiumPreviousVersion || premiumYearPreviousVersion

        // Only non-premium users start a native ad request. Its outcome is stored in the fields
        // above and sent to adListeners.
        if (!isPremium) {
            val adLoader = AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000")
                .forNativeAd { ad: NativeAd ->
                    nativeAd = ad
                    isAdLoaded = true
                    for (listener in adListeners) {
                        listener.onNativeAd(ad)
                    }
                }
                .withAdListener(object : AdListener() {
                    // A failed load still calls onNoAd, with no ad passed. Listeners treat it
                    // as "loading finished, nothing to show".
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        isAdLoaded = true
                        for (listener in adListeners) {
                            listener.onNoAd()
                        }
                    }
                }).build()

            // loadAd returns at once. The result arrives later through the callbacks built above.
            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            // Premium users count as finished loading with no ad, so code that waits on isAdLoaded
            // does not block.
            isAdLoaded = true
        }

        // The partial wake lock keeps the CPU running during playback. reset leaves the player
        // idle, which is the state playTrack needs before setDataSource.
        mediaPlayer = MediaPlayer()
        mediaPlayer?.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK)
        mediaPlayer?.setAudioAttributes(
                AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
        )
        mediaPlayer?.setOnPreparedListener(this)
        mediaPlayer?.setOnCompletionListener(this)
        mediaPlayer?.setOnErrorListener(this)
        mediaPlayer?.setOnBufferingUpdateListener(this)
        mediaPlayer?.setOnSeekCompleteListener(this)
        mediaPlayer?.reset()

        // The scan runs on an IO thread and reports progress through EventBus events.
        launch {
            scanMediaLibrary()
        }

        // The scan above may already be running without permission. In that case it ends with load
        // state 3 and can run again on a later call.
        if (!PermissionHelper.hasPermissions(this)) {
            PermissionHelper.requestPermissions(this)
        }

        //Setup sliding menu
        slidingMenu = NavigationController(this).apply {
            activity = this@MainActivity
            ignoredViews = ArrayList<View>()
            mainContent = this@MainActivity.findViewById<ViewGroup>(R.id.main_content)
            contentView = ContentContainerView(this@MainActivity)
            // main_content must have at least one child. With none, getChildAt returns null and
            // the !! that follows throws.
            val childContent = mainContent!!.getChildAt(0)
            mainContent!!.removeViewAt(0)
            contentView!!.setContent(childContent)
            addView(contentView)
            // If the menu column is already attached, it is detached here, which keeps it out of
            // the menu's own children.
            val scrollView = menuColumn
            if (scrollView != null && scrollView.parent != null) {
                removeView(menuColumn)
            }
            // A local copy of the same premium rule, used only for the purchase button's
            // visibility.
            val isPremium = preferences.getBoolean("premium", false) || preferences.getBoolean("premium_year", false)
            if (!isPremium) {
                findViewById<LinearLayout>(R.id.btn_purchase_premium).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.btn_purchase_premium).visibility = View.GONE
            }

            // Each menu button gets its own click listener object, built with this activity.
            findViewById<LinearLayout>(R.id.btn_purchase_premium).setOnClickListener(DialogClickListener(0, this@MainActivity))
            findViewById<LinearLayout>(R.id.btn_share).setOnClickListener(TrackClickListener(0, this@MainActivity))
            findViewById<LinearLayout>(R.id.btn_rate).setOnClickListener(PermissionClickListener(0, this@MainActivity))
            findViewById<LinearLayout>(R.id.btn_moreapp).setOnClickListener(MultiScreenClickListener(0, this@MainActivity))
            findViewById<LinearLayout>(R.id.btn_privacy).setOnClickListener(PremiumClickListener(0, this@MainActivity))
            findViewById<LinearLayout>(R.id.btn_setting).setOnClickListener(MultiActionClickListener(this@MainActivity, 0))

            // Margin factors depend on orientation. Any other orientation value leaves them as
            // they were.
            when (resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    topMarginFactor = 0.06f
                    bottomMarginFactor = 0.07f
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    topMarginFactor = 0.034f
                    bottomMarginFactor = 0.12f
                }
            }
            // Adding at index 0 makes the menu the first child of main_content, so it is drawn
            // under any children added after it.
            mainContent!!.addView(this, 0)
            setMenuListener(menuListener)
            setSwipeDirectionDisable(1)
            setEnabled(true)
            // layout_ignore is added to the list created above, so the menu treats that view
            // specially when handling swipes.
            ignoredViews!!.add(layout_ignore)
        }


        val fragmentManager = supportFragmentManager
        // Entry order fixes the tab indices 0, 1 and 2. Index 2 is assumed to be StudioFragment
        // elsewhere, and openTab maps indices to status bar colours.
        tabController = TabController(
            fragmentManager,
            TabEntry(tab_1, frame_voice_changer, { VoiceChangerFragment() }),
            TabEntry(tab_2, frame_voice_messenger, { VoiceMessageFragment() }),
            TabEntry(tab_3, frame_my_studio, { StudioFragment() })
        )

        // The upsell entry appears only for non-premium users, after remote config has loaded and
        // only when packageLinks is not empty. Only the first link is used.
        if (!isPremium) {
            if (RemoteConfig.configLoaded) {
                val apps = RemoteConfig.packageLinks
                if (apps.isNotEmpty()) {
                    FirebaseAnalytics.getInstance(this).logEvent("show_nav", null)
                    // moreIconAnimation receives the value of the let block, which is the handle
                    // returned by playOn. It stays null when slidingMenu is null.
                    moreIconAnimation = slidingMenu?.let { menu ->
                        val app = RemoteConfig.packageLinks[0]
                        menu.findViewById<ConstraintLayout>(R.id.btn_more).visibility = View.VISIBLE
                        menu.findViewById<View>(R.id.divide_more).visibility = View.VISIBLE
                        menu.findViewById<ConstraintLayout>(R.id.btn_more).setOnClickListener(UpsellClickListener(menu, app, 0))
                        menu.findViewById<TextView>(R.id.tv_more).text = app.name
                        // menu.activity was set above, so the icon load normally runs, bound to
                        // this activity.
                        menu.activity?.let { activity ->
                            Glide.with(activity).load(app.icon)
                                .into(menu.findViewById<AppCompatImageView>(R.id.ic_more))
                        }
                        // Endless attention animation on the suggested app icon
                        YoYo.with(PulseAnimator())
                            .duration(1500L)
                            .repeat(YoYo.INFINITE)
                            .interpolate(AccelerateDecelerateInterpolator())
                            .withListener(EmptyAnimatorListener())
                            .playOn(menu.findViewById<AppCompatImageView>(R.id.ic_more))
                    }
                }
            }
        }
    }

    /**
     * Counts calls in "key_time". While the stored count is below 3, each call only adds one: 0
     * becomes 1, 1 becomes 2, 2 becomes 3. From the fourth call on, the count stays at 3 and a
     * promo dialog may be shown.
     */
    override fun initTask() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        var time = preferences.getInt("key_time", 0)
        if (time >= 3) {
            if (RemoteConfig.dialogEnabled) {
                if (RemoteConfig.configLoaded) {
                    val promotions = RemoteConfig.promotions
                    if (promotions.isNotEmpty()) {
                        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
                        // A missing "last_home_ads" reads as 0, so on the first check the elapsed
                        // value is the whole current epoch time in milliseconds.
                        val lastTime = System.currentTimeMillis() - sharedPref.getLong("last_home_ads", 0)
                        if (lastTime > AdConfig.homeAdsGap) {
                            val rand = Math.random()
                            // homeAdsPercent is a percentage. For example, 25 gives a 0.25 chance
                            // per call.
                            if (rand < AdConfig.homeAdsPercent / 100f) {
                                // Weighted pick: the weights are added up as fractions until the
                                // sum passes a uniform random value. For weights 30, 50 and 20
                                // with randShow 0.65, the sum is 0.3 (no) and then 0.8 (yes), so
                                // the second promotion is shown. If the weights add up to less
                                // than 100 and randShow lands above the total, nothing is shown.
                                val randShow = Math.random()
                                var temp = 0f
                                for (promotion in promotions) {
                                    temp += promotion.weight / 100f
                                    if (temp > randShow) {
                                        val params = Bundle().apply {
                                            putInt("id", promotion.id)
                                        }
                                        FirebaseAnalytics.getInstance(this).logEvent("show_dialog", params)
                                        // Type 1 shows a text dialog. Any other type uses
                                        // PromoImageDialog.
                                        if (promotion.type == 1) {
                                            Log.d("debugdialog", "text")
                                            val newDialogFragment = TextDialogFragment()
                                            val bundle = Bundle()
                                            bundle.putSerializable("dialog", promotion)
                                            newDialogFragment.arguments = bundle
                                            newDialogFragment.show(supportFragmentManager, "dialog")
                                        } else {
                                            Log.d("debugdialog", "image")
                                            val newDialogFragment = PromoImageDialog()
                                            val bundle = Bundle()
                                            bundle.putSerializable("dialog", promotion)
                                            newDialogFragment.arguments = bundle
                                            newDialogFragment.show(supportFragmentManager, "dialog")
                                        }
                                        // Both timestamps are written only when a dialog is
                                        // actually shown. A roll that picks nothing leaves the gap
                                        // timer unchanged.
                                        PreferenceManager.getDefaultSharedPreferences(this)
                                                .edit()
                                                .putLong("last_home_ads", System.currentTimeMillis())
                                                .apply()
                                        PreferenceManager.getDefaultSharedPreferences(this)
                                                .edit()
                                                .putLong("last_show_ads_time", System.currentTimeMillis())
                                                .apply()
                                        break
                                    }
                                }
                            }
                        }
                    }

                }
            }
        } else {
            // The prefix ++ stores the value after it has been increased.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("key_time", ++time).apply()
        }
    }

    /**
     * On API 30+ deletion needs user consent through the system. Request code 15 is matched in
     * onActivityResult, which posts SongDeletedEvent.
     */
    fun deleteTrack(track: Track) {
        // Builds a content URI from the track's MediaStore ID under the external audio collection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track.id)
            val uriList = ArrayList<Uri>().apply {
                add(uri)
            }

            MediaDeleteRequester.requestDelete(contentResolver, uriList)

            // Keeps only the URIs this app has no write grant for. Outside a Binder call, the
            // calling pid and uid are this app's own.
            val needRequest = uriList.filter {
                this.checkUriPermission(it, Binder.getCallingPid(), Binder.getCallingUid(),
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != PackageManager.PERMISSION_GRANTED
            }
            if (needRequest.isNotEmpty()) {
                val deleteRequest = MediaStore.createDeleteRequest(contentResolver, needRequest)
                // Launches the system consent screen. onActivityResult matches request code 15 on
                // RESULT_OK.
                startIntentSenderForResult(deleteRequest.intentSender, 15, null, 0, 0, 0)
            } else {
                // The app may write the row itself (its own file): its own confirmation, as below API 30.
                DialogUtils.showConfirmDialog(this, getString(R.string.confirm_delete), getString(R.string.delete_message),
                    DeleteTrackListener(this, track))
            }


        } else {
            // Below API 30 there is no system consent step, and DeleteTrackListener acts on the
            // in-app confirmation.
            DialogUtils.showConfirmDialog(this,
                getString(R.string.confirm_delete),
                getString(R.string.delete_message),
                DeleteTrackListener(this, track)
            )
        }
    }

    /**
     * Opens the editor at most once every 1500 ms. Before it does, it pauses preview playback and
     * stops any active recording through the service.
     */
    fun openEditor(track: Track) {
        if (!isNavigating) return
        isNavigating = false
        handler.postDelayed({ isNavigating = true }, 1500L)
        pausePlayback()

        if (RecordingService.isRecording) {
            stopRecordingRequested = true
            val intent = Intent(this, RecordingService::class.java)
            // This is the same stop action that handleBack sends. The recording service reacts to
            // it and ends the recording.
            intent.action = "com.sharkstudio.voicechanger.action_stop_record"
            this.startService(intent)
        }
        val skyBackgroundView = findViewById<SkyBackgroundView>(R.id.bg_sky)
        // The sky background is hidden here and made visible again in onResume.
        skyBackgroundView.visibility = View.GONE
        // The editor starts only from onAdClosed. releaseData clears
        // InterstitialAdHelper.callback, which stops a pending launch after the activity is torn
        // down.
        InterstitialAdHelper.showInterstitialAd(this, object : AdCloseCallback {
                override fun onAdClosed() {
                    startActivity(MusicEditorActivity.createIntent(this@MainActivity, track))
                }
            })

    }

    /**
     * Called on an IO thread from initConfiguration. It fills the MusicLibrary singleton and posts
     * SongLoadingEvent, then SongLoadedEvent.
     */
    private fun scanMediaLibrary() {
        val library = MusicLibrary.getInstance()
        val state = library.loadState
        // States: 1 = loading, 2 = loaded, 3 = failed on missing permission
        if (state != 2 && state != 1) {
            library.loadState = 1
            EventBus.getDefault().post(SongLoadingEvent())
            val volume = "external"
            // volume is fixed to "external", so both URIs resolve to the external MediaStore
            // collections.
            if (volume != "both") {
                val uri = if (volume == "internal") {
                    MediaStore.Audio.Media.INTERNAL_CONTENT_URI
                } else {
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                val uri2 = if (volume == "internal") {
                    MediaStore.Audio.Playlists.INTERNAL_CONTENT_URI
                } else {
                    MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI
                }
                val contentResolver = library.context.contentResolver
                // The scans run in order, and an exception stops the ones after it. A
                // SecurityException sets state 3 and returns without SongLoadedEvent. Any other
                // exception is logged and still leads to state 2 and SongLoadedEvent.
                try {
                    library.scanAlbums(contentResolver)
                    Log.d("debugtest", "scanAlbum")
                    library.scanGenres(contentResolver)
                    Log.d("debugtest", "scanGenre")
                    library.scanTracks(contentResolver, uri)
                    Log.d("debugtest", "scanGenre")
                    library.scanArtists(contentResolver)
                    Log.d("debugtest", "scanArtist")
                    library.scanFolders()
                } catch (e: SecurityException) {
                    e.printStackTrace()
                    Log.d("debugtest", "e" + e.message)

                    library.loadState = 3
                    return
                } catch (e: Exception) {
                    Log.d("debugtest", "e2" + e.message)
                    e.printStackTrace()
                }

                library.loadState = 2
                EventBus.getDefault().post(SongLoadedEvent())
            }
        }
    }

    /**
     * Logs the click with the dialog's id, then opens the store listing for dialog.packageName. If
     * no app handles the market URI, it falls back to the web listing, and that fallback call is
     * not wrapped in a try.
     */
    fun openMarketApp(dialog: DialogInfo) {
        val bundle = Bundle()
        bundle.putInt("id", dialog.id)
        FirebaseAnalytics.getInstance(this).logEvent("dialog_clicked", bundle)
        val uri = Uri.parse("market://details?id=" + dialog.packageName)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Opens the store in its own task entry and keeps it out of this app's history.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + dialog.packageName)))
        }

    }

    /**
     * With the menu open, Back only closes it. During a recording, it sends the stop action and
     * the screen stays. Otherwise the default Back behaviour runs.
     */
    fun handleBack() {
        if (isMenuOpen) {
            slidingMenu?.toggle()
        } else {
            if (RecordingService.isRecording) {
                val intent = Intent(this, RecordingService::class.java)
                intent.action = "com.sharkstudio.voicechanger.action_stop_record"
                this.startService(intent)
            } else {
                // super is called directly because this class's onBackPressed sends Back to the
                // tab fragment, which would route it straight back here.
                super.onBackPressed()
            }
        }
    }

    /**
     * Positions 0 to 5 match the menu actions below. Any other position does nothing.
     */
    fun onMenuItemSelected(position: Int) {
        when (position) {
            0 -> {
                startActivity(Intent(this, PremiumUpdateActivity::class.java))
            }
            1 -> {
                // The shared text is the app name followed by a store link built from this package
                // name.
                val text = "http://play.google.com/store/apps/details?id=" + packageName
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.full_app_name))
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.full_app_name))
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.full_app_name) + ": \n" + text)
                startActivity(Intent.createChooser(shareIntent, "Share " + getString(R.string.app_name)))
            }
            2 -> AppHelper.openStoreLink(-1, this, packageName)

            3 -> {
                // Tries the store app's developer page first, then falls back to the web page if
                // no activity can handle the market URI.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://dev?id=1234567890123456789")
                        )
                    )
                } catch (exception: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789")
                        )
                    )
                }
            }
            4 -> {
                val intent = Intent(this, PrivacyPolicyActivity::class.java)
                startActivity(intent)
            }
            5 -> {
                // The quality dialog is shown with an empty arguments bundle.
                val dialogSetting = QualityDialog().apply {
                    arguments = Bundle()
                }
                dialogSetting.show(supportFragmentManager, "quality")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 15 comes from deleteTrack's consent request. Only RESULT_OK means the user approved
        // the deletion.
        if (requestCode == 15 && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(SongDeletedEvent())
        }
        // On RESULT_OK for code 16, the studio tab is refreshed (if it exists), SongDeletedEvent
        // is posted, and the player toolbar is shown again.
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            (tabController.tabs[2].fragment as? StudioFragment)?.startCurrentTab()
            EventBus.getDefault().post(SongDeletedEvent())
            refreshTabFragment()

        }
        // Code 1996 posts FloatingEnabledEvent whatever the result code is.
        if (requestCode == 1996) {
            EventBus.getDefault().post(FloatingEnabledEvent())
        }
    }

    /**
     * The current tab's fragment must already exist and extend BaseTabFragment, because the hard
     * cast throws on null or on any other type. openTab creates the fragment.
     */
    override fun onBackPressed() {
        (tabController.tabs[currentTab].fragment as BaseTabFragment).handleBack()
    }

    override fun onResume() {
        super.onResume()
        openTab()
        tabController.isActive = true
        (findViewById<SkyBackgroundView>(R.id.bg_sky)).visibility = View.VISIBLE
    }

    /**
     * isActive is cleared after the state is saved, so openTab stops committing fragment
     * transactions, which would throw after onSaveInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        tabController.isActive = false
        outState.putInt("current_tab", currentTab)
    }

    /**
     * Re-reads the premium flags each time the activity starts, so purchases made in other screens
     * are picked up.
     */
    override fun onStart() {
        super.onStart()
        Log.d("debugspeed", "on start m,ain")
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val premiumPreviousVersion = preferences.getBoolean("premium", false)
        val premiumYearPreviousVersion = preferences.getBoolean("premium_year", false)
        isPremium = premiumPreviousVersion || premiumYearPreviousVersion
    }

    /**
     * Always pauses playback and sets the status bar colour. The tab switch itself runs only while
     * tabController.isActive is true.
     */
    fun openTab() {
        Log.i("log_flow", "openTab: $currentTab")
        pausePlayback()
        val index = currentTab
        if (tabController.isActive) {
            val tab = tabController.tabs[index]
            // Tab fragments are created lazily on first open
            if (tab.fragment == null) {
                tab.fragment = tab.fragmentProvider()
                // replace puts the new fragment into its container. The fragment is kept on the
                // entry, so later calls reuse it.
                val transaction = tabController.fragmentManager.beginTransaction()
                transaction.replace(tab.container.id, tab.fragment!!)
                transaction.commit()
            }
            // Every other tab is hidden and its button switched off, so only the selected
            // container is visible.
            tabController.tabs.forEachIndexed { position, entry ->
                if (position != index) {
                    entry.container.visibility = View.GONE
                    entry.button.setButtonActive(false)
                }
            }
            tab.button.setButtonActive(true)
            tab.container.visibility = View.VISIBLE
        }
        // Colour follows the tab index: 0 and 1 have their own colours, and any other index uses
        // the studio colour.
        val color = when (currentTab) {
            0 -> R.color.status_bar_voice_changer
            1 -> R.color.status_bar_voice_message
            else -> R.color.status_bar_my_studio
        }

        window?.let {
            AppHelper.setStatusBarColor(it, this, color)
        }
    }

    override fun initListener() {
        super.initListener()

        // Each tab button changes currentTab and calls openTab only when its index differs from
        // the current one, so tapping the active tab does nothing.
        tab_1.setOnButtonClickListener {
            if (currentTab != DEFAULT_INDEX) {
                currentTab = DEFAULT_INDEX
                openTab()
            }
        }

        tab_2.setOnButtonClickListener {
            if (currentTab != 1) {
                currentTab = 1
                openTab()
            }
        }

        tab_3.setOnButtonClickListener {
            if (currentTab != 2) {
                currentTab = 2
                openTab()
            }
        }
    }

    override fun initViewTools() = FragmentConfig(
        { R.layout.activity_main },
        { false }
    )

    /**
     * currentTab falls back to 0 when there is no saved bundle. getInt also returns 0 when the key
     * is missing.
     */
    override fun extractData(outState: Bundle?) {
        super.extractData(outState)
        currentTab = outState?.getInt("current_tab") ?: 0
    }

    /**
     * Returns false when the player has been released and set to null, as well as when it is not
     * playing.
     */
    fun isMediaPlaying(): Boolean {
        mediaPlayer?.let {
            if (it.isPlaying()) {
                return true
            }
        }
        return false
    }

    /**
     * The same PlaybackStartedEvent is posted on start, pause and completion, so subscribers must
     * check the player state themselves. An IllegalStateException from a player in the wrong state
     * is ignored.
     */
    fun pausePlayback() {
        try {
            if (mediaPlayer?.isPlaying() == true) {
                mediaPlayer?.pause()
                EventBus.getDefault().post(PlaybackStartedEvent())
            }
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * reset returns the player to idle. prepare is synchronous on the calling thread, so start
     * runs right after it. If any step fails, a toast is shown and isPlaybackStarted stays false.
     */
    fun playTrack(track: Track) {
        isPlaybackStarted = false
        mediaPlayer?.let {
            it.reset()
            try {
                it.setDataSource(track.url)
                it.prepare()
                it.start()
                EventBus.getDefault().post(PlaybackStartedEvent())
                isPlaybackStarted = true
            } catch (exception: Exception) {
                val toast = Toast.makeText(this, R.string.msg_cant_play, Toast.LENGTH_SHORT)
                // ?. skips the custom toast styling when the toast has no view.
                toast.view?.setBackgroundResource(R.drawable.bg_toast)
                toast.view?.findViewById<TextView>(android.R.id.message)?.setTextColor(Color.WHITE)
                toast.show()
            }
        }
    }

    /**
     * Not needed for playback, because playTrack uses the synchronous prepare.
     */
    override fun onPrepared(player: MediaPlayer) {
    }

    /**
     * Tells subscribers that playback has ended, using the same event type as start and pause.
     */
    override fun onCompletion(player: MediaPlayer) {
        EventBus.getDefault().post(PlaybackStartedEvent())
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call onCompletion
     * afterwards.
     */
    override fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
        return true
    }

    override fun onBufferingUpdate(player: MediaPlayer, percent: Int) {

    }

    override fun onSeekComplete(player: MediaPlayer) {

    }

    /**
     * Clearing the interstitial callback stops a pending editor launch. The player is reset,
     * released and set to null, so later ?. calls do nothing. The pulse animation is stopped.
     */
    override fun releaseData() {
        InterstitialAdHelper.callback = null
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
        moreIconAnimation?.stop(true)
    }



    /**
     * Works only once the studio tab's fragment has been created. It writes count into the
     * msg_multi_selected string on that fragment's tv_multi, so a count of 3 is formatted into
     * that string.
     */
    fun updateSelectedCount(count: Int) {
        (tabController.tabs[2].fragment as? StudioFragment)?.let {
            with(it) {
                tv_multi.text = resources.getString(R.string.msg_multi_selected, count)
            }
        }
    }

    /**
     * Sets the studio fragment's select-all checkbox to isSelected and updates the count text in
     * the same way as updateSelectedCount.
     */
    fun updateMultiSelect(count: Int, isSelected: Boolean) {
        (tabController.tabs[2].fragment as? StudioFragment)?.let {
            with(it) {
                if (isSelected) {
                    checkbox_multi.isChecked = true
                } else {
                    checkbox_multi.isChecked = false
                }
                tv_multi.text = resources.getString(R.string.msg_multi_selected, count)
            }
        }
    }

    /**
     * Does nothing until the studio tab's fragment has been created.
     */
    fun refreshTabFragment() {
        (tabController.tabs[2].fragment as? StudioFragment)?.showPlayerToolbar()
    }

    /**
     * onNativeAd carries a loaded ad. onNoAd signals that loading ended without one.
     */
    interface AdLoadListener {
        /**
         * Called once for each successfully loaded ad, in adListeners order.
         */
        fun onNativeAd(ad: NativeAd)

        fun onNoAd()
    }

    companion object {
        /**
         * The first tab. It is the start value of currentTab and the index used by tab_1's
         * listener.
         */
        const val DEFAULT_INDEX = 0

    }
}
