/*
 * Checks that StoragePaths builds its absolute folders under Robolectric's external storage root
 * from the same relative names it uses for MediaStore, and that the default quality index maps to
 * a bitrate.
 */
package app.util;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StoragePathsTest {

    /**
     * From API 30 recordings and effects are written through MediaStore with RELATIVE_PATH
     * musicRecordingsDir / musicEffectsDir, but found again by file path (RecordFinishedEvent's
     * filePath, the export's _data lookup): both names must lead to the same folder.
     */
    @Test
    public void mediaStoreRelativePathsAndFilePathsNameTheSameFolders() {
        // The root is read from Environment, so the expected strings follow whatever directory
        // Robolectric assigns.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Pins the literal recordings folder name, so the relative names cannot drift from it
        // unnoticed.
        assertEquals(root + "/Music/Shark Recordings/", StoragePaths.recordingsPathWithSlash);
        assertEquals(root + "/" + StoragePaths.musicRecordingsDir, StoragePaths.recordingsPath);
        assertEquals(root + "/" + StoragePaths.musicEffectsDir + "/", StoragePaths.effectsPathWithSlash);
        // a new install records at 128 kbps
        assertEquals(Integer.valueOf(128), StoragePaths.bitrateByQualityIndex.get(StoragePaths.defaultQualityIndex));
    }
}
