/*
 * Shows a bottom-sheet dialog with an info icon, a title, a message, a checkbox and one primary
 * button, and reports the checkbox state when the button is pressed. The public composable hosts
 * the private layout inside the bottom sheet and forwards dismissal requests to the caller. The
 * layout keeps the checkbox state itself, and the button's click lambda only calls onPositiveClick
 * with that state, so closing the sheet afterwards is up to the caller.
 */
package app.billing.shareDialog

import com.kakao.taxi.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import app.resources8.StringIds
import checkbox.RenbezaCheckboxs
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons

@Composable
fun DorreLixInfoDialog(
    onPositiveClick: (Boolean) -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied to the sheet, while the inner layout keeps its default
    // Modifier.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier
    ) {
        DorreLixInfoDialogLayout(
            onPositiveClick = onPositiveClick
        )
    }
}

@Composable
private fun DorreLixInfoDialogLayout(
    onPositiveClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts unchecked each time the layout enters composition; plain remember does not keep the
    // value across configuration changes.
    var isChecked by remember { mutableStateOf(false) }
    // The button lambda reads isChecked when it is clicked, so toggling the box and then pressing
    // the button passes true.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        header = {
            Image(painterResource(DrawableResources.ic_48_info_spot), null)
        },
        title = stringResource(StringIds.home_family_billing_info_dialog_title),
        message = stringResource(StringIds.home_family_billing_info_dialog_subtitle),
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                modifier = Modifier.weight(1f),
                onClick = {
                    onPositiveClick(isChecked)
                },
            ) {
                Text(text = stringResource(R.string.home_family_billing_info_dialog_button))
            }
        },
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RenbezaCheckboxs.Blue(
                checked = isChecked,
                onCheckedChange = { isChecked = it },
            ) {
                Text(text = stringResource(R.string.home_family_billing_info_dialog_check_text))
            }
            // Adds 8 dp of space below the checkbox, inside the content column.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
