/*
 * Declares how a vertical popup is shown over an activity; onDismiss defaults to a no-op.
 */
package app.popup2

import androidx.activity.ComponentActivity
import app.displaycategory.VerticalPopup

interface PopupDisplayer {
    fun showPopupDialog(
        activity: ComponentActivity,
        popup: VerticalPopup,
        displayCategoryName: String,
        onDismiss: () -> Unit = {}
    )
}
