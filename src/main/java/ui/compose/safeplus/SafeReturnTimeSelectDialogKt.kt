/*
 * Composable that builds a time-selection dialog preset to the given hour and minute, connects its
 * cancel, confirm and dismiss listeners to the callbacks, and shows it.
 */
package ui.compose.safeplus

import app.taxi.tiara.SafeReturnTimeDialog
import app.ui.util.showSafely
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

@Composable
fun SafeReturnTimeSelectDialogShow(
    defaultHour: Int,
    defaultMinute: Int,
    onCancel: () -> Unit,
    onConfirm: (Int, Int) -> Unit,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit
) {
    // The listeners forward directly to the callbacks, and confirm passes on the selected hour and
    // minute.
    val dialog = SafeReturnTimeDialog.Builder()
        .setInitValues(defaultHour, defaultMinute)
        .setCancelListener { onCancel() }
        .setConfirmListener { hour, minute -> onConfirm(hour, minute) }
        .setDismissListener { onDismiss() }
        .create(LocalContext.current)
    dialog.showSafely()
}
