package compose.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogWindowProvider

/**
 * How a [RenbezaDialog] window looks behind its content: [dimAmount] is the dim of the screen
 * behind it, 0 for none.
 */
data class RenbezaDialogProperties(val dimAmount: Float = 0.6f)

/**
 * The design system's centred dialog: [content] in a window over the screen, closed through
 * [onDismissRequest] by back or a tap outside.
 */
@Composable
fun RenbezaDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    properties: RenbezaDialogProperties = RenbezaDialogProperties(),
    content: @Composable () -> Unit,
) {
    Dialog(onDismissRequest = onDismissRequest) {
        (LocalView.current.parent as? DialogWindowProvider)?.window?.setDimAmount(properties.dimAmount)
        Box(modifier = modifier) { content() }
    }
}
