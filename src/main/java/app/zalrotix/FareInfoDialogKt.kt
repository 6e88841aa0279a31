/*
 * Shows a fare rule in a bottom sheet dialog whose only action is an OK button. FareInfoDialog
 * supplies the sheet and its dismissal settings, and FareInfoDialogLayout lays out the title, the
 * fare details and the button inside it.
 */
package app.zalrotix

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.model.FareRule
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme
import com.kakao.taxi.R

@Composable
public fun FareInfoDialog(fareRule: FareRule, onPositiveButtonClick: () -> Unit, onDismissRequest: () -> Unit, modifier: Modifier = Modifier) {
    // Back presses and taps outside the sheet are both turned off, so the OK button, which calls
    // onPositiveButtonClick, is the visible way to close it.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = RenbezaBottomSheetDialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            shouldShowFullContentHeight = true
        ),
        content = {
            FareInfoDialogLayout(
                fareRule = fareRule,
                onPositiveButtonClick = onPositiveButtonClick
            )
        }
    )
}

@Composable
internal fun FareInfoDialogLayout(fareRule: FareRule, onPositiveButtonClick: () -> Unit, modifier: Modifier = Modifier) {
    // The fare section's weight(1f, false) does not force it to fill the space, so short details
    // keep their own height while long ones are capped at the space left and then scroll.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        title = stringResource(R.string.splyt_onboard_fare_info_popup_title),
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onPositiveButtonClick,
                modifier = Modifier.weight(1f)
                    .semantics {
                        // This makes accessibility services announce the control as a button.
                        role = Role.Button
                    }
            ) {
                // This is the platform's own localized OK label.
                Text(text = stringResource(android.R.string.ok))
            }
        },
        footer = {
            // The fare details scroll inside the dialog when they don't fit
            FareInfoDialogSection(
                fareRule = fareRule,
                modifier = Modifier.weight(1f, false).padding(horizontal = 20.dp, vertical = 8.dp)
                    .verticalScroll(rememberScrollState())
            )
        }
    )
}
