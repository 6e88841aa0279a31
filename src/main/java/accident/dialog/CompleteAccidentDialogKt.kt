/*
 * Shows a bottom sheet telling the user an accident report was received, with its receipt number
 * and two actions. The public CompleteAccidentDialog wraps a private view in a bottom sheet whose
 * back-press, outside-tap and drag dismissal are all switched off. The view fills a common dialog
 * layout with a tinted warning icon, a title and message from string resources, a bordered card
 * pairing a label with insuranceKey, and two buttons wired straight to the caller's callbacks. No
 * state is kept here, so callers decide what each click does and when the sheet goes away.
 */
package accident.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.compose2.fixedFontSize
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import app.resources8.DrawableResources
import unnamed.RenbezaTheme

/**
 * Entry point for callers; onDismissRequest goes only to the sheet, while the two button callbacks
 * go to the inner view.
 */
@Composable
fun CompleteAccidentDialog(
    insuranceKey: String,
    onClickReception: () -> Unit,
    onClickCancel: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = RenbezaBottomSheetDialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            dismissOnDrag = false,
        ),
    ) {
        CompleteAccidentDialogView(
            insuranceKey = insuranceKey,
            onClickReception = onClickReception,
            onClickCancel = onClickCancel,
        )
    }
}

/**
 * Renders the inner view without the sheet wrapper, using a sample key and no-op clicks.
 */
@Composable
private fun CompleteAccidentDialogPreview() {
    CompleteAccidentDialogView(
        insuranceKey = "ABCD-1234",
        onClickReception = { },
        onClickCancel = { },
    )
}

/**
 * Stateless body; the modifier is applied to the common layout, not to the receipt card.
 */
@Composable
private fun CompleteAccidentDialogView(
    insuranceKey: String,
    onClickReception: () -> Unit,
    onClickCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    RenbezaCommonDialogLayout(
        modifier = modifier,
        header = {
            Image(
                painter = painterResource(DrawableResources.ic_48_warning),
                contentDescription = null,
                colorFilter = ColorFilter.tint(RenbezaTheme.colors.white1),
            )
        },
        title = stringResource(BikeStringIds.bike_kickboard_accident_received_title),
        message = stringResource(BikeStringIds.bike_kickboard_accident_received_description),
        footer = {
            Card(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .padding(top = 12.dp)
                    .fillMaxWidth(),
                shape = RenbezaTheme.shapes.shape4,
                backgroundColor = RenbezaTheme.colors.bg2,
                border = BorderStroke(1.dp, RenbezaTheme.colors.neutral6),
                elevation = 0.dp,
            ) {
                // The label has weight(1f), so it is measured after the key and gets the leftover
                // width. A long label is therefore cut to one line with an ellipsis, while the key
                // keeps its full width at the right edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(BikeStringIds.bike_accident_receipt_number),
                        modifier = Modifier.weight(1f),
                        color = RenbezaTheme.colors.neutral2,
                        style = RenbezaTheme.typography.body1.copy(fontSize = 16.dp.fixedFontSize()),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // The key is shown exactly as passed, with no formatting, and an empty key
                    // leaves the right side blank.
                    Text(
                        text = insuranceKey,
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.title2B.copy(fontSize = 20.dp.fixedFontSize()),
                    )
                }
            }
        },
        actionEnd = {
            RenbezaButtons.WarningH52(
                onClick = onClickReception,
                modifier = Modifier.weight(1f),
            ) {
                // The warning-styled button calls onClickReception directly.
                Text(text = stringResource(com.kakao.taxi.R.string.bike_accident_button_received))
            }
        },
        actionStart = {
            RenbezaButtons.OutlinedH52(
                onClick = onClickCancel,
                modifier = Modifier.weight(1f),
            ) {
                // The outlined button calls onClickCancel directly.
                Text(text = stringResource(com.kakao.taxi.R.string.bike_accident_button_cancel))
            }
        },
    )
}
