/*
 * Shows a bottom-sheet dialog in which the driver sees a passenger's boarding confirmation number,
 * one character per box, along with the car's plate number. ConfirmNumberDialog logs the display
 * once and hosts ConfirmNumberDialogLayout inside the sheet. The layout stacks a title, the digit
 * row drawn by ConfirmNumber, a guide text that is given the digit count, a divider and the plate
 * row. The caller's onDismissRequest serves both for dismissing the sheet and for the confirm
 * button.
 */
package app.claim.dialog2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose2.stringResourceFormat
import app.model.RideStatus
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import driving.DrivingAnalyticsLogger
import resources.StringResources
import androidx.compose.ui.res.stringResource
import unnamed.RenbezaTheme

@Composable
fun ConfirmNumberDialog(
    status: RideStatus,
    plateNumber: String,
    confirmNumber: String,
    onDismissRequest: () -> Unit
) {
    // Keyed on Unit, the effect runs once when the dialog enters composition and is not rerun on
    // recomposition, so a later change of status is not logged again.
    LaunchedEffect(Unit) {
        DrivingAnalyticsLogger.onConfirmNumberDialogShow(status)
    }
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest
    ) {
        ConfirmNumberDialogLayout(
            plateNumber = plateNumber,
            confirmNumber = confirmNumber,
            onDismissRequest = onDismissRequest
        )
    }
}

/**
 * Draws one 68dp square per character, spaced 4dp apart; "128" gives three boxes, 3 × 68 + 2 × 4 =
 * 212dp wide, and an empty string leaves the row empty.
 */
@Composable
private fun ConfirmNumber(confirmNumber: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Iterating the String yields Chars, and "$it" turns each into a one-character string, so
        // every character, not only digits, gets its own box.
        confirmNumber.forEach {
            Box(
                modifier = Modifier
                    .size(68.dp)
                    .background(RenbezaTheme.colors.primary3, RenbezaTheme.shapes.shape4),
                contentAlignment = Alignment.Center
            ) {
                RenbezaText(
                    text = "$it",
                    color = RenbezaTheme.colors.white1,
                    style = TextStyle(fontSize = 48.sp)
                )
            }
        }
    }
}

/**
 * Builds the dialog content without the bottom-sheet host, which lets the preview below render it
 * on its own.
 */
@Composable
private fun ConfirmNumberDialogLayout(
    plateNumber: String,
    confirmNumber: String,
    onDismissRequest: () -> Unit
) {
    RenbezaCommonDialogLayout(
        message = stringResource(StringResources.splyt_on_board_ticket_number_title),
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onDismissRequest,
                modifier = Modifier.weight(1f),
            ) {
                // The confirm button only invokes the same onDismissRequest as the sheet, so the
                // caller cannot tell confirming apart from dismissing.
                RenbezaText(text = stringResource(StringResources.common_confirm))
            }
        }
    ) {
        RenbezaText(
            text = "乗客の搭乗番号の確認",
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.title2,
        )
        Spacer(Modifier.height(12.dp))
        ConfirmNumber(confirmNumber = confirmNumber)
        Spacer(Modifier.height(25.dp))
        // The guide text is given the digit count under the key "n", so "128" passes n = 3, and
        // the formatted result is then passed through toStyledText with StyleDecorator.Bold.
        RenbezaText(
            text = stringResourceFormat(
                StringResources.splyt_match_number_popup_guide_text,
                "n" to confirmNumber.length
            ).toStyledText(StyleDecorator.Bold),
            color = RenbezaTheme.colors.primary1,
            textAlign = TextAlign.Center,
            style = RenbezaTheme.typography.body2
        )
        Spacer(Modifier.height(25.dp))
        Divider(modifier = Modifier.padding(horizontal = 20.dp))
        Spacer(Modifier.height(20.dp))
        // Places the car-number label and the plate text on one line, 24dp apart and centred
        // vertically, with the plate text shifted by 1dp of top padding.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            RenbezaText(
                text = stringResource(StringResources.splyt_driver_info_popup_car_number),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1B,
            )
            Spacer(Modifier.width(24.dp))
            RenbezaText(
                text = plateNumber,
                modifier = Modifier.padding(top = 1.dp),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // A three-character number here shows three boxes and passes n = 3 to the guide text.
    ConfirmNumberDialogLayout(
        plateNumber = "福岡500 い 61-89",
        confirmNumber = "128",
        onDismissRequest = {})
}
