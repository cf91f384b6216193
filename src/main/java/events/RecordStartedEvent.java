package events;

/** Posted by the recording service when a recording starts. */
public final class RecordStartedEvent {
}
