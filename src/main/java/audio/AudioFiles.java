/*
 * Resolves the files the editor's export needs. It gives the output's location, a readable file
 * copy of an ambient asset, and a file's duration read through a caller-supplied
 * MediaMetadataRetriever.
 */
package audio;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.surround.SurroundEffect;
import app.util.StoragePaths;

/** Files of the editor's export: its output, the ambient asset as a file, and durations. */
public final class AudioFiles {
    private AudioFiles() {
    }

    /** The export's file in the effects folder: WAV for HD, MP3 otherwise. */
    public static File getOutputFile(String name, boolean hd) {
        // E.g. name "take1" with hd true gives effectsPathWithSlash + "take1.wav". The name is
        // used as given.
        return new File(StoragePaths.effectsPathWithSlash + name + (hd ? ".wav" : ".mp3"));
    }

    /** The ambient sound's asset copied to a cache file, as FFmpeg reads only real paths. */
    public static File getSurroundFile(Context context, SurroundEffect effect) {
        // The cache file is named after the asset's last path segment and is copied only when
        // absent, so later calls reuse the cached copy.
        File file = new File(context.getCacheDir(), new File(effect.path).getName());
        if (!file.exists()) {
            try (InputStream in = context.getAssets().open(effect.path);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // The File is still returned after an IOException.
                e.printStackTrace();
            }
        }
        return file;
    }

    /** The file's duration in milliseconds, 0 when it cannot be read. */
    public static int getDuration(MediaMetadataRetriever retriever, File file) {
        try {
            // The caller owns the retriever and its release; this only points it at the file.
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The value is a millisecond string. A missing key gives 0, and a bad path or an
            // unparsable number lands in the catch and also gives 0.
            return duration != null ? Integer.parseInt(duration) : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
