/*
 * Shows the tracks of one genre in a list with a back button, a loading spinner and an
 * empty-library layout, and hands a picked track to an interstitial ad before the editor opens.
 * The genre comes from the arguments under extra_genre and is saved back under that key. Views are
 * looked up through a per-id cache that is cleared when the view is destroyed. The list is filled
 * in setupViews if the library has already loaded, otherwise when a SongLoadedEvent arrives. Each
 * load event also refreshes which of the spinner, list and empty layout is visible.
 */
package app.ui.genre

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.InterstitialAdHelper
import events.SongLoadedEvent
import events.SongLoadingEvent
import app.model.Track
import app.media.MusicLibrary
import app.ui.base.BaseFragment
import app.ui.base.FragmentConfig
import com.talviria.musicrecorder.voicechanger.R
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.track.SongGroupSectionIndicator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tracks.TrackAdapter
import tracks.EditorLaunchCallback
import tracks.PremiumActivity
import tracks.TrackHost
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller

open class SubTrackFragment : BaseFragment(), TrackHost {
    /**
     * Maps view ids to views of the current view hierarchy. It is emptied in onDestroyView so
     * views of a destroyed layout are never returned.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    private var adapter: TrackAdapter? = null
    private var genre = ""

    override fun setupViews() {
        findCachedView<VerticalRecyclerViewFastScroller>(R.id.fastScroller).visibility = View.GONE
        findCachedView<SongGroupSectionIndicator>(R.id.fastScrollerSectionTitleIndicator).visibility =
            View.GONE

        updateLoadingState()

        val layoutManager = LinearLayoutManager(activity)
        findCachedView<RecyclerView>(R.id.trackRecycleView).layoutManager = layoutManager
        findCachedView<RecyclerView>(R.id.trackRecycleView).setHasFixedSize(true)
        adapter = TrackAdapter(this)
        findCachedView<RecyclerView>(R.id.trackRecycleView).adapter = adapter

        // Before loading finishes, the adapter stays empty until onSongLoaded fills it.
        if (MusicLibrary.getInstance().loadState == 2) {
            adapter?.setTracks(loadTracks())
        }

        findCachedView<TextView>(R.id.tv_title).text = title()
    }

    /** The tracks this list shows; the artist, album and folder lists show theirs. */
    open fun loadTracks(): ArrayList<Track> = MusicLibrary.getInstance().getTracksByGenre(genre)

    /**
     * Subclasses can override this along with loadTracks. Here the heading is the genre name,
     * which is empty when no argument was given.
     */
    open fun title(): String = genre

    override fun loadData() {
        findCachedView<AppCompatImageView>(R.id.btn_back).setOnClickListener(
            ActionClickListener(
                this,
                DEFAULT_INDEX
            )
        )
    }

    // Load state 1 means songs are still loading, 2 means loading has finished
    private fun updateLoadingState() {
        if (MusicLibrary.getInstance().loadState == 1) {
            findCachedView<ProgressBar>(R.id.progress).visibility = View.VISIBLE
            findCachedView<RecyclerView>(R.id.trackRecycleView).visibility = View.INVISIBLE
        } else if (MusicLibrary.getInstance().loadState == 2
            && MusicLibrary.getInstance().tracks.size == 0
        ) {
            // The empty layout appears only when the whole library, not just this genre, has no
            // tracks. Returning here keeps it visible, while the other two branches fall through
            // and hide it. For example, state 2 with 0 tracks leaves the spinner gone, the list
            // invisible and the empty layout shown.
            findCachedView<ProgressBar>(R.id.progress).visibility = View.GONE
            findCachedView<RecyclerView>(R.id.trackRecycleView).visibility = View.INVISIBLE
            findCachedView<RelativeLayout>(R.id.noSongLayout).visibility = View.VISIBLE
            return
        } else {
            findCachedView<ProgressBar>(R.id.progress).visibility = View.GONE
            findCachedView<RecyclerView>(R.id.trackRecycleView).visibility = View.VISIBLE
        }

        findCachedView<RelativeLayout>(R.id.noSongLayout).visibility = View.GONE
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            val rootView = this.view
            view = rootView?.findViewById<View>(id)
            // Only found views are cached, so an id missing from the layout is searched again on
            // each call.
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

    override fun createConfig(): FragmentConfig {
        return FragmentConfig({ R.layout.fragment_sub_track }, { true })
    }

    override fun clearCache() {
        viewCache.clear()
    }

    override fun readArguments(bundle: Bundle?) {
        if (bundle == null) {
            return
        }
        // A missing key also yields an empty genre.
        genre = bundle.getString("extra_genre", "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSongLoaded(event: SongLoadedEvent) {
        updateLoadingState()

        if (genre == null) {
            return
        }

        adapter?.setTracks(loadTracks())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSongLoading(event: SongLoadingEvent) {
        updateLoadingState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written under the same key that readArguments reads.
        outState.putString("extra_genre", genre)
    }

    override fun onResumeHook() {
    }

    override fun onTrackSelected(track: Track?) {
        val pickerActivity = activity as PremiumActivity
        // The activity must be a PremiumActivity. The track, possibly null, is passed with it to
        // the EditorLaunchCallback handed to the ad helper.
        InterstitialAdHelper.showInterstitialAd(pickerActivity, EditorLaunchCallback(pickerActivity, track))
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }
}
