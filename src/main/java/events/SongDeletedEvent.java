package events;

/** Posted after tracks were deleted, so lists reload and the player lets go of them. */
public final class SongDeletedEvent {
}
