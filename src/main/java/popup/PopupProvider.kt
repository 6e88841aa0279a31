package popup

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.kakao.taxi.R

/**
 * The confirm popups of the older parking plugin before an on-site pick: the plus (pass)
 * registration, the automatic settlement, and finding the car first. Each calls [cancel] or [ok].
 */
class PopupProvider {

    fun showPlusPopup(activity: Activity, cancel: () -> Unit, ok: () -> Unit) =
        show(activity, R.string.parking_auto_pass_popup_title, R.string.parking_auto_pass_popup_desc, cancel, ok)

    fun showAutoPopup(activity: Activity, cancel: () -> Unit, ok: () -> Unit) =
        show(activity, R.string.parking_create_auto_pick_popup_title, R.string.parking_on_site_pick_dialog_description, cancel, ok)

    fun showFindMyCarPopup(activity: Activity, cancel: () -> Unit, ok: () -> Unit) =
        show(activity, R.string.parking_find_my_car_title, R.string.parking_find_my_car_description, cancel, ok)

    private fun show(activity: Activity, title: Int, message: Int, cancel: () -> Unit, ok: () -> Unit) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.parking_on_site_pick_dialog_apply) { _, _ -> ok() }
            .setNegativeButton(R.string.parking_on_site_pick_dialog_close) { _, _ -> cancel() }
            .setOnCancelListener { cancel() }
            .show()
    }
}
