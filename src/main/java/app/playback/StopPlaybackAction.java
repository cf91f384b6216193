/*
 * Stops playback for the floating-window service. The service leaves the foreground state, which
 * removes its notification, and the current MediaPlayer is stopped if there is one. The player is
 * stopped but not released, and PlayTrackAction releases it before building the next one.
 */
package app.playback;

import android.media.MediaPlayer;


import com.talviria.musicrecorder.voicechanger.screen.voice_message.VoiceMessengerFloatWindowService;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class StopPlaybackAction extends Lambda implements Function0 {
 public final FloatingWindowController controller;

 public StopPlaybackAction(FloatingWindowController floatingWindowController) {
  super(0);
  this.controller = floatingWindowController;
 }

 @Override
 public final Object invoke() {
  VoiceMessengerFloatWindowService voiceMessengerFloatWindowService = this.controller.service;
  voiceMessengerFloatWindowService.stopForeground(true);
  MediaPlayer mediaPlayer = voiceMessengerFloatWindowService.mediaPlayer;
  if (mediaPlayer != null) {
   mediaPlayer.stop();
  }
  return Unit.INSTANCE;
 }
}
