/*
 * Drives the studio screen: a ViewPager of track-list tabs, a sliding mini-player for the track
 * held in PlaybackState, and a premium banner. onViewCreated fills the player from PlaybackState,
 * starts progressTimer and builds the tab pages from TAB_FRAGMENTS and TAB_TITLES. setListeners
 * wires the buttons, the seek bar, the page listener and panelListener, and releaseResources
 * removes the listeners and stops the timer. EventBus subscribers refresh the player when a track
 * loads or starts, and reset PlaybackState when a song is deleted. The seek bar counts whole
 * seconds: the timer writes the player's position into it, and only a user's drag turns seconds
 * back into a seek.
 */
package app.alrolio

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import com.talviria.musicrecorder.voicechanger.R
import com.talviria.musicrecorder.voicechanger.screen.ads.AdsActivity
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity
import com.bumptech.glide.Glide
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import tabhost.BaseTabFragment
import app.ui.base.FragmentConfig
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import events.PlaybackLoadingEvent
import events.PlaybackStartedEvent
import events.SongDeletedEvent
import playback.PlaybackState
import androidx.core.widget.CompoundButtonCompat
import app.click.MultiActionClickListener
import app.click.PremiumClickListener
import app.listeners.OptionClickListener
import app.listeners.PurchaseClickListener
import app.listeners.ActivityClickListener
import app.listeners.ClickDispatcher
import app.recordings.RecordingsFragment
import app.effectlist.EffectedListFragment
import app.ui.genre.ActionClickListener
import tracks.BaseTrackFragment
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudioFragment : BaseTabFragment() {

    @JvmField
    var tabAdapter: FragmentPagerItemAdapter? = null
    /**
     * Non-null only from onViewCreated until releaseResources. The Timer runs PlaybackProgressTask
     * on its own background thread, not on the main thread.
     */
    var progressTimer: Timer? = null

    override fun onPause() {
        super.onPause()
        Log.d("tags123", "onPause: ")

        // Playback is paused whenever this screen leaves the foreground.
        getMainActivity()?.pausePlayback()

    }

    override fun onResumeHook() {
        // Both keys default to false, so with neither stored the banner shows.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val isPremium = sharedPreferences.getBoolean("premium", false)
        val isPremium2 = sharedPreferences.getBoolean("premium_year", false)
        // Either flag hides the banner; checking on every resume means a change made while away
        // shows on return.
        if (isPremium || isPremium2) {
            requireView().findViewById<LinearLayoutCompat>(R.id.btn_purchase_premium).visibility =
                View.GONE
        } else {
            requireView().findViewById<LinearLayoutCompat>(R.id.btn_purchase_premium).visibility =
                View.VISIBLE
        }
    }

    override fun onViewCreated() {

        // Glide binds this request to the fragment's lifecycle, and a GIF asset loads as an
        // animation in the button.
        Glide.with(this)
            .load("file:///android_asset/ic_ads.gif")
            .into(requireView().findViewById<AppCompatImageView>(R.id.btn_watch_ads))

        // Runs before the timer is created, so the seek bar gets its max from the track's length
        // before any progress is written. A SeekBar clamps progress to its max, which starts at
        // 100.
        updateTrackInfo()

        requireView().findViewById<AppCompatTextView>(R.id.tv_title).setText(R.string.my_studio)

        // The compat helper tints the multi-select checkbox's box white on older API levels as
        // well as newer ones.
        CompoundButtonCompat.setButtonTintList(
            requireView().findViewById<AppCompatCheckBox>(R.id.checkbox_multi),
            ColorStateList.valueOf(Color.WHITE)
        )

        // A new timer on each view creation; releaseResources cancels it and sets it back to null.
        progressTimer = Timer()
        // With a fixed rate, runs delayed by a busy thread are made up in quick succession rather
        // than skipped.
        progressTimer!!.scheduleAtFixedRate(PlaybackProgressTask(), 300, 300)

        // A TextView scrolls a marquee only while selected, so this lets a long title scroll when
        // the layout sets marquee ellipsizing.
        requireView().findViewById<TextView>(R.id.titleTextView).setSelected(true)

        showPlayerToolbar()

        val ctx = requireContext()

        // Each item carries a title, a fragment class and arguments. The adapter creates the
        // fragments from those classes itself, so every tab class needs a public no-argument
        // constructor.
        val pages = FragmentPagerItems(ctx)

        // TAB_TITLES is indexed by TAB_FRAGMENTS.indices, so it must be at least as long and in
        // the same order.
        for (i in TAB_FRAGMENTS.indices) {
            // Each page gets an empty Bundle, so the tab fragments start with no arguments.
            pages.add(
                FragmentPagerItem.of(
                    ctx.getString(TAB_TITLES[i]),
                    TAB_FRAGMENTS[i],
                    Bundle()
                )
            )
        }

        // The child fragment manager nests the tab fragments inside this fragment, so they follow
        // its lifecycle.
        tabAdapter = FragmentPagerItemAdapter(childFragmentManager, pages)

        requireView().findViewById<ViewPager>(R.id.viewpager).setAdapter(tabAdapter)
        // SmartTabLayout builds its tabs from the pager's adapter, so this call has to come after
        // setAdapter.
        requireView().findViewById<SmartTabLayout>(R.id.viewpagertab)
            .setViewPager(requireView().findViewById<ViewPager>(R.id.viewpager))

        // With two tabs, a limit of 2 keeps both pages alive.
        requireView().findViewById<ViewPager>(R.id.viewpager).setOffscreenPageLimit(2)
    }

    override fun setListeners() {
        requireView().findViewById<LinearLayoutCompat>(R.id.btn_purchase_premium)
            .setOnClickListener(PremiumClickListener(4, this))
        requireView().findViewById<AppCompatImageView>(R.id.btn_watch_ads)
            .setOnClickListener { startActivity(Intent(requireContext(), AdsActivity::class.java)) }

        requireView().findViewById<FrameLayout>(R.id.btn_navigation).setOnClickListener(
            ClickDispatcher(4, this)
        )

        // The play/pause, next and previous buttons share one listener class and are told apart by
        // the numbers 4, 0 and 3.
        requireView().findViewById<AppCompatImageView>(R.id.playPauseButton)
            .setOnClickListener(MultiClickListener(4, this))
        requireView().findViewById<AppCompatImageView>(R.id.nextButton)
            .setOnClickListener(MultiClickListener(0, this))
        requireView().findViewById<AppCompatImageView>(R.id.previousButton)
            .setOnClickListener(MultiClickListener(3, this))

        // The bar counts whole seconds. updateTrackInfo sets its max, and either the timer or the
        // user's drag moves it.
        requireView().findViewById<SeekBar>(R.id.seekBar)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Progress is whole seconds: 125 shows "02:05"; minutes of 10 or more print
                    // unpadded, so 754 shows "12:34".
                    val currentSeconds: Int = progress % 60
                    val currentMinutes: Int = progress / 60

                    requireView().findViewById<TextView>(R.id.currentTime).setText(
                        String.format(
                            "%s:%02d",
                            if (currentMinutes < 10) "0$currentMinutes" else "" + currentMinutes,
                            currentSeconds
                        )
                    )
                    // Only a drag by the user seeks; progress set from code, including by the
                    // timer, just updates the label.
                    if (fromUser) {
                        // Seeking needs an attached MainActivity whose playback has started;
                        // otherwise a drag changes only the label.
                        val mainActivity = getMainActivity()
                        if (mainActivity != null && mainActivity.isPlaybackStarted) {
                            // Any exception from seekTo is dropped. The bar then keeps the dragged
                            // value until the timer's next run overwrites it.
                            try {
                                // Seconds back to milliseconds, so progress 125 seeks to 125000.
                                mainActivity.mediaPlayer?.seekTo(progress * 1000)
                            } catch (e: Exception) {
                            }
                        }
                    }
                }

                // Nothing is needed when a drag starts or ends, because each progress change
                // during the drag already seeks.
                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

        requireView().findViewById<AppCompatImageView>(R.id.btn_delete)
            .setOnClickListener(app.listeners.MultiClickListener(4, this))

        requireView().findViewById<AppCompatCheckBox>(R.id.checkbox_multi)
            .setOnClickListener(OptionClickListener(1, this))

        requireView().findViewById<ViewPager>(R.id.viewpager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                // Restores the player toolbar and refreshes the pages on either side of the new
                // one; the bounds checks skip neighbours before the first and after the last tab.
                override fun onPageSelected(position: Int) {
                    showPlayerToolbar()

                    tabAdapter?.let {
                        // With two tabs, selecting page 0 refreshes only page 1, and selecting
                        // page 1 refreshes only page 0.
                        if (position > 0) {
                            // Every page is built from TAB_FRAGMENTS, whose element type makes
                            // this cast hold.
                            val prevFragment = it.getPage(position - 1
                            ) as BaseTrackFragment
                            prevFragment.onTracksUpdated()
                        }
                        // count - 1 is the last index, so the last page has no next neighbour to
                        // refresh.
                        if (position < it.count - 1) {
                            val nextFragment = it.getPage(position + 1
                            ) as BaseTrackFragment
                            nextFragment.onTracksUpdated()
                        }
                    }


                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })

        val slidingLayout = requireView().findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)
        slidingLayout.addPanelSlideListener(panelListener)

        requireView().findViewById<ConstraintLayout>(R.id.btn_edit_effect)
            .setOnClickListener(PurchaseClickListener(2, this))

        requireView().findViewById<ConstraintLayout>(R.id.btn_share_result)
            .setOnClickListener(app.ui.genre.ClickDispatcher(2, this))

        requireView().findViewById<ConstraintLayout>(R.id.btn_ringtone_result)
            .setOnClickListener(ActionClickListener(this, 1))

        requireView().findViewById<ConstraintLayout>(R.id.btn_delete_result)
            .setOnClickListener(MultiActionClickListener(this, 6))

        requireView().findViewById<View>(R.id.layout_block)
            .setOnClickListener(ActivityClickListener(4, this))

        requireView().findViewById<AppCompatImageView>(R.id.btn_back_multi)
            .setOnClickListener(screen.click.ActionClickListener(3, this))

    }

    override fun initData() {

    }

    /**
     * Swaps the multi-select toolbar for the player toolbar. This runs when the view is created
     * and on every page selection, so switching tabs always brings the player toolbar back.
     */
    fun showPlayerToolbar() {
        requireView().findViewById<ConstraintLayout>(R.id.toolbar_multi).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.toolbar).visibility = View.VISIBLE
    }

    /**
     * EventBus delivers these on the main thread, so views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSongChanged(event: PlaybackLoadingEvent) {
        // Loading a track resets the seek bar to zero with the new length, and sets the labels to
        // 00:00 and the track's total time.
        updateTrackInfo()
    }

    /**
     * The icon comes from the activity's player rather than from the event, so it shows the
     * player's state at the moment of delivery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSongStateChanged(event: PlaybackStartedEvent) {
        // A null activity counts as not playing and shows the play icon.
        if (getMainActivity()?.isMediaPlaying() == true) {
            requireView().findViewById<AppCompatImageView>(R.id.playPauseButton)
                .setImageResource(R.drawable.ic_action_pause)
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.playPauseButton)
                .setImageResource(R.drawable.ic_action_play)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSongDeleted(event: SongDeletedEvent) {
        try {
            // MediaPlayer.stop throws IllegalStateException when the player is not in a stoppable
            // state; that case is ignored so the reset below still runs.
            getMainActivity()?.mediaPlayer?.stop()
        } catch (e: IllegalStateException) {
        }
        // -1 marks no track; with selectedTracks now empty, updateSlidingPanel hides the panel.
        PlaybackState.currentId = -1L
        PlaybackState.currentTrack = null
        PlaybackState.index = 0
        PlaybackState.playlist.clear()

        updateSlidingPanel()
    }

    /**
     * Kept in a property so that releaseResources can remove the same instance that setListeners
     * added.
     */
    val panelListener = object : SlidingUpPanelLayout.PanelSlideListener {
        // Keeps layout_block and the slide arrow matched to the panel; an anchored panel is pushed
        // back to collapsed, so only collapsed and expanded settle.
        override fun onPanelStateChanged(panel: View?, previousState: PanelState?, newState: PanelState?) {
            when (newState) {
                PanelState.EXPANDED -> {
                    // An expanded panel shows layout_block, whose click listener is set in
                    // setListeners, and turns the arrow down.
                    requireView().findViewById<View>(R.id.layout_block).visibility = View.VISIBLE

                    requireView().findViewById<AppCompatImageView>(R.id.btn_slide)
                        .setImageResource(R.drawable.ic_down)
                }

                PanelState.COLLAPSED -> {
                    requireView().findViewById<View>(R.id.layout_block).visibility = View.GONE

                    requireView().findViewById<AppCompatImageView>(R.id.btn_slide)
                        .setImageResource(R.drawable.ic_up)
                }

                PanelState.ANCHORED -> {
                    requireView().findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)
                        .setPanelState(PanelState.COLLAPSED)
                }
                else -> {}
            }
        }

        override fun onPanelSlide(panel: View?, slideOffset: Float) {}
    }

    /**
     * A selection shows the panel collapsed unless it is already expanded; no selection hides it.
     * layout_block is hidden on every call.
     */
    fun updateSlidingPanel() {
        val track = PlaybackState.currentTrack
        val hasSelectedTracks: Boolean = PlaybackState.playlist.size > 0

        requireView().findViewById<View>(R.id.layout_block).visibility = View.GONE

        if (hasSelectedTracks) {
            if (requireView().findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)
                    .getPanelState() != PanelState.EXPANDED
            ) {
                requireView().findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)
                    .setPanelState(PanelState.COLLAPSED)
            }


        } else {
            // The panel listener has no HIDDEN branch, so the arrow keeps its last icon and only
            // the GONE set above hides layout_block.
            requireView().findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)
                .setPanelState(PanelState.HIDDEN)
        }
    }

    /**
     * Refreshes the panel first. Only when a track is set does it go on to the title, seek bar,
     * time labels and play icon.
     */
    fun updateTrackInfo() {
        updateSlidingPanel()

        val track = PlaybackState.currentTrack

        // With no track, only the panel is updated and the previous labels stay as they were.
        if (track != null) {
            requireView().findViewById<TextView>(R.id.titleTextView).setText(
                track.title
            )

            // Duration is in milliseconds and is cut to whole seconds, so a 125400 ms track gives
            // a max of 125.
            requireView().findViewById<SeekBar>(R.id.seekBar)
                .setMax((track.duration / 1000).toInt())
            // The new track starts at progress 0, and the timer moves it on its next run.
            requireView().findViewById<SeekBar>(R.id.seekBar).progress = 0

            requireView().findViewById<TextView>(R.id.currentTime).setText("00:00")
            // Uses the same mm:ss form as the current-time label. A 59999 ms track is 59 s and
            // shows 00:59, and a 3600000 ms track shows 60:00 because minutes are not wrapped into
            // hours.
            requireView().findViewById<TextView>(R.id.totalTime).setText(
                String.format(
                    "%s:%02d",
                    if (((track.duration / 1000).toInt() / 60) < 10) "0" + (track.duration / 1000).toInt() / 60 else "" + (track.duration / 1000).toInt() / 60,
                    (track.duration / 1000).toInt() % 60
                )
            )

            // This class only ever sets the mini box to visible.
            requireView().findViewById<ConstraintLayout>(R.id.mediaMiniBoxLayout).visibility =
                View.VISIBLE

            requireView().findViewById<AppCompatImageView>(R.id.playPauseButton)
                .setImageResource(
                    if (getMainActivity()?.isMediaPlaying() === true) R.drawable.ic_action_pause else R.drawable.ic_action_play
                )
        }
    }

    /**
     * An inner class, so each run can reach this fragment's view and getMainActivity.
     */
    inner class PlaybackProgressTask : TimerTask() {
        /**
         * Runs every 300 ms on the Timer's own thread, first after 300 ms; view is null once the
         * fragment's view is gone, and then nothing happens.
         */
        override fun run() {
            val seekBar = view?.findViewById<SeekBar>(R.id.seekBar)
            if (seekBar != null) {
                val mainActivity = getMainActivity()
                // Stays 0 when no activity is attached, when playback has not started or when the
                // player throws, so the bar then rests at the start.
                var currentPosition = 0
                if (mainActivity != null && mainActivity.isPlaybackStarted) {
                    try {
                        // A null mediaPlayer also gives 0, through the elvis operator.
                        currentPosition = mainActivity.mediaPlayer?.getCurrentPosition() ?: 0
                    } catch (e: IllegalStateException) {
                    }
                }
                // Player position is in milliseconds and the bar counts seconds, so 125400 ms
                // gives progress 125.
                seekBar.progress = currentPosition / 1000
            }
        }
    }

    /**
     * Every view lookup goes through view?, so when no view exists only the timer is stopped. This
     * undoes what setListeners and onViewCreated set up.
     */
    override fun releaseResources() {
        val slidingLayout = view?.findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)
        if (slidingLayout != null) {
            slidingLayout.removePanelSlideListener(panelListener)
        }
        // The page listener added in setListeners is anonymous, so all of them are cleared.
        view?.findViewById<ViewPager>(R.id.viewpager)
            ?.clearOnPageChangeListeners()

        // cancel stops further runs, purge drops the cancelled task from the queue, and the null
        // lets the next onViewCreated start a fresh timer.
        progressTimer?.cancel()
        progressTimer?.purge()
        progressTimer = null
    }

    val pageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            val currentFragment = tabAdapter?.getPage(position
            ) as BaseTrackFragment?

        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    companion object {

        /**
         * Paired by index with TAB_TITLES; a new tab needs an entry in both.
         */
        @JvmField
        val TAB_FRAGMENTS = arrayOf<Class<out BaseTrackFragment>>(
            RecordingsFragment::class.java,
            EffectedListFragment::class.java,

            )

        /**
         * String resource ids for the tab titles, recordings first and effect-changed second,
         * matching the order of TAB_FRAGMENTS.
         */
        val TAB_TITLES = intArrayOf(
            R.string.recordings,
            R.string.effect_changed,
        )

    }

    override fun createTabConfig(): FragmentConfig? {
        // layout, then whether the fragment registers on EventBus (Java constructor: no named arguments)
        return FragmentConfig(
            { R.layout.fragment_my_studio },
            { true },
        )
    }

    /**
     * Hands the call to the current tab, or to the activity when no tabs are set up.
     */
    override fun refreshCurrentTab() {
        val adapter = tabAdapter

        if (adapter == null) {
            // The type check comes first so the cast below cannot fail, including when no activity
            // is attached.
            if (getActivity() is MainActivity) {
                val mainActivity = requireActivity() as MainActivity
                mainActivity.handleBack()
            }
        } else {
            // currentItem is the index of the visible page, so only that tab is notified.
            val fragment = adapter.getPage(requireView().findViewById<ViewPager>(R.id.viewpager).currentItem
            ) as BaseTrackFragment
            fragment.notifyMainActivity()
        }
    }

    /**
     * Refreshes only the visible tab, whereas onPageSelected refreshes the tabs beside the
     * selected one. With no adapter it does nothing.
     */
    fun startCurrentTab() {
        if (tabAdapter != null) {
            // The nullable cast lets a missing page be skipped instead of throwing.
            val fragment = tabAdapter!!.getPage(requireView().findViewById<ViewPager>(R.id.viewpager).currentItem
            ) as BaseTrackFragment?
            if (fragment != null) {
                fragment.onTracksUpdated()
            }
        }
    }

}
