/*
 * Searches the loaded music library by typed text and lists the tracks that match. Text typed in
 * edt_search goes through textWatcher to search, which stores the query in StoragePaths.lastPath,
 * sets searchState, and, once loadState is 2, fills MusicLibrary.searchResults and refreshes the
 * adapter. While tracks are still loading, the query is only stored, and onSongLoaded runs it
 * again when loading finishes. Both event handlers call updateViewState, which chooses whether the
 * progress bar, the list, noSearchLayout or noSongLayout is shown, and clearing the text resets
 * the stored query and state.
 */
package com.talviria.musicrecorder.voicechanger.screen.audiopicker

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.AppHelper
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.FragmentConfig
import com.talviria.musicrecorder.voicechanger.R
import events.SongLoadedEvent
import events.SongLoadingEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.media.MusicLibrary
import tracks.PremiumActivity
import tracks.SearchTrackAdapter
import app.util.StoragePaths

class SearchActivity : PremiumActivity() {
    // 0 until a search has been run, 1 afterwards
    @JvmField var searchState = 0
    lateinit var adapter: SearchTrackAdapter

    /**
     * Added in initListener and removed in releaseData, so text edits only trigger searches
     * between those two calls.
     */
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            s ?: return
            // Empty text hides the list, progress bar and no-song layout, and skips search. The
            // stored query and search state are cleared, so a later load does not rerun it.
            if (TextUtils.isEmpty(s.toString())) {
                StoragePaths.lastPath = null
                searchState = 0
                findViewById<AppCompatImageView>(R.id.btn_clear).visibility = View.INVISIBLE
                findViewById<RecyclerView>(R.id.recyclerView).visibility = View.INVISIBLE
                findViewById<ProgressBar>(R.id.progressbar).visibility = View.INVISIBLE
                findViewById<RelativeLayout>(R.id.noSongLayout).visibility = View.INVISIBLE
                findViewById<RelativeLayout>(R.id.noSearchLayout).visibility = View.VISIBLE
            } else {
                findViewById<AppCompatImageView>(R.id.btn_clear).visibility = View.VISIBLE
                // Each edit that leaves text runs a full search, so typing "ab" filters once for
                // "a" and again for "ab".
                search(s.toString())
            }
        }
    }

    override fun initConfiguration(bundle: Bundle?) {
        super.initConfiguration(bundle)
        // Sets the status bar to the amber color while this screen is shown.
        window?.let { AppHelper.setStatusBarColor(it, this, R.color.md_amber_A400) }
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val hasPremium = preferences.getBoolean("premium", false) ||
                preferences.getBoolean("premium_year", false)

        // The adapter is still uninitialized here, but updateViewState reads it only when
        // searchState is 1, and searchState is still 0 at this point.
        updateViewState()
        adapter = SearchTrackAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this@SearchActivity)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<AppCompatEditText>(R.id.edt_search).requestFocus()
    }

    /**
     * Picks which layouts are visible from the library load state and this screen's search state,
     * and does not touch the search results themselves.
     */
    fun updateViewState() {
        when (MusicLibrary.instance.loadState) {
            // tracks are still loading
            1 -> {
                findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recyclerView).visibility = View.INVISIBLE
                findViewById<RelativeLayout>(R.id.noSongLayout).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.noSearchLayout).visibility = View.GONE
            }
            else -> {
                findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                if (searchState == 0) {
                    findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.noSearchLayout).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.noSongLayout).visibility = View.GONE
                } else {
                    findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.noSearchLayout).visibility = View.GONE
                    // An empty adapter after a search means nothing matched, so the no-song layout
                    // is shown.
                    if (adapter.itemCount > 0) {
                        findViewById<RelativeLayout>(R.id.noSongLayout).visibility = View.GONE
                    } else {
                        findViewById<RelativeLayout>(R.id.noSongLayout).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread, so its view updates are allowed. It replays the stored query
     * because a search typed during loading only saved the text and did not filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSongLoaded(event: SongLoadedEvent) {
        updateViewState()
        val query = StoragePaths.lastPath
        StoragePaths.lastPath?.let {
            search(it)
        }
    }

    /**
     * The title, state and stored query are set before the load check, so a query entered during
     * loading is kept for onSongLoaded to replay.
     */
    fun search(query: String?) {
        query ?: return
        title = query
        searchState = 1
        StoragePaths.lastPath = query
        // only filter once the tracks have been loaded
        if (MusicLibrary.instance.loadState == 2) {
            val repository = MusicLibrary.instance
            if (!TextUtils.isEmpty(query)) {
                // Old results are cleared first, so each search shows only matches for the current
                // query.
                repository.searchResults.clear()
                for (track in repository.tracks) {
                    // The match is a case-insensitive substring test on the title or the artist.
                    // For example, "bea" matches the title "The Beat". A null artist gives null,
                    // which is not equal to true, so that track can match only by its title.
                    if (track.title.toLowerCase().contains(query.toLowerCase()) ||
                        track.artist?.toLowerCase()?.contains(query.toLowerCase()) == true
                    ) {
                        repository.searchResults.add(track)
                    }
                }
            }
            // The adapter is refreshed even if the query was empty and the results were not
            // rebuilt.
            adapter.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.noSearchLayout).visibility = View.GONE
            if (adapter.itemCount > 0) {
                findViewById<RelativeLayout>(R.id.noSongLayout).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.noSongLayout).visibility = View.VISIBLE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTrackLoading(event: SongLoadingEvent) {
        updateViewState()
    }

    override fun initListener() {
        super.initListener()
        findViewById<AppCompatImageView>(R.id.btn_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<AppCompatEditText>(R.id.edt_search).addTextChangedListener(textWatcher)
        findViewById<AppCompatEditText>(R.id.edt_search).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The search key clears focus and hides the keyboard before it checks the text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    findViewById<AppCompatEditText>(R.id.edt_search).clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(findViewById<AppCompatEditText>(R.id.edt_search).windowToken, 0)
                    if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.edt_search).text)) {
                        // Returning false for empty text leaves the action unconsumed and runs no
                        // search.
                        return false
                    }
                    search(findViewById<AppCompatEditText>(R.id.edt_search).text.toString())
                    // Returning true marks the search action as handled.
                    return true
                }
                return false
            }
        })
        findViewById<AppCompatImageView>(R.id.btn_clear).setOnClickListener {
            // Setting empty text sends the watcher into its empty branch, which resets the stored
            // query, the search state and the visible layouts.
            findViewById<AppCompatEditText>(R.id.edt_search).setText("")
            findViewById<AppCompatEditText>(R.id.edt_search).requestFocus()
        }
    }

    override fun initViewTools(): FragmentConfig {
        // Supplies activity_search as this screen's layout.
        return FragmentConfig({ R.layout.activity_search }, { true })
    }

    override fun releaseData() {
        // Detaches the watcher so later text changes no longer start searches.
        findViewById<AppCompatEditText>(R.id.edt_search).removeTextChangedListener(textWatcher)
    }

    companion object {
        /**
         * Equals the starting value of searchState.
         */
        const val DEFAULT_STATE = 0
    }
}
