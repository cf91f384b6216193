/*
 * Handles row clicks for two adapters, with the branch set by the type given at construction. The
 * effect branch reads the stored speed and pitch slider values and turns them into a rate and a
 * pitch offset in the shared normal array. It then sets up both knobs and their labels, wires the
 * preset, reset and knob listeners to the same IntRef holders and array, and selects the effect in
 * the editor. The track branch either toggles the row's selection and reports the new count, or
 * loads the track into the shared MediaPlayer and posts loading and started events.
 */
package app.editor;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity;

import events.PlaybackLoadingEvent;
import events.PlaybackStartedEvent;
import app.model.Track;
import studio.StudioTrackAdapter;
import playback.PlaybackState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import kotlin.jvm.internal.Ref;
import org.greenrobot.eventbus.EventBus;
import androidx.preference.PreferenceManager;

/**
 * Shared click handler whose branch is chosen by type. Type 0 opens the speed and pitch panel of
 * an EffectsPanel row, and every other value handles a StudioTrackAdapter row. The adapter, data and
 * holder must match the type, or the casts below throw ClassCastException.
 */
public final class EditorClickListener implements View.OnClickListener {
   /**
    * Picks the branch in onClick: 0 is the effect panel, and any other value is the track list.
    */
   public final int type;
   public final RecyclerView.Adapter<?> adapter;
   /**
    * For type 0 this is a Ref.ObjectRef holding the float[] of effect values; otherwise it is the
    * Track of the clicked row.
    */
   public final Serializable data;
   public final RecyclerView.ViewHolder holder;

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0: {
         EffectsPanel effectAdapter = (EffectsPanel)this.adapter;
         Ref.ObjectRef<float[]> normalRef = (Ref.ObjectRef<float[]>)this.data;
         EffectsPanel.EffectViewHolder effectHolder = (EffectsPanel.EffectViewHolder)this.holder;
         // This is the same array object as normalRef.element, so the writes to normal[0] and
         // normal[1] below are what selectEffect receives. The array needs at least two slots.
         float[] normal = (float[])normalRef.element;
         View thirdKnobLayout = effectHolder.layoutAdvancePart3;
         if(thirdKnobLayout != null) {
            // This panel has only two knobs, so the whole third knob block is
            // hidden.
            thirdKnobLayout.setVisibility(View.GONE);
         }

         View thirdValueText = effectHolder.progressLabel3;
         if(thirdValueText != null) {
            thirdValueText.setVisibility(View.GONE);
         }

         View thirdKnob = effectHolder.seekbar3;
         if(thirdKnob != null) {
            thirdKnob.setVisibility(View.GONE);
         }

         View advancePart2 = effectHolder.layoutAdvancePart2;
         if(advancePart2 != null) {
            advancePart2.setVisibility(View.VISIBLE);
         }

         TextView firstLabel = effectHolder.seekLabel1;
         if(firstLabel != null) {
            firstLabel.setText(R.string.speed);
         }

         TextView secondLabel = effectHolder.seekLabel2;
         if(secondLabel != null) {
            secondLabel.setText(R.string.pitch);
         }

         // Speed and pitch are kept in IntRef holders so the preset, reset and knob listeners
         // created below all share and update the same values.
         Ref.IntRef speed = new Ref.IntRef();
         MusicEditorActivity speedContext = effectAdapter.activity;
         SharedPreferences speedPreferences = PreferenceManager.getDefaultSharedPreferences(speedContext);
         // Both sliders default to 55 when no value has been stored yet.
         speed.element = speedPreferences.getInt("speed_speed", 55);
         Ref.IntRef pitch = new Ref.IntRef();
         MusicEditorActivity pitchContext = effectAdapter.activity;
         SharedPreferences pitchPreferences = PreferenceManager.getDefaultSharedPreferences(pitchContext);
         int pitchValue = pitch.element = pitchPreferences.getInt("speed_pitch", 55);
         // slider 0..5 maps to a rate of 0.375..1.0, slider 5..10 to 1.0..6.0
         float speedValue = speed.element / 10.0F;
         // The default 55 gives 5.5, which is not below 5, so the rate is 5.5 - 4 = 1.5. A stored
         // 40 gives 4.0 / 8 + 0.375 = 0.875.
         normal[0] = speedValue < 5.0F ? speedValue / 8.0F + 0.375F : speedValue - 4.0F;
         // Pitch is centred on 50: 50 gives 0, 0 gives -12.5, 100 gives 12.5, and the default 55
         // gives 1.25.
         normal[1] = pitchValue / 4.0F - 12.5F;
         SharkCircleSeekbarButton firstKnob = effectHolder.seekbar1;
         if(firstKnob != null) {
            firstKnob.setMax(100);
         }

         SharkCircleSeekbarButton firstKnobProgress = effectHolder.seekbar1;
         if(firstKnobProgress != null) {
            firstKnobProgress.setProgress(speed.element);
         }

         TextView firstValueText = effectHolder.progressLabel1;
         if(firstValueText != null) {
            // The label shows the offset from 50 followed by the rate, so the default reads
            // 5dp(1.50x). The decimal separator follows the default locale.
            int speedOffset = speed.element - 50;
            String rateText = String.format("(%.2fx)", Arrays.copyOf(new Object[]{Float.valueOf(normal[0])}, 1));
            firstValueText.setText(speedOffset + "dp" + rateText);
         }

         SharkCircleSeekbarButton secondKnob = effectHolder.seekbar2;
         if(secondKnob != null) {
            secondKnob.setMax(100);
         }

         SharkCircleSeekbarButton secondKnobProgress = effectHolder.seekbar2;
         if(secondKnobProgress != null) {
            secondKnobProgress.setProgress(pitch.element);
         }

         TextView secondValueText = effectHolder.progressLabel2;
         if(secondValueText != null) {
            // The pitch label shows only its offset from 50, with no rate part.
            secondValueText.setText(pitch.element - 50 + "dp");
         }

         View presetButton = effectHolder.btnDefault;
         if(presetButton != null) {
            // The preset and reset listeners get the same holders, array, adapter and holder as
            // the knob listeners, so all four work on one shared state.
            presetButton.setOnClickListener(new SpeedPresetClickListener(speed, pitch, normal, effectAdapter, effectHolder));
         }

         View resetButton = effectHolder.btnNormal;
         if(resetButton != null) {
            resetButton.setOnClickListener(new SpeedResetClickListener(speed, pitch, normal, effectAdapter, effectHolder));
         }

         SharkCircleSeekbarButton speedKnob = effectHolder.seekbar1;
         if(speedKnob != null) {
            speedKnob.setOnProgressChangedListener(new SpeedSeekListener(effectHolder, effectAdapter, speed, normal));
         }

         SharkCircleSeekbarButton pitchKnob = effectHolder.seekbar2;
         if(pitchKnob != null) {
            pitchKnob.setOnProgressChangedListener(new PitchSeekbarListener(effectHolder, effectAdapter, pitch, normal));
         }

         // This is called last, after normal holds the rate and pitch derived above, so the editor
         // starts from the stored slider values.
         MusicEditorActivity.selectEffect(effectAdapter.activity, (float[])normalRef.element, 9, R.string.speed_changer);
         return;
      }
      default: {
         StudioTrackAdapter trackAdapter = (StudioTrackAdapter)this.adapter;
         Track track = (Track)this.data;
         StudioTrackAdapter.TrackViewHolder trackHolder = (StudioTrackAdapter.TrackViewHolder)this.holder;
         // In selection mode a click only toggles the row, and playback is never started.
         if(trackAdapter.selectionMode) {
            int count;
            // isSelected is flipped first, and its new value decides whether the count goes up or
            // down.
            if(track.isSelected ^= true) {
               count = trackAdapter.selectedCount + 1;
            } else {
               count = trackAdapter.selectedCount - 1;
            }

            trackAdapter.selectedCount = count;
            // The second argument becomes true once every row is selected, for example 5 of 5
            // items.
            trackAdapter.activity.updateMultiSelect(count, count == trackAdapter.getItemCount());
            trackHolder.getCheckBox().setChecked(track.isSelected);
         } else {
            MainActivity activity = trackAdapter.activity;
            ArrayList<Track> tracks = trackAdapter.tracks;
            // The flag is cleared before trying, so it stays false if the player is missing or
            // loading fails.
            activity.setPlaybackStarted(false);
            MediaPlayer player = activity.mediaPlayer;
            // With no player, the click does nothing beyond clearing the started flag.
            if(player != null) {
               // The current track and its list are recorded before loading, so they stay set even
               // if the source later fails.
               PlaybackState.setCurrent(track, tracks);
               EventBus.getDefault().post(new PlaybackLoadingEvent());
               // reset returns the player to its idle state, which setDataSource requires before
               // it can take a new source.
               player.reset();

               try {
                  player.setDataSource(track.url);
                  // prepare is synchronous, so loading finishes on the calling thread before start
                  // runs.
                  player.prepare();
                  player.start();
                  // The started event and the flag are reached only when setDataSource, prepare
                  // and start all succeed.
                  EventBus.getDefault().post(new PlaybackStartedEvent());
                  activity.setPlaybackStarted(true);
               } catch (Exception e) {
                  // Any exception from setting the source, preparing or starting ends here with a
                  // short toast.
                  Toast toast = Toast.makeText(activity, R.string.msg_cant_play, Toast.LENGTH_SHORT);
                  // getView can return null on newer Android versions; the background and text
                  // colour are then left unstyled.
                  View toastView = toast.getView();
                  if(toastView != null) {
                     toastView.setBackgroundResource(R.drawable.bg_toast);
                  }

                  View toastContent = toast.getView();
                  if(toastContent != null) {
                     TextView message = (TextView)toastContent.findViewById(android.R.id.message);
                     if(message != null) {
                        message.setTextColor(-1);
                     }
                  }

                  toast.show();
               }
            }
         }

         return;
      }
      }
   }

   public EditorClickListener(RecyclerView.Adapter<?> adapter, Serializable data, RecyclerView.ViewHolder holder, int type) {
      this.type = type;
      this.adapter = adapter;
      this.data = data;
      this.holder = holder;
   }
}
