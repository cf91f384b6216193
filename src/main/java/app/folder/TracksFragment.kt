/*
 * Lists the tracks of one folder. It reads a FolderItem from its arguments, titles the screen with
 * the folder's last path part and keeps the library tracks whose parent directory equals that
 * path.
 */
package app.folder

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import app.listeners.PurchaseClickListener
import app.media.MusicLibrary
import app.model.FolderItem
import app.model.Track
import app.ui.genre.SubTrackFragment
import com.talviria.musicrecorder.voicechanger.R
import java.io.File

/** The tracks of one folder (argument "extra_folder"), opened from FolderActivity. */
class TracksFragment : SubTrackFragment() {
    private var folder: FolderItem? = null

    override fun readArguments(bundle: Bundle?) {
        // Without the argument, folder is null, which gives an empty title and matches only tracks
        // with no parent directory.
        folder = arguments?.getSerializable("extra_folder") as FolderItem?
    }

    override fun title(): String = File(folder?.path ?: "").name

    override fun loadTracks() =
        ArrayList<Track>(MusicLibrary.getInstance().tracks.filter { File(it.url).parent == folder?.path })

    override fun loadData() {
        findCachedView<AppCompatImageView>(R.id.btn_back).setOnClickListener(PurchaseClickListener(1, this))
    }
}
