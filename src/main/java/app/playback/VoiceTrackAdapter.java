/*
 * Shows tracks as numbered rows and marks the selected row as counting down or playing. Selection
 * state lives in the adapter's fields. TrackClickListener and PlaybackCountdownTimer change those
 * fields, then call notifyDataSetChanged so every row rebinds. Play and stop are injected as
 * Kotlin function objects, so the adapter itself never handles a MediaPlayer.
 */
package app.playback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Track;

import com.talviria.musicrecorder.voicechanger.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.core.content.ContextCompat;

public final class VoiceTrackAdapter extends RecyclerView.Adapter {
 public final Function0 stopPlaybackAction;
 public final Function2 playTrackAction;
 public final ArrayList tracks;
 /**
  * Index of the selected row, or -1 when no row is selected.
  */
 public int selectedPosition;
 public PlaybackCountdownTimer countdownTimer;
 /**
  * With 0, no row is drawn as selected. With 1, the selected row shows the countdown, and with any
  * other value it shows the pause icon.
  */
 public int playbackState;
 /**
  * Time left in the countdown, set by each timer tick and read only while playbackState is 1.
  */
 public long remainingMillis;

 public VoiceTrackAdapter(ArrayList arrayList, PlayTrackAction playTrackAction, StopPlaybackAction stopPlaybackAction) {
  this.playTrackAction = playTrackAction;
  this.stopPlaybackAction = stopPlaybackAction;
  // Copies the given list, so later changes to the caller's list do not reach the adapter.
  this.tracks = new ArrayList();
  this.tracks.addAll(arrayList);
  this.selectedPosition = -1;
 }

 @Override
 public final int getItemCount() {
  return this.tracks.size();
 }

 public static final class TrackViewHolder extends RecyclerView.ViewHolder {
  public final AppCompatTextView countdownText;
  public final AppCompatImageView pauseIcon;
  public final AppCompatTextView indexText;
  public final AppCompatTextView titleText;

  public TrackViewHolder(View view) {
   super(view);
   // Each view is checked for null at creation, so a layout missing one of these ids fails here
   // rather than during binding.
   AppCompatTextView indexView = (AppCompatTextView) view.findViewById(R.id.tvStt);
   Intrinsics.checkNotNullExpressionValue(indexView, "itemView.tvStt");
   this.indexText = indexView;
   AppCompatTextView titleView = (AppCompatTextView) view.findViewById(R.id.tvName);
   Intrinsics.checkNotNullExpressionValue(titleView, "itemView.tvName");
   this.titleText = titleView;
   AppCompatTextView countdownView = (AppCompatTextView) view.findViewById(R.id.tvCountdown);
   Intrinsics.checkNotNullExpressionValue(countdownView, "itemView.tvCountdown");
   this.countdownText = countdownView;
   AppCompatImageView pauseView = (AppCompatImageView) view.findViewById(R.id.ivPause);
   Intrinsics.checkNotNullExpressionValue(pauseView, "itemView.ivPause");
   this.pauseIcon = pauseView;
  }
 }

 @Override
 public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
  TrackViewHolder trackViewHolder = (TrackViewHolder) viewHolder;
  Object obj = this.tracks.get(position);
  Intrinsics.checkNotNullExpressionValue(obj, "tracks[position]");
  Track track = (Track) obj;
  trackViewHolder.indexText.setText(String.valueOf(position + 1));
  trackViewHolder.titleText.setText(track.title);
  // Every branch sets all four views, because a recycled holder keeps whatever the previous row
  // left.
  if (position == this.selectedPosition && this.playbackState != 0) {
   trackViewHolder.indexText.setVisibility(View.GONE);
   if (this.playbackState == 1) {
    trackViewHolder.countdownText.setVisibility(View.VISIBLE);
    trackViewHolder.pauseIcon.setVisibility(View.GONE);
    // Shows the whole seconds left plus one: 2400 ms shows 3, 1000 ms shows 2 and 0 ms shows 1.
    trackViewHolder.countdownText.setText(String.valueOf((this.remainingMillis / 1000) + 1));
   } else {
    trackViewHolder.countdownText.setVisibility(View.GONE);
    trackViewHolder.pauseIcon.setVisibility(View.VISIBLE);
   }
   trackViewHolder.titleText.setTextColor(ContextCompat.getColor(trackViewHolder.itemView.getContext(), R.color.blue));
  } else {
   trackViewHolder.titleText.setTextColor(ContextCompat.getColor(trackViewHolder.itemView.getContext(), R.color.black));
   trackViewHolder.indexText.setVisibility(View.VISIBLE);
   trackViewHolder.countdownText.setVisibility(View.GONE);
   trackViewHolder.pauseIcon.setVisibility(View.GONE);
  }
  // The listener captures the bound position. That position stays current because each state
  // change rebinds all rows.
  trackViewHolder.itemView.setOnClickListener(new TrackClickListener(this, position, track));
 }

 @Override
 public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
  Intrinsics.checkNotNullParameter(recyclerView, "parent");
  // attachToRoot is false because RecyclerView adds the row view itself.
  View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_audio_voice_messenger, recyclerView, false);
  Intrinsics.checkNotNullExpressionValue(inflate, "view");
  return new TrackViewHolder(inflate);
 }
}
