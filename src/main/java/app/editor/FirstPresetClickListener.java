package app.editor;

import android.view.View;

import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

/**
 * First preset cell of a row in EffectsPanel (ids position * 3 + 6; EffectAdjustClickListener and
 * EffectIncreaseClickListener take the other two).
 */
public final class FirstPresetClickListener implements View.OnClickListener {
   public final EffectsPanel adapter;
   public final EffectPresets.EffectPreset item;
   public final int position;

   public FirstPresetClickListener(EffectsPanel adapter, EffectPresets.EffectPreset item, int position) {
      this.adapter = adapter;
      this.item = item;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      EffectsPanel effectAdapter = this.adapter;
      EffectPresets.EffectPreset preset = this.item;
      int position = this.position;
      MusicEditorActivity activity = effectAdapter.activity;
      // Each position owns three consecutive codes, +6, +7 and +8, with the sibling
      // listeners using the other two. For example, position 2 gives 12 here.
      activity.setEffectPreset(preset, position * 3 + 6, false);
   }
}
