package events;

/** Posted by the recording service when a recording is paused or resumed. */
public final class RecordStateChangeEvent {
}
