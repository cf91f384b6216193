/*
 * Reads and writes audio entries in the platform MediaStore for the recorder. queryAppSongs and
 * loadAllSongs run selection queries over external audio and turn each row with a non-empty file
 * path into a Track. loadAllSongs puts queryAppSongs' results first, then appends its own rows,
 * which match the artist string that saveMediaToStore writes or ids kept in SongStore, and sorts
 * the merged list with TrackComparator. findSongByPath looks up one entry by its exact file path.
 * saveMediaToStore inserts or updates the entry for a file and returns its MediaStore id. All
 * calls go through the given Context's content resolver and run synchronously.
 */
package app.media

import android.content.Context
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import app.database.SongStore
import app.model.Track
import app.tracks.TrackComparator
import java.io.File
import java.util.Arrays
import java.util.Collections

object AudioMediaRepository {
    /* Query songs stored under the app's own artist tag */

    @JvmStatic
    fun queryAppSongs(context: Context) : ArrayList<Track> {
        // If the query returns no cursor or throws, callers get this list rather than an error;
        // rows read before an exception stay in it.
        val list = ArrayList<Track>()
        try {
            val cursor = run {
                context.contentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.DATE_ADDED,
                        MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.DURATION
                    ),
                    MediaStore.Audio.Media.ARTIST + " = ?",arrayOf("Shark Studio"),
                    MediaStore.Audio.Media.DATE_ADDED + " DESC"
                )
            }
            if (cursor != null) {
                // Columns are read by position, so these indices must follow the projection order:
                // id, title, path, date added, size, duration.
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val title = cursor.getString(1)
                    val `data` = cursor.getString(2)
                    val dateAdded = cursor.getLong(3)
                    // Size is read, but its value is not used.
                    cursor.getLong(4)
                    val duration = cursor.getLong(5)
                    // Rows without a file path are skipped, because a Track is built from the
                    // path.
                    if (!TextUtils.isEmpty(`data`)) {
                        val track = Track(`data`, id)
                        track.title = title
                        track.dateAdded = dateAdded
                        track.duration = duration
                        list.add(track)
                    }
                }
                cursor.close()
            }
        } catch (exc: SecurityException) {
            exc.printStackTrace()
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
        return list
    }

    @JvmStatic
    fun findSongByPath(context: Context, filePath: String): Track? {
        var track: Track? = null
        // A null projection returns every column, so indices are looked up by name here instead of
        // by position.
        context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            null,
            MediaStore.Audio.Media.DATA + " = ?",
            arrayOf(filePath),
            null
        )?.use {
            // Only the first matching row is used; with no match or a null cursor the method
            // returns null.
            if (it.moveToFirst()) {
                val id = it.getLong(it.getColumnIndex(MediaStore.Audio.Media._ID))
                val duration = it.getLong(it.getColumnIndex(MediaStore.Audio.Media.DURATION))
                val title = it.getString(it.getColumnIndex(MediaStore.Audio.Media.TITLE))
                val artist = it.getString(it.getColumnIndex(MediaStore.Audio.Media.ARTIST))
                track = Track(filePath, id)
                track!!.duration = duration
                track!!.title = title
                // A null artist becomes an empty string.
                track!!.artist = artist ?: ""
            }
        }

        return track
    }

    fun loadAllSongs(
        context: Context,
    ): ArrayList<Track> {
        val offered: ArrayList<Track> = queryAppSongs(context)
        val list: ArrayList<Track> = ArrayList<Track>()
        try {
            val contentResolver = context.contentResolver
            val projection = arrayOf<String>(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DURATION)
            // These are ids of songs kept in SongStore; they widen the query beyond the artist
            // match.
            val songIds = SongStore.getInstance(context.applicationContext).songIds
            val cursor: Cursor?
            if (songIds.isEmpty()) {
                // With no stored ids, only the artist filter applies.
                cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Audio.Media.ARTIST + " = ?", arrayOf("Shark Studio Effects"),
                    MediaStore.Audio.Media.DATE_ADDED + " DESC")
            } else {
                // one placeholder per stored song id
                val idSelection = String.format(MediaStore.Audio.Media._ID + " IN (%s)",
                    TextUtils.join(",", Collections.nCopies(songIds.size, "?")))
                // Slot 0 binds the artist placeholder and slots 1..n bind the id placeholders, in
                // the order the selection names them; with three stored ids the selection reads
                // artist = ? OR _id IN (?,?,?) and the array holds four strings.
                val selectionArgs = arrayOfNulls<String>(songIds.size + 1)
                selectionArgs[0] = "Shark Studio Effects"
                for (i in 0 until songIds.size) {
                    selectionArgs[i + 1] = songIds[i] as String
                }
                cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Audio.Media.ARTIST + " = ? OR " + idSelection, selectionArgs,
                    MediaStore.Audio.Media.DATE_ADDED + " DESC")
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val id: Long = cursor.getLong(0)
                    val title = cursor.getString(1)
                    val data = cursor.getString(2)
                    val dateAdded: Long = cursor.getLong(3)
                    cursor.getLong(4)
                    val duration: Long = cursor.getLong(5)
                    if (!TextUtils.isEmpty(data)) {
                        val record = Track(data, id)
                        record.title = title
                        record.dateAdded = dateAdded
                        record.duration = duration
                        list.add(record)
                    }
                }
                cursor.close()
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Songs from queryAppSongs stay ahead of these rows until the sort below reorders them.
        offered.addAll(list)
        val objArr: Array<Track> = offered.toTypedArray()
        // A list of zero or one track is returned as it is, without sorting.
        if (objArr.size > 1) {
            val comparator: Comparator<Track> = TrackComparator()
            if (objArr.size > 1) {
                Arrays.sort(objArr, comparator)
            }
            offered.clear()
            offered.addAll(objArr)
        }
        return offered
    }

    fun saveMediaToStore(context: Context, filePath: String): Long {
        // On API 30 and above nothing is written and -1 is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return -1
        val file = File(filePath)
        if (!file.exists()) return -1
        val retriever = MediaMetadataRetriever()
        // The duration in milliseconds comes from the file's metadata; a missing key or an
        // unreadable file gives 0, and the retriever is released either way.
        val duration: Long = try {
            retriever.setDataSource(filePath)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0
        } catch (e: Exception) {
            0
        } finally {
            retriever.release()
        }
        // A file with no positive duration is not registered.
        if (duration <= 0) return -1
        // The title is the file name without its last extension, so take.m4a becomes take.
        val title = file.name.substring(0, file.name.lastIndexOf("."))
        // MediaStore dates are in seconds, so 12_345_678 ms becomes 12_345.
        val nowSec = System.currentTimeMillis() / 1000
        val values = ContentValues().apply {
            put(MediaStore.Audio.Media.DURATION, duration)
            put(MediaStore.Audio.Media.TITLE, title)
            put(MediaStore.Audio.Media.DATE_ADDED, nowSec)
            put(MediaStore.Audio.Media.DATE_MODIFIED, nowSec)
            put(MediaStore.Audio.Media.SIZE, file.length().toLong())
            put(MediaStore.Audio.Media.MIME_TYPE, "audio/*")
            put(MediaStore.Audio.Media.DATA, filePath)
            put(MediaStore.Audio.Media.ARTIST, "Shark Studio Effects")
            put(MediaStore.Audio.Media.IS_MUSIC, true)
        }

        val cursor = context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Audio.Media.DATA + " = ?",
                arrayOf(filePath),
                null
            )
        // An existing entry for the same path is updated in place, so repeated saves of one file
        // don't add duplicate rows.
        if (cursor != null && cursor.count > 0) {
            context.contentResolver.update(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                values, MediaStore.Audio.Media.DATA + " = ?",
                arrayOf(filePath)
            )
            Log.d("MediaStoreSync", "Update media")
        }
        else {
            val uri = context.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
            Log.d("MediaStoreSync", "Add media" + uri)
            // After an insert, the scanner broadcast is sent with the new entry's URI.
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        }
        cursor?.close()


        // The id is read back by path after either branch, so the caller gets it whether the row
        // was inserted or updated; -1 if no row is found.
        context.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,  null,
            MediaStore.Audio.Media.DATA + " = ?",
            arrayOf(filePath),
            null)?.use {
            if (it.moveToFirst()) {
                return it.getLong(it.getColumnIndex(MediaStore.Audio.Media._ID))
            }
        }
        return -1
    }
}
