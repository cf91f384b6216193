/*
 * Runs a 3-second countdown, ticking each second, before a selected track plays. Each tick stores
 * the time left in the adapter and redraws the list. At the end, the adapter moves to state 2 and
 * the track is played with the adapter's list as its queue.
 */
package app.playback;

import android.os.CountDownTimer;

import app.model.Track;

public final class PlaybackCountdownTimer extends CountDownTimer {
 public final VoiceTrackAdapter adapter;
 public final Track track;

 public PlaybackCountdownTimer(VoiceTrackAdapter voiceTrackAdapter, Track track) {
  super(3000, 1000);
  this.adapter = voiceTrackAdapter;
  this.track = track;
 }

 @Override
 public final void onFinish() {
  VoiceTrackAdapter voiceTrackAdapter = this.adapter;
  voiceTrackAdapter.playbackState = 2;
  voiceTrackAdapter.playTrackAction.invoke(this.track, voiceTrackAdapter.tracks);
  this.adapter.notifyDataSetChanged();
 }

 @Override
 public final void onTick(long millisUntilFinished) {
  VoiceTrackAdapter voiceTrackAdapter = this.adapter;
  voiceTrackAdapter.remainingMillis = millisUntilFinished;
  voiceTrackAdapter.notifyDataSetChanged();
 }
}
