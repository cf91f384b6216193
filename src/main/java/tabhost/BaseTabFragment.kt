package tabhost

import app.ui.base.BaseFragment
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity

/**
 * Base of the three tab fragments that MainActivity hosts. Back presses reach the current tab first.
 */
abstract class BaseTabFragment : BaseFragment() {

    /** Null while the fragment is not attached to MainActivity. */
    val mainActivity: MainActivity?
        get() = activity as? MainActivity

    open fun handleBack() {
        mainActivity?.handleBack()
    }
}
