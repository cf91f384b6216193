/*
 * Album variant of SubTrackFragment. It reads the album from its arguments, titles itself after it
 * and lists the library tracks whose albumId matches the album's id.
 */
package app.ui.album

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import app.click.MultiActionClickListener
import app.media.MusicLibrary
import app.model.Album
import app.model.Track
import app.ui.genre.SubTrackFragment
import com.talviria.musicrecorder.voicechanger.R

/** The tracks of one album (argument "album"), opened from AlbumActivity. */
class AlbumFragment : SubTrackFragment() {
    private var album: Album? = null

    override fun readArguments(bundle: Bundle?) {
        // When "album" is missing, album stays null, title() returns "" and only tracks whose
        // albumId equals null can match.
        album = arguments?.getSerializable("album") as Album?
    }

    override fun title() = album?.title ?: ""

    override fun loadTracks() =
        ArrayList<Track>(MusicLibrary.getInstance().tracks.filter { it.albumId == album?.id })

    override fun loadData() {
        findCachedView<AppCompatImageView>(R.id.btn_back).setOnClickListener(MultiActionClickListener(this, 1))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
