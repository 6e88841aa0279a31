/*
 * Shows the map message dialog for the ReturnFreeImpossibleStation message type and passes the
 * close callback through unchanged.
 */
package app.dialog.composables

import androidx.compose.runtime.Composable
import app.format.MapMessageDialog
import app.format.DriverStateHolder.ReturnFreeImpossibleStation
import unnamed.RenbezaTheme

@Composable
fun ReturnFreeImpossibleStationDialog(
    onClickClose: () -> Unit,
) {
    MapMessageDialog(
        messageType = ReturnFreeImpossibleStation,
        onClickClose = onClickClose,
    )
}

/**
 * Preview wraps the dialog in RenbezaTheme with a no-op close handler.
 */
@Composable
private fun ReturnFreeImpossibleStationDialogPreview() =
    RenbezaTheme {
        ReturnFreeImpossibleStationDialog(onClickClose = {})
    }
