package app.editor;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;
import com.talviria.musicrecorder.voicechanger.screen.editor.SharkCircleSeekbarButton;
import java.util.Arrays;
import kotlin.jvm.internal.Ref;
import androidx.preference.PreferenceManager;

/**
 * Speed changer cell (id 9): shows the speed and pitch knobs (the third is hidden), with its
 * default and normal buttons.
 */
public final class SpeedChangerClickListener implements View.OnClickListener {
   public final EffectsPanel adapter;
   public final Ref.ObjectRef<float[]> data;
   public final EffectsPanel.EffectViewHolder holder;

   public SpeedChangerClickListener(EffectsPanel adapter, Ref.ObjectRef<float[]> data, EffectsPanel.EffectViewHolder holder) {
      this.adapter = adapter;
      this.data = data;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      EffectsPanel effectAdapter = this.adapter;
      Ref.ObjectRef<float[]> normalRef = this.data;
      EffectsPanel.EffectViewHolder effectHolder = this.holder;
      // This array is shared with the knob listeners and both buttons wired below, so their
      // writes to indexes 0 and 1 land in the same state this panel sends to the activity.
      float[] normal = (float[])normalRef.element;
      View thirdKnobLayout = effectHolder.layoutAdvancePart3;
      if(thirdKnobLayout != null) {
         // 8 is View.GONE. This panel has only two knobs, so the whole third knob block is
         // hidden.
         thirdKnobLayout.setVisibility(8);
      }

      View thirdValueText = effectHolder.progressLabel3;
      if(thirdValueText != null) {
         thirdValueText.setVisibility(8);
      }

      View thirdKnob = effectHolder.seekbar3;
      if(thirdKnob != null) {
         thirdKnob.setVisibility(8);
      }

      View advancePart2 = effectHolder.layoutAdvancePart2;
      if(advancePart2 != null) {
         advancePart2.setVisibility(0);
      }

      TextView firstLabel = effectHolder.seekLabel1;
      if(firstLabel != null) {
         firstLabel.setText(R.string.speed);
      }

      TextView secondLabel = effectHolder.seekLabel2;
      if(secondLabel != null) {
         secondLabel.setText(R.string.pitch);
      }

      Ref.IntRef speed = new Ref.IntRef();
      MusicEditorActivity speedContext = effectAdapter.activity;
      SharedPreferences speedPreferences = PreferenceManager.getDefaultSharedPreferences(speedContext);
      // Both values fall back to 55 when nothing is saved yet.
      speed.element = speedPreferences.getInt("speed_speed", 55);
      Ref.IntRef pitch = new Ref.IntRef();
      MusicEditorActivity pitchContext = effectAdapter.activity;
      SharedPreferences pitchPreferences = PreferenceManager.getDefaultSharedPreferences(pitchContext);
      int pitchValue = pitch.element = pitchPreferences.getInt("speed_pitch", 55);
      // slider 0..5 maps to a rate of 0.375..1.0, slider 5..10 to 1.0..6.0
      float speedValue = speed.element / 10.0F;
      // For example, the default progress 55 gives 5.5, and 5.5 - 4 is a rate of 1.5.
      normal[0] = speedValue < 5.0F ? speedValue / 8.0F + 0.375F : speedValue - 4.0F;
      // Progress 50 gives a pitch of 0, and 0..100 spans -12.5..12.5. The default 55 gives 55 /
      // 4 - 12.5 = 1.25.
      normal[1] = pitchValue / 4.0F - 12.5F;
      SharkCircleSeekbarButton firstKnob = effectHolder.seekbar1;
      if(firstKnob != null) {
         // The max is set to 100 before the progress, so both knobs cover the 0..100 range the
         // formulas above assume.
         firstKnob.setMax(100);
      }

      SharkCircleSeekbarButton firstKnobProgress = effectHolder.seekbar1;
      if(firstKnobProgress != null) {
         firstKnobProgress.setProgress(speed.element);
      }

      TextView firstValueText = effectHolder.progressLabel1;
      if(firstValueText != null) {
         // The label is centered on 50, so 55 shows "5dp(1.50x)". String.format uses the
         // default locale, so the decimal separator can be a comma.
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
         secondValueText.setText(pitch.element - 50 + "dp");
      }

      View presetButton = effectHolder.btnDefault;
      if(presetButton != null) {
         // The preset and reset buttons get the same speed, pitch and normal holders as the
         // knobs, so all of them act on one shared state.
         presetButton.setOnClickListener(new SpeedResetClickListener2(speed, pitch, normal, effectAdapter, effectHolder));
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

      MusicEditorActivity.selectEffect(effectAdapter.activity, (float[])normalRef.element, 9, R.string.speed_changer);
   }
}
