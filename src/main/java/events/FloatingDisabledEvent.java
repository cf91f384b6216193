package events;

/** Posted by the floating voice messenger service when it stops. */
public final class FloatingDisabledEvent {
}
