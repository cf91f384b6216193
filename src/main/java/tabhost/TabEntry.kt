/*
 * Holds one tab's button, container and fragment factory. The fragment field starts null and is
 * filled once the tab is first opened, which is where the studio tests read it after a tab click.
 */
package tabhost

import android.view.View
import androidx.fragment.app.Fragment
import com.talviria.musicrecorder.voicechanger.framework.bottommenu.BottomMenuButton

/**
 * One tab: its bottom menu button, the container its fragment goes into, and how the fragment is made on first open.
 */
class TabEntry(val button: BottomMenuButton, val container: View, val fragmentProvider: () -> Fragment) {

    @JvmField
    var fragment: Fragment? = null
}
