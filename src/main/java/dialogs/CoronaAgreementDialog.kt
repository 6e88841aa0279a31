package dialogs

import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import com.kakao.taxi.R

/**
 * The agreement popup shown before a splyt booking: its text goes in corona_text, and agreeing
 * runs [onAgree]; closing only dismisses.
 */
fun standardDialog(activity: Activity, onAgree: () -> Unit): Dialog =
    AlertDialog.Builder(activity)
        .setView(R.layout.splyt_dialog_corona_agreement)
        .setPositiveButton(R.string.base_confirm) { _, _ -> onAgree() }
        .setNegativeButton(R.string.base_close, null)
        .create()
        .also { it.create() }
