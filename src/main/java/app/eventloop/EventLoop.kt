package app.eventloop

import app.eventloop.queue.ArrayQueue

abstract class EventLoop : TaskDispatcher() {
    /**
     * Use counter: unconfined uses count in the upper 32 bits, other uses in the lower bits.
     */
    var useCount = 0L
    var shutdownRequested = false

    var queue: ArrayQueue<Task<*>>? = null

    /**
     * Example: one unconfined and one other use give useCount 2^32 + 1.
     */
    fun incrementUseCount(unconfined: Boolean) {
        useCount += if (unconfined) (1L shl 32) else 1L
        // Only a non-unconfined use marks the loop for shutdown.
        if (!unconfined) shutdownRequested = true
    }

    /**
     * Decrements the unconfined part of [useCount] and calls [shutdown] once the loop is no longer
     * used and [shutdownRequested] is set.
     */
    fun decrementUseCount() {
        // Only the unconfined part is taken off; from 2^32 + 1 this leaves 1, so the check below
        // returns without shutting down.
        useCount -= (1L shl 32)
        if (useCount > 0) return
        if (shutdownRequested) shutdown()
    }

    /**
     * No-op by default; subclasses supply the real teardown.
     */
    open fun shutdown() {}


    fun enqueue(task: Task<*>) {
        val queue = queue ?: ArrayQueue<Task<*>>().also { queue = it }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        // The mask wraps the index only while the array length is a power of two; doubling on
        // growth keeps that true.
        queue.tail = (tail + 1) and (elements.size - 1)
        val head = queue.head
        // The queue is full: double the capacity, moving the elements from the head onward to the front
        if (queue.tail == head) {
            // Example: length 4, head 2: slots 2..3 move to 0..1, slots 0..1 to 2..3, then head is
            // 0 and tail 4.
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(newElements, 0, head)
            val currentElements = queue.elements
            val currentHead = queue.head
            currentElements.copyInto(newElements, currentElements.size - currentHead, 0, currentHead)
            queue.elements = newElements
            queue.head = 0
            queue.tail = size
        }
    }

    fun processNextEvent(): Boolean {
        val queue = queue ?: return false
        val head = queue.head
        var task: Task<*>? = null
        // head == tail always means empty, since a full queue is grown inside enqueue.
        if (head != queue.tail) {
            val elements = queue.elements
            val element = elements[head]
            // Clearing the slot drops the queue's reference to a task already taken out.
            elements[head] = null
            queue.head = (head + 1) and (elements.size - 1)
            task = element as Task<*>
        }
        if (task == null) return false
        // Exactly one task runs per call; false means the queue is missing or empty.
        task.run()
        return true
    }

}
