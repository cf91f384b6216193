/*
 * Dispatches a click by kind to one of four actions: subscribing from the premium screen, passing
 * the studio's multi-select checkbox state to the visible track tab, dismissing a QualityDialog,
 * or opening the main activity's side menu. Any kind other than 0, 1 and 2 takes the last branch,
 * and target must be the type that branch casts to.
 */
package app.listeners

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.viewpager.widget.ViewPager
import app.alrolio.StudioFragment
import app.notification.QualityDialog
import app.voicechanger.VoiceChangerFragment
import com.talviria.musicrecorder.voicechanger.R
import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateActivity
import tracks.BaseTrackFragment
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity

class OptionClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // PremiumUpdateActivity buy monthly plan
            0 -> {
                val activity: PremiumUpdateActivity = target as PremiumUpdateActivity
                val monthlyPlans = activity.viewModel.product.value
                // The subscription starts only once the view model's product value has loaded;
                // while it is null the click is ignored.
                if (monthlyPlans != null) {
                    activity.viewModel.handleSubscribe(activity, "com.amazingmusiceffect.pro")
                }
            }

            // StudioFragment multi-select checkbox
            1 -> {
                val fragment: StudioFragment = target as StudioFragment
                val adapter = fragment.tabAdapter
                // The visible page comes from the pager's current item. The checkbox is then found
                // by id in the fragment's view, not taken from v, and its current checked state is
                // handed to that page.
                val selectedFragment = if (adapter != null) {
                    val pager: ViewPager = fragment.requireView().findViewById(R.id.viewpager)
                    adapter.getPage(pager.currentItem)
                } else {
                    null
                }
                (selectedFragment as BaseTrackFragment).onVisibilityChanged(
                    fragment.requireView().findViewById<AppCompatCheckBox>(R.id.checkbox_multi)
                        .isChecked
                )
            }

            // QualityDialog dismiss
            2 -> { (target as QualityDialog).dismiss() }

            // VoiceChanger open menu
            else -> {
                val activity: MainActivity? = (target as VoiceChangerFragment).getMainActivity()
                if (activity != null) {
                    // The menu opens only when the fragment has a MainActivity whose slidingMenu
                    // is non-null; otherwise nothing happens.
                    activity.slidingMenu?.openMenu(0)
                }
            }
        }
    }
}
