/*
 * LiveData that carries purchase updates, each wrapped in a one-shot Event.
 */
package billing

import androidx.lifecycle.MutableLiveData
import events.EventObserver

/** Purchase updates, each delivered once (a screen that starts observing later does not get it again). */
class PurchaseEvents : MutableLiveData<EventObserver.Event<PurchaseUpdate>>() {
    /**
     * postValue works from any thread. If several posts arrive before the main thread runs, only
     * the last one is delivered.
     */
    fun post(update: PurchaseUpdate) = postValue(EventObserver.Event(update))
}
