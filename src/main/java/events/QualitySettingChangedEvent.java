package events;

/** Posted when the recording quality preference changes. */
public final class QualitySettingChangedEvent {
}
