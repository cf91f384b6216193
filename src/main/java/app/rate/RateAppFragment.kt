package app.rate

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.talviria.musicrecorder.voicechanger.R
import prefs.AppPreferences

/**
 * Asks the user to rate the app. "Rate" stores "rated" and opens the store page; both buttons
 * then hand over to the host's Listener (the editor exits). A plain DialogFragment: the app's
 * BaseDialogFragment is tied to the main screen.
 */
class RateAppFragment : DialogFragment() {
    interface Listener {
        fun handleFromUser()
    }

    lateinit var preference: AppPreferences
    var rateListener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_rate, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        preference = AppPreferences(context)
        rateListener = context as? Listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btn_rate).setOnClickListener { rate() }
        view.findViewById<View>(R.id.btn_later).setOnClickListener {
            dismiss()
            rateListener?.handleFromUser()
        }
    }

    /** Opens the store page and dismiss. */
    private fun rate() {
        // The flag is saved before any launch, so it stays set even if neither store
        // intent can be opened.
        preference.sharedPreferences.edit().putBoolean("rated", true).apply()
        val appPackageName: String = requireActivity().packageName
        try {
            // If no app handles the market scheme, the catch retries with the
            // https-less web store URL.
            val uri: Uri = Uri.parse("market://details?id=$appPackageName")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            )
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
        dismiss()
        // Only runs when a listener is set; the fragment is already dismissed by the
        // line above.
        rateListener?.handleFromUser()
    }
}
