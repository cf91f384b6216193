/*
 * Handles the click that applies a preset from an effect row in the editor. The index passed is
 * this row's position * 3 + 8, always without the third flag set.
 */
package app.editor;

import android.view.View;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

public final class EffectIncreaseClickListener implements View.OnClickListener {
   public final EffectsPanel adapter;
   public final EffectPresets.EffectPreset preset;
   public final int position;

   @Override
   public final void onClick(View view) {
      EffectsPanel effectAdapter = this.adapter;
      EffectPresets.EffectPreset preset = this.preset;
      int position = this.position;
      MusicEditorActivity activity = effectAdapter.activity;
      // Row 2 gives 2 * 3 + 8 = 14. The sibling listeners use + 6 and + 7 for the same row.
      activity.setEffectPreset(preset, position * 3 + 8, false);
   }

   public EffectIncreaseClickListener(EffectsPanel adapter, EffectPresets.EffectPreset preset, int position) {
      this.adapter = adapter;
      this.preset = preset;
      this.position = position;
   }
}
