package tabhost

import androidx.fragment.app.FragmentManager

/**
 * The tabs of MainActivity in index order. isActive is false while fragment transactions may not be committed.
 */
class TabController(val fragmentManager: FragmentManager, vararg entries: TabEntry) {

    @JvmField
    val tabs: Array<out TabEntry> = entries

    /** The same entries under the name the track delete listener reads them by. */
    @JvmField
    val tabHolders: Array<out TabEntry> = tabs

    var isActive = true
}
