/*
 * Builds a fixed table of voice-effect presets once, in a static initializer. Each preset pairs a
 * name string and icon with nine float parameters and a text label. Every preset goes through
 * createPreset, which applies the label rule before storing fields. NORMAL is exposed on its own
 * and also heads ALL, the ordered array of presets. toFloatArray flattens a preset's nine
 * parameters into the same order createPreset takes them.
 */
package app.editor;

import kotlin.jvm.internal.Intrinsics;
import com.talviria.musicrecorder.voicechanger.R;

public final class EffectPresets {

    public static final EffectPreset NORMAL;
    public static final EffectPreset[] ALL;

    static {
        // This instance exists only to be passed to createPreset, which never reads it.
        EffectPresets presets = new EffectPresets();
        // Argument order is tempo, pitch, bass to chorus, label, mask. Masks 2048 and 6144
        // both have bit 0x800 set, so the label becomes normal; 4096 keeps the given label.
        NORMAL = createPreset(presets, R.string.normal, R.drawable.ic_effect_normal, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, null, 2048);
        EffectPreset helium = createPreset(presets, R.string.helium, R.drawable.ic_effect_helium, 1.0f, 10.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, null, 6144);
        EffectPreset hexa = createPreset(presets, R.string.hexa_fluoride, R.drawable.ic_effect_hexa, 1.0f, -12.5f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, null, 6144);
        EffectPreset chipmunk = createPreset(presets, R.string.chipmunk, R.drawable.ic_effect_chipmunk, 1.7f, 6.25f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, null, 6144);
        EffectPreset kid = createPreset(presets, R.string.kid, R.drawable.ic_effect_kid, 1.0f, 8.5f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, null, 6144);
        EffectPreset bee = createPreset(presets, R.string.bee, R.drawable.ic_effect_bee, 2.2f, 10.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, null, 6144);
        EffectPreset monster = createPreset(presets, R.string.monster, R.drawable.ic_effect_monster, 0.72f, -6.25f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, null, 6144);
        EffectPreset fast = createPreset(presets, R.string.fast, R.drawable.ic_effect_fast, 1.8f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, null, 6144);
        EffectPreset slow = createPreset(presets, R.string.slow, R.drawable.ic_effect_slow, 0.5f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, null, 6144);
        EffectPreset cave = createPreset(presets, R.string.cave, R.drawable.ic_effect_cave, 1.1f, 0.0f, 1.0f, 0.85f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, null, 2048);
        EffectPreset alien = createPreset(presets, R.string.alien, R.drawable.ic_effect_alien, 0.8f, 3.75f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, null, 6144);
        EffectPreset robot = createPreset(presets, R.string.robot, R.drawable.ic_effect_robot, 1.0f, -10.0f, 1.0f, 0.25f, 1.0f, 1.0f, 1.0f, 0.3f, 0.0f, null, 2048);
        EffectPreset devil = createPreset(presets, R.string.devil, R.drawable.ic_effect_evil, 0.68f, -5.0f, 3.0f, 0.7f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f, null, 2048);
        EffectPreset death = createPreset(presets, R.string.death, R.drawable.ic_effect_death, 0.68f, -9.5f, 1.0f, 0.75f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f, null, 6144);
        EffectPreset radio = createPreset(presets, R.string.radio, R.drawable.ic_effect_radio, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, "Jet", 4096);
        // the rain preset is built but not part of the list
        createPreset(presets, R.string.rain, R.drawable.ic_effect_rain, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, null, 6144);
        EffectPreset bass = createPreset(presets, R.string.bass, R.drawable.ic_effect_bass, 1.0f, 0.0f, 5.5f, 0.0f, 0.7f, 1.0f, 1.0f, 0.0f, 0.0f, null, 6144);
        EffectPreset mid = createPreset(presets, R.string.mid, R.drawable.ic_effect_mid, 1.0f, 0.0f, 1.0f, 0.0f, 2.0f, 1.0f, 1.0f, 0.0f, 0.0f, null, 6144);
        EffectPreset telephone = createPreset(presets, R.string.telephone, R.drawable.ic_effect_phone, 1.0f, 0.0f, 1.0f, 0.0f, 0.2f, 6.0f, 1.0f, 0.0f, 0.0f, null, 6144);
        EffectPreset underWater = createPreset(presets, R.string.under_water, R.drawable.ic_effect_underwater, 1.0f, 0.0f, 1.5f, 0.0f, 1.25f, 0.1f, 1.0f, 0.0f, 0.3f, "Underwater", 4096);
        EffectPreset spiral = createPreset(presets, R.string.spiral, R.drawable.ic_effect_spiral, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.2f, 0.0f, 0.0f, "Low spiral", 4096);
        // ALL holds 22 presets, with NORMAL at index 0; fan and megaphone are built inline and are
        // reachable only through this array.
        ALL = new EffectPreset[]{NORMAL, robot, cave, chipmunk, kid, helium, hexa, bee,
                createPreset(presets, R.string.fan, R.drawable.ic_effect_fan, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.1f, 0.0f, 0.0f, "Fast fan", 4096),
                underWater, spiral, monster, fast, slow, alien, devil, death, radio, bass, mid, telephone,
                createPreset(presets, R.string.megaphone, R.drawable.ic_effect_megaphone, 1.0f, 0.0f, 1.0f, 0.7f, 3.5f, 1.0f, 1.0f, 0.0f, 0.0f, null, 6144)};
    }

    /**
     * Only bit 0x800 of factors is tested. When it is set, any passed label is replaced with
     * normal; for example, cave passes null with 2048 and ends up labelled normal. With 4096 (bit
     * 0x1000 alone) the given label is kept, so the caller must pass a non-null label, or
     * checkNotNullParameter throws.
     */
    public static EffectPreset createPreset(EffectPresets presets, int name, int icon, float tempo, float pitch, float bass, float reverb, float mid, float treble, float volume, float echo, float chorus, String label, int factors) {
        // bit 0x800 of the mask selects the default label
        if ((factors & 0x800) != 0) {
            label = "normal";
        }
        EffectPreset preset = new EffectPreset();
        preset.nameRes = name;
        preset.iconRes = icon;
        preset.tempo = tempo;
        preset.pitch = pitch;
        preset.bass = bass;
        preset.reverb = reverb;
        preset.mid = mid;
        preset.treble = treble;
        preset.volume = volume;
        preset.echo = echo;
        // The chorus argument is stored as factor8, which toFloatArray emits as the ninth value.
        preset.factor8 = chorus;
        Intrinsics.checkNotNullParameter(label, "<set-?>");
        preset.label = label;
        return preset;
    }

    public static final class EffectPreset {
        public int nameRes;
        public int iconRes;
        public float tempo;
        public float pitch;
        public float bass;
        public float reverb;
        public float mid;
        public float treble;
        public float volume;
        public float echo;
        public float factor8;
        public String label;

        /**
         * Defaults are 1.0 for tempo, bass, mid, treble and volume and 0 for the rest, the same
         * values NORMAL passes; only the icon differs from NORMAL's.
         */
        public EffectPreset() {
            nameRes = R.string.normal;
            iconRes = R.drawable.ic_effect_boy;
            tempo = 1.0f;
            pitch = 0.0f;
            bass = 1.0f;
            reverb = 0.0f;
            mid = 1.0f;
            treble = 1.0f;
            volume = 1.0f;
            echo = 0.0f;
            factor8 = 0.0f;
            label = "normal";
        }

        /**
         * Returns a new array on each call, in the order tempo, pitch, bass, reverb, mid, treble,
         * volume, echo, factor8. Boxing into Float and unboxing back leaves every value unchanged;
         * for example, robot gives 1.0, -10.0, 1.0, 0.25, 1.0, 1.0, 1.0, 0.3, 0.0.
         */
        public final float[] toFloatArray() {
            Float tempoValue = Float.valueOf(tempo);
            Float pitchValue = Float.valueOf(pitch);
            Float bassValue = Float.valueOf(bass);
            Float reverbValue = Float.valueOf(reverb);
            Float midValue = Float.valueOf(mid);
            Float trebleValue = Float.valueOf(treble);
            Float volumeValue = Float.valueOf(volume);
            Float echoValue = Float.valueOf(echo);
            Float factor8Value = Float.valueOf(factor8);
            Float[] floats = new Float[]{tempoValue, pitchValue, bassValue, reverbValue, midValue, trebleValue, volumeValue, echoValue, factor8Value};
            float[] fArr = new float[9];
            for (int i = 0; i < 9; i++) {
                fArr[i] = floats[i];
            }
            return fArr;
        }
    }
}
