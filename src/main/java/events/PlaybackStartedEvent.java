package events;

/** Posted when playback starts or pauses, so play/pause icons update. */
public final class PlaybackStartedEvent {
}
