package app.playback;

import android.os.CountDownTimer;
import android.view.View;

import app.model.Track;

import kotlin.jvm.internal.Intrinsics;

public final class TrackClickListener implements View.OnClickListener {
 public final VoiceTrackAdapter adapter;
 public final int position;
 public final Track track;

 public TrackClickListener(VoiceTrackAdapter voiceTrackAdapter, int i, Track track) {
  this.adapter = voiceTrackAdapter;
  this.position = i;
  this.track = track;
 }

 @Override
 public final void onClick(View view) {
  VoiceTrackAdapter this$0 = this.adapter;
  int i = this.position;
  Track track = this.track;
  Intrinsics.checkNotNullParameter(this$0, "this$0");
  Intrinsics.checkNotNullParameter(track, "$track");
  // Cancel any pending countdown first, so only one timer can reach playTrackAction.
  CountDownTimer countDownTimer = this$0.countdownTimer;
  if (countDownTimer != null) {
   countDownTimer.cancel();
  }
  // Tapping another row stops current playback, selects it and starts a fresh countdown in state
  // 1. Tapping the selected row again deselects it and stops playback.
  if (this$0.selectedPosition != i) {
   this$0.stopPlaybackAction.invoke();
   this$0.selectedPosition = i;
   this$0.playbackState = 1;
   this$0.notifyDataSetChanged();
   (this$0.countdownTimer = new PlaybackCountdownTimer(this$0, track)).start();
   return;
  }
  this$0.selectedPosition = -1;
  this$0.stopPlaybackAction.invoke();
  this$0.notifyDataSetChanged();
 }
}
