package tabhost

import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment
import com.google.android.gms.ads.nativead.NativeAd
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity

/**
 * Base of the three tab fragments that MainActivity hosts. Back presses reach the current tab first, and each tab
 * shows MainActivity's native ad in its own slot once the ad request has ended.
 */
abstract class BaseTabFragment : BaseFragment(), MainActivity.AdLoadListener {

    /** Null while the fragment is not attached to MainActivity. */
    val mainActivity: MainActivity?
        get() = activity as? MainActivity

    open fun handleBack() {
        mainActivity?.handleBack()
    }

    open fun showNativeAd(nativeAd: NativeAd) {
    }

    open fun hideNativeAd() {
    }

    override fun onNativeAd(ad: NativeAd) = showNativeAd(ad)

    override fun onAdLoaded() = hideNativeAd()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val main = mainActivity ?: return
        // A request that already ended calls no listener again, so its result is read here.
        if (main.isAdLoaded) {
            main.adManager?.let { showNativeAd(it) } ?: hideNativeAd()
        } else {
            main.adListeners.add(this)
        }
    }

    override fun onDestroyHook() {
        mainActivity?.adListeners?.remove(this)
    }
}
