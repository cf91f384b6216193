/*
 * Defines the fixed catalog of surround effects: NONE plus eleven ambient sounds. Each entry pairs
 * a name string, an icon drawable and an asset path. PRESETS is the list the adapter displays, so
 * its order gives the row positions, and NONE sits at index 0 to match the adapter's default
 * selection.
 */
package app.surround;


import com.talviria.musicrecorder.voicechanger.R;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class SurroundPresets {
    /**
     * The fragment compares selections against this entry to mean no effect, and NONE's path is
     * never passed to setDataSources.
     */
    public static final SurroundEffect NONE = new SurroundEffect(R.string.none, R.drawable.ic_none, "");

    /**
     * A mutable list that every SurroundAdapter uses directly; each path is opened through the
     * asset manager by SoundMediaPlayer.
     */
    public static final ArrayList<SurroundEffect> PRESETS = CollectionsKt.arrayListOf(new SurroundEffect[]{NONE,

            new SurroundEffect(R.string.sea, R.drawable.ic_sea, "music/ocean.mp3"),
            new SurroundEffect(R.string.heavy_rain, R.drawable.ic_heavy_rain, "music/rain_thunder.mp3"),
            new SurroundEffect(R.string.summer_night, R.drawable.ic_summer_night, "music/night.mp3"),
            new SurroundEffect(R.string.forest_night, R.drawable.ic_ambient_sound_forest_night, "music/ambient_sound_forest_night.ogg"),
            new SurroundEffect(R.string.meditation, R.drawable.ic_ambient_sound_meditation, "music/ambient_sound_meditation.ogg"),
            new SurroundEffect(R.string.village, R.drawable.ic_ambient_sound_village, "music/ambient_sound_village.ogg"),
            new SurroundEffect(R.string.playground, R.drawable.ic_ambient_sound_playground, "music/ambient_sound_playground.ogg"),
            new SurroundEffect(R.string.spring_rain, R.drawable.ic_ambient_sound_spring_rain, "music/ambient_sound_spring_rain.ogg"),
            new SurroundEffect(R.string.meditation_guitar, R.drawable.ic_ambient_sound_ghita, "music/meditation_guitar.mp3"),
            new SurroundEffect(R.string.meditation_piano, R.drawable.ic_ambient_sound_piano, "music/meditation_piano.mp3"),
            new SurroundEffect(R.string.natural_wind, R.drawable.ic_ambient_sound_wind, "music/natural_wind.mp3")});
}
