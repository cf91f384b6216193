/*
 * Handles a tap on a track row by toggling which row is selected. Any running countdown is
 * cancelled first, so an earlier timer cannot start playback after this tap.
 */
package app.playback;

import android.os.CountDownTimer;
import android.view.View;

import app.model.Track;

import kotlin.jvm.internal.Intrinsics;

public final class TrackClickListener implements View.OnClickListener {
 public final VoiceTrackAdapter adapter;
 public final int position;
 public final Track track;

 public TrackClickListener(VoiceTrackAdapter voiceTrackAdapter, int position, Track track) {
  this.adapter = voiceTrackAdapter;
  this.position = position;
  this.track = track;
 }

 @Override
 public final void onClick(View view) {
  VoiceTrackAdapter listAdapter = this.adapter;
  int position = this.position;
  Track track = this.track;
  Intrinsics.checkNotNullParameter(listAdapter, "this$0");
  Intrinsics.checkNotNullParameter(track, "$track");
  CountDownTimer countDownTimer = listAdapter.countdownTimer;
  if (countDownTimer != null) {
   countDownTimer.cancel();
  }
  // On another row, current playback stops and the row enters state 1. A new 3-second timer is
  // stored on the adapter so the next tap can cancel it.
  if (listAdapter.selectedPosition != position) {
   listAdapter.stopPlaybackAction.invoke();
   listAdapter.selectedPosition = position;
   listAdapter.playbackState = 1;
   listAdapter.notifyDataSetChanged();
   (listAdapter.countdownTimer = new PlaybackCountdownTimer(listAdapter, track)).start();
   return;
  }
  // Tapping the same row again deselects it. playbackState is left as is, but no row matches -1,
  // so every row binds as unselected.
  listAdapter.selectedPosition = -1;
  listAdapter.stopPlaybackAction.invoke();
  listAdapter.notifyDataSetChanged();
 }
}
