package events;

/** Asks the floating voice messenger service to stop (its switch was turned off). */
public final class ServiceStopEvent {
}
