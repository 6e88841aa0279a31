/*
 * Shows a yes/no bottom sheet whose title is StringIds.base_search_far_origin and whose buttons
 * hand control straight back to the caller. DistanceToWarnDialog sets up the sheet and passes its
 * two click callbacks down to DistanceToWarnDialogLayout, which builds the title and buttons, and
 * the preview renders that layout alone. No state is kept here, so the caller decides what happens
 * after a click.
 */
package app.zalrotix

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import app.resources8.StringIds
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import unnamed.RenbezaTheme
import renbeza.button.RenbezaButtons

@Composable
public fun DistanceToWarnDialog(
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Outside taps and drags are turned off, so neither closes the sheet, but onDismissRequest is
    // still handed over for any dismiss path the sheet itself raises.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = RenbezaBottomSheetDialogProperties(
            dismissOnClickOutside = false,
            dismissOnDrag = false,
            shouldShowFullContentHeight = true,
        ),
    ) {
        DistanceToWarnDialogLayout(
            onPositiveButtonClick = onPositiveButtonClick,
            onNegativeButtonClick = onNegativeButtonClick,
        )
    }
}

/**
 * Private IDE preview with empty callbacks, so tapping its buttons has no effect.
 */
@Composable
@Preview
private fun Preview() {
    RenbezaTheme {
        // The preview shows the layout without the sheet. RenbezaTheme still wraps it so the
        // theme colours and typography resolve.
        DistanceToWarnDialogLayout(
            onPositiveButtonClick = {},
            onNegativeButtonClick = {},
        )
    }
}

/**
 * Kept internal and separate from the sheet so the preview can render it. actionEnd gets the
 * primary yes button and actionStart the outlined no button.
 */
@Composable
internal fun DistanceToWarnDialogLayout(
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both buttons use weight 1f, so they share the space equally.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        title = stringResource(StringIds.base_search_far_origin),
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onPositiveButtonClick,
                // Expose the button role to accessibility services
                modifier = Modifier
                    .weight(1f)
                    .semantics { role = Role.Button },
            ) {
                // Both button labels use typography body2, so the two sides match in size.
                compose.widget.text.RenbezaText(
                    text = stringResource(StringIds.base_yes),
                    style = RenbezaTheme.typography.body2,
                )
            }
        },
        actionStart = {
            RenbezaButtons.OutlinedH52(
                onClick = onNegativeButtonClick,
                modifier = Modifier
                    .weight(1f)
                    .semantics { role = Role.Button },
            ) {
                compose.widget.text.RenbezaText(
                    text = stringResource(StringIds.base_no),
                    style = RenbezaTheme.typography.body2,
                )
            }
        },
    )
}
