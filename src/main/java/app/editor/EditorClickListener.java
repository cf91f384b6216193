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
import studio.TrackAdapter;
import playback.PlaybackState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import kotlin.jvm.internal.Ref;
import org.greenrobot.eventbus.EventBus;
import androidx.preference.PreferenceManager;

/**
 * Shared click handler whose branch is chosen by type. Type 0 opens the speed and pitch panel of
 * an EffectsPanel row, and every other value handles a TrackAdapter row. The adapter, data and
 * holder must match the type, or the casts below throw ClassCastException.
 */
public final class EditorClickListener implements View.OnClickListener {
   public final int type;
   public final RecyclerView.Adapter<?> adapter;
   public final Serializable data;
   public final RecyclerView.ViewHolder holder;

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      default: {
         TrackAdapter trackAdapter = (TrackAdapter)this.adapter;
         Track track = (Track)this.data;
         TrackAdapter.TrackViewHolder trackHolder = (TrackAdapter.TrackViewHolder)this.holder;
         // In select mode a click toggles selection instead of starting playback.
         if(trackAdapter.selectionMode) {
            int count;
            // Flips the flag, then tests the new value, so the count rises on select and falls on
            // deselect.
            if(track.isSelected ^= true) {
               count = trackAdapter.selectedCount + 1;
            } else {
               count = trackAdapter.selectedCount - 1;
            }

            trackAdapter.selectedCount = count;
            // The second argument is true only when every item is selected.
            trackAdapter.activity.updateMultiSelect(count, count == trackAdapter.getItemCount());
            trackHolder.getCheckBox().setChecked(track.isSelected);
         } else {
            MainActivity activity = trackAdapter.activity;
            ArrayList<Track> tracks = trackAdapter.tracks;
            activity.getClass();
            // Cleared before loading, so a failed load leaves it false. It becomes true only after
            // start() succeeds.
            activity.setPlaybackStarted(false);
            MediaPlayer player = activity.mediaPlayer;
            // With no player, the click does nothing and shows no toast.
            if(player != null) {
               // The current track is recorded before loading, so it changes even when playback
               // then fails.
               PlaybackState.setCurrent(track, tracks);
               EventBus.getDefault().post(new PlaybackLoadingEvent());
               // reset() returns the player to its idle state, which setDataSource requires when a
               // track was already loaded.
               player.reset();

               try {
                  player.setDataSource(track.url);
                  // prepare() is synchronous and blocks this UI thread until the source is ready.
                  player.prepare();
                  player.start();
                  EventBus.getDefault().post(new PlaybackStartedEvent());
                  activity.setPlaybackStarted(true);
               } catch (Exception e) {
                  Toast toast = Toast.makeText(activity, R.string.msg_cant_play, 0);
                  // getView() can return null, so styling is skipped in that case and the plain
                  // toast still shows.
                  View toastView = toast.getView();
                  if(toastView != null) {
                     toastView.setBackgroundResource(R.drawable.bg_toast);
                  }

                  View toastContent = toast.getView();
                  if(toastContent != null) {
                     TextView message = (TextView)toastContent.findViewById(android.R.id.message);
                     if(message != null) {
                        // -1 is opaque white as an ARGB int.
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

   /**
    * Note the parameter order: type comes last, unlike the field order.
    */
   public EditorClickListener(RecyclerView.Adapter<?> adapter, Serializable data, RecyclerView.ViewHolder holder, int type) {
      this.type = type;
      this.adapter = adapter;
      this.data = data;
      this.holder = holder;
   }
}
