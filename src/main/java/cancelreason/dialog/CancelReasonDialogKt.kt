/*
 * Shows a bottom sheet listing cancellation reasons and reports the tapped reason to the caller
 * through onItemClick. The public dialog wraps a private layout in a sheet, and the layout emits
 * one full-width clickable row per entry in dialog.cancelReasons, highlighting the entry equal to
 * selectedCancelReason. Selection is read only from the passed dialog object, so the highlight
 * moves only when the caller supplies an updated dialog after a click. A preview renders the
 * layout inside the theme with a default-constructed dialog.
 */
package cancelreason.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.StringIds
import app.resources8.DrawableResources
import booking.cancellation.CancelReasonState
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import unnamed.RenbezaTheme

@Composable
fun CancelReasonDialog(
    dialog: CancelReasonState.CancelReasonDialog,
    onItemClick: (app.model3.CancelPolicy.CancelReason) -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Back press and outside taps are both turned off, so neither closes the sheet, and full
    // content height is requested through the properties.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = RenbezaBottomSheetDialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            shouldShowFullContentHeight = true
        )
    ) {
        // The caller's modifier is already applied to the sheet, so the layout receives a fresh
        // Modifier instead of applying it a second time.
        CancelReasonDialogLayout(dialog, onItemClick, Modifier)
    }
}

@Composable
private fun CancelReasonDialogLayout(
    dialog: CancelReasonState.CancelReasonDialog,
    onItemClick: (app.model3.CancelPolicy.CancelReason) -> Unit,
    modifier: Modifier = Modifier
) {
    // Rows are produced lazily from dialog.cancelReasons; an empty list emits no rows under the
    // title.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        title = stringResource(StringIds.galnemex_booking_cancel_reason_dialog_title),
        listContent = {
            items(dialog.cancelReasons) { reason ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onItemClick(reason) }
                        .padding(horizontal = 20.dp, vertical = 17.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives the title all width left after the 16dp spacer and 24dp
                    // mark. Selection is an equality check, so every reason equal to
                    // selectedCancelReason is highlighted.
                    Text(
                        text = reason.title,
                        modifier = Modifier.weight(1f),
                        color = if (dialog.selectedCancelReason == reason) {
                            RenbezaTheme.colors.primary1
                        } else {
                            RenbezaTheme.colors.neutral1
                        },
                        style = RenbezaTheme.typography.body1
                    )

                    Spacer(Modifier.width(16.dp))

                    // Check mark for the selected reason; an equally sized gap otherwise keeps rows aligned
                    if (dialog.selectedCancelReason == reason) {
                        Image(
                            painter = painterResource(DrawableResources.ic_24_check_on),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp)
                        )
                    } else {
                        Spacer(Modifier.size(24.dp))
                    }
                }
            }
        }
    )
}

@Composable
private fun Preview() {
    // The theme wrapper is required because the rows read RenbezaTheme colors and typography.
    RenbezaTheme {
        CancelReasonDialogLayout(
            dialog = CancelReasonState.CancelReasonDialog(),
            onItemClick = {}
        )
    }
}
