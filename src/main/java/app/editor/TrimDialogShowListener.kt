/*
 * When the trim bottom-sheet dialog is shown, looks up its design_bottom_sheet container and
 * stores that container's BottomSheetBehavior on the fragment. It then expands the sheet and
 * registers the fragment's sheetCallback, which the fragment removes again in onDestroy. The !!
 * throws if the shown layout lacks that container.
 */
package app.editor

import android.content.DialogInterface
import android.widget.FrameLayout
import com.talviria.musicrecorder.voicechanger.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class TrimDialogShowListener(val fragment: TrimMusicDialogFragment) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        with(fragment) {
            val dialog = di as BottomSheetDialog
            val sheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            bottomBehavior = BottomSheetBehavior.from(sheet)
            bottomBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            bottomBehavior?.addBottomSheetCallback(sheetCallback)
        }
    }
}
