/*
 * Groups the tab entries with the FragmentManager that places their fragments, and tabs[i] is the
 * tab at index i.
 */
package tabhost

import androidx.fragment.app.FragmentManager

/**
 * The tabs of MainActivity in index order. isActive is false while fragment transactions may not be committed.
 */
class TabController(val fragmentManager: FragmentManager, vararg entries: TabEntry) {

    @JvmField
    val tabs: Array<out TabEntry> = entries

    var isActive = true
}
