/*
 * Lets the user pick a surround ambient sound to play alongside the editor's track and set both
 * volumes. setupViews installs the adapter, whose ConfigApplier callback runs on each new
 * selection. For a real preset it rebuilds the editor's two ambient players, loads and prepares
 * the asset, applies the slider volume, and starts looping if the editor's effect is active. For
 * NONE it clears the editor's surround. After either case it toggles the next and save buttons,
 * calls applyVolume, shows or hides the overlay and refreshes the name label and list. loadData
 * wires the track slider to gainPercent and the surround slider to ratePercent and the players'
 * volume.
 */
package app.surround;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.AlwaysFalseProvider;
import app.ui.base.BaseFragment;
import app.ui.base.FragmentConfig;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class SurroundFragment extends BaseFragment {
    /**
     * Set in setupViews; null before that, which is why the callback checks it before notifying.
     */
    public SurroundAdapter surroundAdapter;
    /**
     * Lazy so requireActivity() is not called during construction, when no activity is attached
     * yet; the first access resolves it, and later calls reuse the result.
     */
    public final Lazy musicEditorProvider;


    /**
     * Caches views by id. It is emptied through clearCache from onDestroyView() so views from an older view
     * tree are not returned.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final void setupViews() {
        // Serves as the adapter's onItemSelected, so it runs only when the user picks a row
        // different from the current one.
        class ConfigApplier extends Lambda implements Function2 {
            ConfigApplier() {
                super(2);
            }

            @Override
            public final Object invoke(Object selected, Object index) {
                SurroundEffect surround = (SurroundEffect) selected;
                ((Number) index).intValue();
                Intrinsics.checkNotNullParameter(surround, "surround");
                boolean showNextButton = false;
                Log.d("heehezz", "initConfiguration: " + Intrinsics.areEqual(surround, SurroundPresets.NONE));
                MusicEditorActivity requireMusicEditor = requireMusicEditor();
                // Releasing first stops the previous effect, cancels its pending swaps and nulls
                // both players, so the check below creates fresh ones.
                requireMusicEditor.ambientPlayer.release();
                if (!Intrinsics.areEqual(surround, SurroundPresets.NONE)) {
                    // The editor's surround holds the chosen effect; it is set to null for NONE.
                    requireMusicEditor.surround = surround;
                    SoundMediaPlayer soundMediaPlayer = requireMusicEditor.ambientPlayer;
                    // Read before loading; when false the players are prepared but left silent.
                    boolean active = requireMusicEditor.effectActive;
                    soundMediaPlayer.getClass();
                    try {
                        // After the release above both fields are null, so new players are made
                        // here in this flow.
                        if (soundMediaPlayer.primaryPlayer == null || soundMediaPlayer.secondaryPlayer == null) {
                            soundMediaPlayer.primaryPlayer = new MediaPlayer();
                            soundMediaPlayer.secondaryPlayer = new MediaPlayer();
                            // activePlayer is reset because it still referred to a player that was
                            // just released.
                            soundMediaPlayer.activePlayer = soundMediaPlayer.primaryPlayer;
                        }
                        soundMediaPlayer.setDataSources(requireMusicEditor, surround.path);
                        MediaPlayer mediaPlayer = soundMediaPlayer.primaryPlayer;
                        Intrinsics.checkNotNull(mediaPlayer);
                        // prepare() blocks until the player is ready, and it must come before
                        // setVolume and start.
                        mediaPlayer.prepare();
                        MediaPlayer mediaPlayer2 = soundMediaPlayer.secondaryPlayer;
                        Intrinsics.checkNotNull(mediaPlayer2);
                        mediaPlayer2.prepare();
                        // Fresh players take the volume the surround slider shows (progress + 20).
                        float volume = (((AppCompatSeekBar) findViewCached(R.id.sb_surround_volume)).getProgress() + 20) / 100.0f;
                        // Worked example: a slider progress of 80 gives (80 + 20) / 100 = 1.0,
                        // full volume, and progress 0 gives 0.2; both players get the same level
                        // so a swap does not change loudness.
                        mediaPlayer.setVolume(volume, volume);
                        mediaPlayer2.setVolume(volume, volume);
                        // Set only after both players are prepared, and it must be set before
                        // scheduleCrossFade, which returns early while currentEffect is null.
                        soundMediaPlayer.currentEffect = surround;
                        if (active) {
                            MediaPlayer mediaPlayer3 = soundMediaPlayer.activePlayer;
                            Intrinsics.checkNotNull(mediaPlayer3);
                            mediaPlayer3.start();
                            soundMediaPlayer.scheduleCrossFade();
                        }
                    } catch (Exception e) {
                        // Any failure while loading is printed, and the method continues, so the
                        // buttons, overlay and list still update.
                        e.printStackTrace();
                    }
                } else {
                    requireMusicEditor.surround = null;
                    // Without a surround effect, next mode offers "next" instead of "save"
                    showNextButton = requireMusicEditor.nextMode;
                }
                // INVISIBLE keeps the hidden button's space, so the other does not shift.
                if (showNextButton) {
                    LinearLayout nextButton = (LinearLayout) requireMusicEditor._$_findCachedViewById(R.id.btn_next);
                    Intrinsics.checkNotNullExpressionValue(nextButton, "btn_next");
                    nextButton.setVisibility(View.VISIBLE);
                    LinearLayout saveButton = (LinearLayout) requireMusicEditor._$_findCachedViewById(R.id.btn_save);
                    Intrinsics.checkNotNullExpressionValue(saveButton, "btn_save");
                    saveButton.setVisibility(View.INVISIBLE);
                } else {
                    LinearLayout nextButton = (LinearLayout) requireMusicEditor._$_findCachedViewById(R.id.btn_next);
                    Intrinsics.checkNotNullExpressionValue(nextButton, "btn_next");
                    nextButton.setVisibility(View.INVISIBLE);
                    LinearLayout saveButton = (LinearLayout) requireMusicEditor._$_findCachedViewById(R.id.btn_save);
                    Intrinsics.checkNotNullExpressionValue(saveButton, "btn_save");
                    saveButton.setVisibility(View.VISIBLE);
                }
                // Called after surround and the buttons are updated, so playback sees the new
                // selection.
                requireMusicEditor.applyVolume();
                // The overlay is visible only while NONE is chosen and is removed from layout for
                // any real effect.
                if (Intrinsics.areEqual(surround, SurroundPresets.NONE)) {
                    View overlay = SurroundFragment.this.findViewCached(R.id.layout_overlay);
                    Intrinsics.checkNotNullExpressionValue(overlay, "layout_overlay");
                    overlay.setVisibility(View.VISIBLE);
                } else {
                    View overlay = SurroundFragment.this.findViewCached(R.id.layout_overlay);
                    Intrinsics.checkNotNullExpressionValue(overlay, "layout_overlay");
                    overlay.setVisibility(View.GONE);
                }
                ((AppCompatTextView) SurroundFragment.this.findViewCached(R.id.tv_surround_name)).setText(SurroundFragment.this.getString(surround.nameRes));
                RecyclerView.Adapter adapter = SurroundFragment.this.surroundAdapter;
                if (adapter != null) {
                    // selectedIndex already changed before this callback, so redrawing every row
                    // moves the white highlight from the old row to the new one.
                    adapter.notifyDataSetChanged();
                }
                return Unit.INSTANCE;
            }
        }

        this.surroundAdapter = new SurroundAdapter(new ConfigApplier());
        ((RecyclerView) findViewCached(R.id.rv_surround)).setAdapter(this.surroundAdapter);

        AppCompatTextView appCompatTextView = (AppCompatTextView) findViewCached(R.id.tv_track_name);
        // Shows the title of the editor's current track.
        appCompatTextView.setText(requireMusicEditor().getTrack().title);

        ((AppCompatTextView) findViewCached(R.id.tv_surround_name)).setText(getString(SurroundPresets.NONE.nameRes));

        ((AppCompatTextView) findViewCached(R.id.tv_track_volume)).setText("100");

        ((AppCompatTextView) findViewCached(R.id.tv_surround_volume)).setText("100");
    }

    public SurroundFragment() {
        class ActivityProvider extends Lambda implements Function0 {
            public ActivityProvider() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Throws ClassCastException if the host activity is not a MusicEditorActivity.
                return (MusicEditorActivity) requireActivity();
            }
        }
        musicEditorProvider = LazyKt.lazy(new ActivityProvider());
    }

    /**
     * Returns the cached view if present; otherwise it searches the current root view. It returns
     * null when there is no view or no match, and it caches only non-null results, so a later call
     * retries the lookup.
     */
    public final View findViewCached(int id) {
        View found;
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null || (found = root.findViewById(id)) == null) {
                return null;
            }
            cache.put(Integer.valueOf(id), found);
        } else {
            found = view;
        }
        return found;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache after the view tree is destroyed keeps stale views from being
        // returned once a new tree is created.
        clearCache();
    }

    @Override
    public final void clearCache() {
        this.viewCache.clear();
    }

    @Override
    public final void loadData() {
        ((AppCompatSeekBar) findViewCached(R.id.sb_track_volume)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                // Only user drags are handled, so changes made in code do not write back into the
                // editor.
                if (fromUser) {
                    MusicEditorActivity requireMusicEditor = requireMusicEditor();
                    // Worked example: progress 30 gives gainPercent 50 and label "50"; applyVolume
                    // runs only when the value actually changes.
                    if (requireMusicEditor.gainPercent != progress + 20) {
                        requireMusicEditor.gainPercent = progress + 20;
                        requireMusicEditor.applyVolume();
                    }
                    AppCompatTextView appCompatTextView = (AppCompatTextView) findViewCached(R.id.tv_track_volume);
                    appCompatTextView.setText(String.valueOf(progress + 20));
                }
            }
        });
        ((AppCompatSeekBar) findViewCached(R.id.sb_surround_volume)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                if (fromUser) {
                    MusicEditorActivity requireMusicEditor = requireMusicEditor();
                    // Worked example: progress 60 stores ratePercent 80 and sets both players to
                    // 0.8.
                    requireMusicEditor.ratePercent = progress + 20;
                    SoundMediaPlayer soundMediaPlayer = requireMusicEditor.ambientPlayer;
                    float volume = ((float) requireMusicEditor.ratePercent) / 100.0f;
                    soundMediaPlayer.getClass();
                    try {
                        // Players are null while no effect is loaded, so those are skipped; other
                        // errors from setVolume are printed, not thrown.
                        MediaPlayer mediaPlayer = soundMediaPlayer.primaryPlayer;
                        if (mediaPlayer != null) {
                            mediaPlayer.setVolume(volume, volume);
                        }
                        MediaPlayer mediaPlayer2 = soundMediaPlayer.secondaryPlayer;
                        if (mediaPlayer2 != null) {
                            mediaPlayer2.setVolume(volume, volume);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppCompatTextView appCompatTextView = (AppCompatTextView) findViewCached(R.id.tv_surround_volume);
                    appCompatTextView.setText(String.valueOf(progress + 20));
                }
            }
        });
    }

    @Override
    public final FragmentConfig createConfig() {
        // Pairs this screen's layout supplier with AlwaysFalseProvider for the base fragment.
        return new FragmentConfig(SurroundLayoutSupplier.INSTANCE, AlwaysFalseProvider.INSTANCE);
    }

    @Override
    public final void onResumeHook() {
    }

    /**
     * Valid only once the fragment is attached, because the first call resolves the activity
     * through requireActivity().
     */
    public final MusicEditorActivity requireMusicEditor() {
        return (MusicEditorActivity) this.musicEditorProvider.getValue();
    }
}
