/*
 * Computes, once at class load, the recording and effects folder paths, the bitrate and label
 * tables for quality indexes 0 to 5, and the list of audio extensions. Every path is built from
 * the external storage root. On API 30 (R) and above, each folder sits under the shared Music
 * directory. Below API 30 it sits directly at the storage root.
 */
package app.util;

import android.os.Build;
import android.os.Environment;

import com.talviria.musicrecorder.voicechanger.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import kotlin.Pair;
import kotlin.collections.MapsKt;


public final class StoragePaths {

    /**
     * There is no initializer, so this stays null until some caller assigns it.
     */
    public static String lastPath;

    public static final String musicRecordingsDir;
    public static final String musicEffectsDir;
    public static final String externalStorageRoot;

    public static final String recordingsPath;
    public static final String recordingsPathWithSlash;

    public static final String effectsPath;
    public static final String effectsPathWithSlash;
    public static final int defaultQualityIndex;

    public static final HashMap<Integer, Integer> bitrateByQualityIndex;
    public static final HashMap<Integer, Integer> recordingQualityAndTextIdMap;
    public static final ArrayList<String> audioExtensions;

    static {
        musicRecordingsDir = Environment.DIRECTORY_MUSIC + "/Shark Recordings";
        musicEffectsDir = Environment.DIRECTORY_MUSIC + "/Shark Studio Effects";
        externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        String recordings;

        // The folder is the same on both branches. Only the parent changes: root/Music/folder from
        // API 30 on, and root/folder before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            recordings = externalStorageRoot + "/" + musicRecordingsDir;
        else
            recordings = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Shark Recordings";
        recordingsPath = recordings;

        // This is the same path with a trailing slash, so callers can append file names directly.
        recordingsPathWithSlash = recordingsPath + "/";
        String effects;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            effects = externalStorageRoot+'/'+musicEffectsDir;
        else
            effects = Environment.getExternalStorageDirectory().getAbsolutePath()+'/'+"Shark Studio Effects";
        effectsPath = effects;

        effectsPathWithSlash = effectsPath+"/";
        // Index 2 maps to 128 kbps in bitrateByQualityIndex and to medium_quality in the label
        // map.
        defaultQualityIndex = 2;
        // Quality index to bitrate in kbps. Example: index 4 gives 256. An index outside 0 to 5
        // returns null from the map.
        bitrateByQualityIndex = MapsKt.hashMapOf(
                new Pair<>(0, 32),
                new Pair<>(1, 96),
                new Pair<>(2, 128),
                new Pair<>(3, 192),
                new Pair<>(4, 256),
                new Pair<>(5, 320)
        );
        // Quality index to menu item id; the map is built but not kept.
        MapsKt.hashMapOf(
                new Pair<>(0, R.id.kbps32),
                new Pair<>(1, R.id.kbps96),
                new Pair<>(2, R.id.kbps128),
                new Pair<>(3, R.id.kbps192),
                new Pair<>(4, R.id.kbps256),
                new Pair<>(5, R.id.kbps320)
        );
        // Uses the same 0 to 5 indexes as the bitrate map, so both tables must be kept in step.
        recordingQualityAndTextIdMap = MapsKt.hashMapOf(
                new Pair<>(0, R.string.lowest_quality),
                new Pair<>(1, R.string.low_quality),
                new Pair<>(2, R.string.medium_quality),
                new Pair<>(3, R.string.standard_quality),
                new Pair<>(4, R.string.high_quality),
                new Pair<>(5, R.string.cd_quality)
        );
        // Entries are lowercase with a leading dot. Matching a file name against them needs the
        // same case and the dot.
        audioExtensions = new ArrayList<>(Arrays.asList(
                ".mp3",
                ".wma",
                ".wav",
                ".ra",
                ".ram",
                ".rm",
                ".mid",
                ".ogg",
                ".m4a",
                ".flac",
                ".aiff",
                ".midi",
                ".aac",
                ".mtm",
                ".umx",
                ".mo3",
                ".ota"
        ));
    }
}
