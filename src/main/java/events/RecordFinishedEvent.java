/*
 * A plain event with one public path field and no logic.
 */
package events;

/** Posted by the recording service when a recording is saved; filePath is the saved file. */
public final class RecordFinishedEvent {
    public String filePath;
}
