/*
 * Wraps the default SharedPreferences of the given context, so every instance reads and writes the
 * same store.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/** The app's default preferences (keys such as "rated" and "export_success"). */
class AppPreferences(context: Context) {
    val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
