/*
 * Delivers each wrapped value to onEvent at most once: the first call marks the Event handled, and
 * null or already handled events are skipped.
 */
package events

import androidx.lifecycle.Observer

/** Passes each event's content to onEvent once. */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<EventObserver.Event<T>> {
    class Event<T>(val content: T) {
        var handled = false
    }

    override fun onChanged(event: Event<T>?) {
        if (event != null && !event.handled) {
            event.handled = true
            onEvent(event.content)
        }
    }
}
