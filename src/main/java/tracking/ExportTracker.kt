/*
 * A process-wide counter held in one instance that is created eagerly. It starts at zero, and only
 * onExportHandled() can change it, because the setter is private.
 */
package tracking

/** Counts the exports whose result the editor has handled in this process. */
class ExportTracker private constructor() {
    var handledExports = 0
        private set

    fun onExportHandled() {
        handledExports++
    }

    companion object {
        private val instance = ExportTracker()

        @JvmStatic
        fun getInstance(): ExportTracker = instance
    }
}
