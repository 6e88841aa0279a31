package popup

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.kakao.parking.domain.model.OnSitePopup
import com.kakao.taxi.R

/**
 * Shows the on-site popup a parking screen is handed: the pass (plus) application for one in/out
 * log, or the automatic settlement for the logs found; [onClick] runs on its apply button. None
 * and Pre show nothing.
 */
class OnSitePopupHelper {

    fun show(context: Context, onSitePopup: OnSitePopup, onClick: () -> Unit) {
        if (context is Activity && context.isFinishing) return
        val (title, message) = when (onSitePopup) {
            is OnSitePopup.Plus -> R.string.parking_auto_pass_popup_title to R.string.parking_auto_pass_popup_desc
            is OnSitePopup.Auto -> R.string.parking_create_auto_pick_popup_title to R.string.parking_on_site_pick_dialog_description
            is OnSitePopup.Pre, OnSitePopup.None -> return
        }
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.parking_on_site_pick_dialog_apply) { _, _ -> onClick() }
            .setNegativeButton(R.string.parking_on_site_pick_dialog_close, null)
            .show()
    }

    /**
     * As [show], for a screen that was about to reserve: the close button goes on with the
     * reservation ([onReserve]) instead of only closing.
     */
    fun show(context: Context, onSitePopup: OnSitePopup, onReserve: () -> Unit, onClick: () -> Unit) {
        if (context is Activity && context.isFinishing) return
        val (title, message) = when (onSitePopup) {
            is OnSitePopup.Plus -> R.string.parking_auto_pass_popup_title to R.string.parking_auto_pass_popup_desc
            is OnSitePopup.Auto -> R.string.parking_create_auto_pick_popup_title to R.string.parking_on_site_pick_dialog_description
            is OnSitePopup.Pre, OnSitePopup.None -> return
        }
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.parking_on_site_pick_dialog_apply) { _, _ -> onClick() }
            .setNegativeButton(R.string.parking_on_site_pick_dialog_close) { _, _ -> onReserve() }
            .show()
    }
}
