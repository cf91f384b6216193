/*
 * Routes a click to one of several screen actions chosen by kind, casting target to the type that
 * branch expects. Kinds 0 to 4 each have their own branch, and any other value dismisses a
 * NotifyPermissionDialog. One class serves unrelated screens, so kind and target must be paired to
 * match. The longest branch deletes the tracks listed on the studio's visible tab. On Android R
 * and later it asks the system for consent when needed; on older versions it shows the app's own
 * confirm dialog.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import app.editor.EffectAdapter
import app.editor.MediaDeleteRequester
import app.main.listeners.DeleteTracksListener
import app.alrolio.StudioFragment
import app.notification.NotifyPermissionDialog
import app.rate.RateAppFragment
import app.util.DialogUtils
import com.talviria.musicrecorder.voicechanger.R
import com.talviria.musicrecorder.voicechanger.screen.Premium.PremiumUpdateActivity
import tracks.BaseTrackFragment
import com.talviria.musicrecorder.voicechanger.screen.audiopicker.folder.FolderActivity
import com.talviria.musicrecorder.voicechanger.screen.main.MainActivity

class MultiClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // PremiumUpdateActivity back
            0 -> { (target as PremiumUpdateActivity).onBackPressed() }

            // FolderActivity back
            1 -> { (target as FolderActivity).onBackPressed() }

            // RateApp: open the store page and dismiss
            2 -> {
                with(target as RateAppFragment) {
                    // The rated flag is written before the store is opened, so it stays set even
                    // when neither intent can be started.
                    preference.sharedPreferences.edit().putBoolean("rated", true).apply()
                    val appPackageName: String = requireActivity().packageName
                    try {
                        // The market scheme needs an installed app that handles it; if none
                        // resolves it, startActivity throws ActivityNotFoundException and the web
                        // URL below is tried.
                        val uri: Uri = Uri.parse("market://details?id=$appPackageName")
                        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                        // These flags keep the store page out of this app's history and open it as
                        // a separate task and document, so returning lands back where the user
                        // was.
                        goToMarket.addFlags(
                            Intent.FLAG_ACTIVITY_NO_HISTORY or
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        )
                        startActivity(goToMarket)
                    } catch (e: ActivityNotFoundException) {
                        // With no browser either, the dialog just closes.
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                                )
                            )
                        } catch (ignored: ActivityNotFoundException) {
                        }
                    }
                    // Dismiss and the listener callback run on every path, whether or not a store
                    // page actually opened.
                    dismiss()
                    rateListener?.handleFromUser()
                }
            }

            3 -> {
                val adapter: EffectAdapter = target as EffectAdapter
                // Shows the activity's premium dialog with 2 as its argument; the clicked view is
                // not used.
                adapter.activity.showPremiumDialog(2)
            }

            // Delete multi-tracks
            4 -> {
                val fragment: StudioFragment = target as StudioFragment
                // With no tab adapter yet, the click does nothing.
                val adapter = fragment.tabAdapter
                if (adapter != null) {
                    val pager: ViewPager = fragment.requireView().findViewById(R.id.viewpager)
                    val selectedFragment =
                        adapter.getPage(pager.currentItem) as BaseTrackFragment
                    val listTrack = selectedFragment.getTrackList()
                    if (listTrack.isEmpty()) {
                        val toast: Toast = Toast.makeText(fragment.requireContext(), R.string.msg_multi_no_item, Toast.LENGTH_SHORT)
                        // When toast.view is null, the background and white text steps are skipped
                        // and the default toast still shows.
                        toast.view?.setBackgroundResource(R.drawable.bg_toast)
                        val text = toast.view?.findViewById<TextView>(android.R.id.message)
                        text?.setTextColor(Color.WHITE)
                        toast.show()
                    } else {
                        val activity: MainActivity = fragment.activity as MainActivity
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // Each track id becomes an item URI in the external audio collection;
                            // for example, id 42 gives that collection URI with /42 appended.
                            val uris = listTrack.map { track ->
                                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, track.id)
                            }.toCollection(arrayListOf())
                            MediaDeleteRequester.requestDelete(activity.contentResolver, uris)
                            val cr = activity.contentResolver
                            // Only the uris without write permission need a delete request
                            val needRequest = uris.filter { uri ->
                                activity.checkUriPermission(
                                    uri,
                                    Binder.getCallingPid(),
                                    Binder.getCallingUid(),
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                ) != PackageManager.PERMISSION_GRANTED
                            }.toCollection(arrayListOf())
                            if (needRequest.isNotEmpty()) {
                                val intentSender = MediaStore.createDeleteRequest(cr, needRequest).intentSender
                                // The system consent dialog sends its answer to the activity's
                                // result callback under request code 16.
                                activity.startIntentSenderForResult(intentSender, 16, null, 0, 0, 0)
                            } else {
                                // The app may write every one of them (its own files): no system
                                // consent to ask, its own confirmation as below Android R.
                                DialogUtils.showConfirmDialog(
                                    activity,
                                    activity.getString(R.string.confirm_delete),
                                    activity.getString(R.string.delete_message),
                                    DeleteTracksListener(listTrack, activity)
                                )
                            }
                        } else {
                            // Below Android R the app asks through its own dialog, and
                            // DeleteTracksListener gets the track list to act on once the user
                            // confirms.
                            DialogUtils.showConfirmDialog(
                                activity,
                                activity.getString(R.string.confirm_delete),
                                activity.getString(R.string.delete_message),
                                DeleteTracksListener(listTrack, activity)
                            )
                        }
                    }
                }
            }

            // Notify permission dialog dismiss
            else -> { (target as NotifyPermissionDialog).dismiss() }
        }
    }
}
