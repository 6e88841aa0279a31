/*
 * Asks for a flight number in a bottom sheet that tapping outside or dragging cannot close. The
 * sheet wraps a layout holding a title, a single-line text field and two buttons. The field's text
 * lives in local Compose state, seeded from the initial number. The confirm button hands the
 * current text to the caller, and the other button calls the dismiss callback.
 */
package app.booking.flightnumber

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources4.StringIds
import com.kakao.taxi.R
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import textfield.RenbezaTextField
import unnamed.RenbezaTheme

@Composable
fun EnterFlightNumberDialog(
    initialFlightNumber: String?,
    onEnterFlightNumberClick: (String) -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // With outside taps and drags turned off, the start button is the shown way to close the
    // sheet.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = RenbezaBottomSheetDialogProperties(
            dismissOnClickOutside = false,
            dismissOnDrag = false
        )
    ) {
        // The caller's modifier is applied to the sheet, so the layout gets a fresh Modifier.
        EnterFlightNumberDialogLayout(
            initialFlightNumber = initialFlightNumber,
            onEnterFlightNumberClick = onEnterFlightNumberClick,
            onDismissRequest = onDismissRequest,
            modifier = Modifier
        )
    }
}

/**
 * Holds the typed text and keeps the field focused; the confirm button stays disabled while the
 * text is blank or whitespace only.
 */
@Composable
private fun EnterFlightNumberDialogLayout(
    initialFlightNumber: String?,
    onEnterFlightNumberClick: (String) -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on initialFlightNumber: a new initial value resets the field, while the same value
    // keeps edits across recompositions.
    var flightNumber by remember(initialFlightNumber) {
        // The cursor starts at the end of the text: "1234" puts it at 4, and null gives empty text
        // with the cursor at 0.
        mutableStateOf(
            TextFieldValue(
                text = initialFlightNumber.orEmpty(),
                selection = TextRange(initialFlightNumber?.length ?: 0)
            )
        )
    }

    val windowInfo = LocalWindowInfo.current
    val textFieldFocusRequester = remember { FocusRequester() }
    // Focus the text field whenever the window gains focus
    LaunchedEffect(windowInfo) {
        // snapshotFlow emits whenever window focus changes, so the field is refocused each time
        // the window regains focus; losing focus is ignored.
        snapshotFlow { windowInfo.isWindowFocused }.collect { isWindowFocused ->
            if (isWindowFocused) {
                textFieldFocusRequester.requestFocus()
            }
        }
    }

    // The footer field is limited to one line and 20 characters.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        title = stringResource(StringIds.galnemex_booking_flight_number_input_dialog_title),
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                content = { BasicText(text = stringResource(R.string.booking_flight_number_enter_flight_number)) },
                onClick = { onEnterFlightNumberClick(flightNumber.text) },
                modifier = Modifier.weight(1f),
                enabled = flightNumber.text.isNotBlank()
            )
        },
        actionStart = {
            RenbezaButtons.OutlinedH52(
                content = { BasicText(text = stringResource(R.string.wt_locateGlobally_rsbtwallet_regionmgr_dialog_cta_button02)) },
                onClick = onDismissRequest,
                modifier = Modifier.weight(1f)
            )
        },
        footer = {
            RenbezaTextField(
                value = flightNumber,
                onValueChange = { flightNumber = it },
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .focusRequester(textFieldFocusRequester),
                supportingText = {},
                maxLines = 1,
                maxLength = 20,
                singleLine = true,
            )
        }
    )
}

@Preview
@Composable
private fun Preview() = RenbezaTheme {
    // Previews the layout alone, without the sheet, with a prefilled number.
    EnterFlightNumberDialogLayout(
        initialFlightNumber = "1234",
        onEnterFlightNumberClick = {},
        onDismissRequest = {}
    )
}
