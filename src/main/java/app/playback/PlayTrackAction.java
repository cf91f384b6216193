/*
 * Plays a chosen track in the floating-window service, replacing any player it held before. The
 * service's MediaPlayer is released and rebuilt with a partial wake lock and media-usage music
 * attributes. The track and its queue are recorded in PlaybackState. EventBus gets a loading event
 * before preparation and a started event after it. Any failure while loading or starting shows a
 * short styled toast instead.
 */
package app.playback;

import playback.PlaybackState;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import events.PlaybackLoadingEvent;
import events.PlaybackStartedEvent;
import app.model.Track;

import com.talviria.musicrecorder.voicechanger.R;
import com.talviria.musicrecorder.voicechanger.screen.voice_message.VoiceMessengerFloatWindowService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import org.greenrobot.eventbus.EventBus;

public final class PlayTrackAction extends Lambda implements Function2 {
 public final FloatingWindowController controller;

 public PlayTrackAction(FloatingWindowController floatingWindowController) {
  super(2);
  this.controller = floatingWindowController;
 }

 @Override
 public final Object invoke(Object obj, Object obj2) {
  Track track = (Track) obj;
  ArrayList queue = (ArrayList) obj2;
  Intrinsics.checkNotNullParameter(track, "track");
  Intrinsics.checkNotNullParameter(queue, "tracks");
  VoiceMessengerFloatWindowService voiceMessengerFloatWindowService = this.controller.service;
  MediaPlayer mediaPlayer = voiceMessengerFloatWindowService.mediaPlayer;
  if (mediaPlayer != null) {
   // Release frees the old player's native resources. On the first call the field is null and
   // nothing is released.
   mediaPlayer.release();
  }
  MediaPlayer newPlayer = new MediaPlayer();
  voiceMessengerFloatWindowService.mediaPlayer = newPlayer;
  // The partial wake lock keeps the CPU running during playback with the screen off, and it needs
  // the WAKE_LOCK permission.
  newPlayer.setWakeMode(voiceMessengerFloatWindowService, PowerManager.PARTIAL_WAKE_LOCK);
  newPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build());
  MediaPlayer trackPlayer = voiceMessengerFloatWindowService.mediaPlayer;
  if (trackPlayer != null) {
   trackPlayer.setOnCompletionListener(new TrackCompletionListener(voiceMessengerFloatWindowService));
   // The track becomes current before loading, so it stays current, with the loading event already
   // posted, even if setDataSource or prepare then throws.
   PlaybackState.setCurrent(track, queue);
   EventBus.getDefault().post(new PlaybackLoadingEvent());
   try {
    trackPlayer.setDataSource(track.url);
    // prepare is synchronous and blocks the calling thread until the source at track.url is ready.
    trackPlayer.prepare();
    trackPlayer.start();
    PlaybackNotifier.showPlayingNotification(voiceMessengerFloatWindowService, track, voiceMessengerFloatWindowService);
    EventBus.getDefault().post(new PlaybackStartedEvent());
   } catch (Exception e) {
    e.printStackTrace();
    Toast makeText = Toast.makeText(voiceMessengerFloatWindowService, R.string.msg_cant_play, Toast.LENGTH_SHORT);
    // getView may return null. In that case styling is skipped and the plain toast still shows.
    View view = makeText.getView();
    if (view != null) {
     view.setBackgroundResource(R.drawable.bg_toast);
    }
    View view2 = makeText.getView();
    if (view2 != null) {
     TextView textView = (TextView) view2.findViewById(android.R.id.message);
     if (textView != null) {
      textView.setTextColor(Color.WHITE);
     }
    }
    makeText.show();
   }
  }
  return Unit.INSTANCE;
 }
}
