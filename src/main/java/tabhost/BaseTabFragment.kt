package tabhost

import app.ui.base.BaseFragment
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity

/**
 * Base of the three tab fragments that MainActivity hosts. Back presses reach the current tab first.
 */
abstract class BaseTabFragment : BaseFragment() {

    val mainActivity: MainActivity
        get() = requireActivity() as MainActivity

    open fun handleBack() {
        mainActivity.handleBack()
    }
}
