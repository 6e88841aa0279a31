package dialog

import android.app.Activity
import app.dialog2.showAgeSelectDialog

/**
 * The driver age question of the older rent-a-car screens: under 26 or 26 and over; finishDialog
 * runs whenever the dialog closes, chosen or not.
 */
object DriverAgeDialogHelper {
    fun showAgeSelectDialog(
        activity: Activity,
        selectLess: () -> Unit,
        selectGreat: () -> Unit,
        finishDialog: () -> Unit
    ) {
        activity.showAgeSelectDialog(
            onClickUnder25 = selectLess,
            onClickUpper26 = selectGreat,
            onDismiss = finishDialog
        )
    }
}
