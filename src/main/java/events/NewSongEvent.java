package events;

/** Posted when the editor has written a new or renamed track, so track lists reload. */
public final class NewSongEvent {
}
