/*
 * A thin wrapper that asks the media scanner to index one path, with no MIME types and no
 * completion callback.
 */
package util

import android.content.Context
import android.media.MediaScannerConnection

object MediaUtils {
    /** Asks the media scanner to index the file at path. */
    @JvmStatic
    fun scanFile(context: Context, path: String) {
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }
}
