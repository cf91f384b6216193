/*
 * Routes a click either to applying an effect preset in the editor or to opening a track row's
 * popup menu. The branch is fixed by whichever constructor built the listener.
 */
package app.editor;

import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.editor.MusicEditorActivity;

import app.model.Track;
import studio.StudioTrackAdapter;
import app.alrolio.TrackMenuListener;

/**
 * Shared click handler chosen by type. Type 0 applies a preset in EffectsPanel, and type 1 opens
 * a track's popup menu. Each constructor fixes the type to match its argument types.
 */
public final class EffectMenuClickListener implements View.OnClickListener {
   public final int type;
   public final RecyclerView.Adapter<?> adapter;
   public final int position;
   public final Object item;

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0: {
            EffectsPanel effectAdapter = (EffectsPanel) this.adapter;
            EffectPresets.EffectPreset preset = (EffectPresets.EffectPreset) this.item;
            int position = this.position;
            MusicEditorActivity activity = effectAdapter.activity;
            // The index passed is position * 3 + 6, so row 1 gives 9. The adjust and increase
            // listeners use + 7 and + 8 for the same row.
            activity.setEffectPreset(preset, position * 3 + 6, false);
            return;
         }
         default: {
            StudioTrackAdapter trackAdapter = (StudioTrackAdapter) this.adapter;
            Track track = (Track) this.item;
            // The menu is anchored to the clicked view and built fresh from the studio track menu
            // on every click.
            PopupMenu menu = new PopupMenu(view.getContext(), view);
            menu.getMenuInflater().inflate(R.menu.studio_track_menu, menu.getMenu());
            // Choices from the menu go to TrackMenuListener together with this row's track and
            // adapter.
            menu.setOnMenuItemClickListener(new TrackMenuListener(track, trackAdapter));
            menu.show();
            return;
         }
      }
   }

   /**
    * Track rows pass position before the item, while preset rows pass it after.
    */
   public EffectMenuClickListener(StudioTrackAdapter adapter, int position, Track item) {
      this.type = 1;
      this.adapter = adapter;
      this.position = position;
      this.item = item;
   }

   public EffectMenuClickListener(EffectsPanel adapter, EffectPresets.EffectPreset item, int position) {
      this.type = 0;
      this.adapter = adapter;
      this.item = item;
      this.position = position;
   }
}
