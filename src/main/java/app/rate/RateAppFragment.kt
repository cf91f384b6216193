/*
 * Dialog that asks for a rating, built from the dialog_rate layout. Its preferences and host
 * listener are set up in onAttach, before onViewCreated wires the two buttons.
 */
package app.rate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.listeners.MultiClickListener
import com.talviria.musicrecorder.voicechanger.R
import prefs.AppPreferences

/**
 * Asks the user to rate the app. "Rate" (MultiClickListener kind 2) stores "rated" and opens the store page; both buttons
 * then hand over to the host's Listener (the editor exits). A plain DialogFragment: the app's
 * BaseDialogFragment is tied to the main screen.
 */
class RateAppFragment : DialogFragment() {
    interface Listener {
        fun handleFromUser()
    }

    /**
     * lateinit, so reading it before onAttach throws. Each attach builds a fresh AppPreferences
     * from the new context.
     */
    lateinit var preference: AppPreferences
    var rateListener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_rate, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        preference = AppPreferences(context)
        // A host that does not implement Listener leaves this null, and the later button then only
        // dismisses.
        rateListener = context as? Listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btn_rate).setOnClickListener(MultiClickListener(2, this))
        view.findViewById<View>(R.id.btn_later).setOnClickListener {
            dismiss()
            rateListener?.handleFromUser()
        }
    }
}
