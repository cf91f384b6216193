/*
 * Lists one artist's tracks: readArguments takes the name from the ArtistItem argument, title
 * shows it, and loadTracks keeps the library tracks whose artist equals it exactly.
 */
package com.talviria.musicrecorder.voicechanger.screen.audiopicker.artist

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import app.listeners.ClickDispatcher
import app.media.MusicLibrary
import app.model.ArtistItem
import app.model.Track
import app.ui.genre.SubTrackFragment
import com.talviria.musicrecorder.voicechanger.R

/** The tracks of one artist (argument "extra_artist"), opened from ArtistActivity. */
class ArtistFragment : SubTrackFragment() {
    private var artist = ""

    override fun readArguments(bundle: Bundle?) {
        // With no argument or no item the name is empty, so only tracks whose artist is an empty
        // string are listed.
        artist = (arguments?.getSerializable("extra_artist") as ArtistItem?)?.name ?: ""
    }

    override fun title() = artist

    override fun loadTracks() =
        ArrayList<Track>(MusicLibrary.getInstance().tracks.filter { it.artist == artist })

    override fun loadData() {
        findCachedView<AppCompatImageView>(R.id.btn_back).setOnClickListener(ClickDispatcher(0, this))
    }
}
