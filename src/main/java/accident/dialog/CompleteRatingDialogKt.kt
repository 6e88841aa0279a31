/*
 * Shows a bottom-sheet dialog that asks for a star rating and hands it to the caller through a
 * Send or Close button. RatingDialogCustomView keeps its own rating state and reports each change
 * upward. CompleteRatingDialog mirrors that value in a second state and uses it to enable Send and
 * to build the value Send delivers. Both states start at zero, so no rating is sent until the user
 * picks one.
 */
package accident.dialog

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.compose2.rememberThrottled
import app.ratingbar.RenbezaRatingBar
import app.ratingbar.RatingImageConfig
import app.resources8.DrawableResources
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

@Composable
fun CompleteRatingDialog(
    onClickSend: (rating: Float) -> Unit,
    onClickClose: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This copy is updated only through onRatingChanged. Send reads it at click time, so the
    // latest pick is what gets delivered.
    var rating by remember { mutableFloatStateOf(0f) }
    // Back press, drag and outside taps are all turned off, so none of these close the sheet.
    val customProperties = RenbezaBottomSheetDialogProperties(
        dismissOnBackPress = false,
        dismissOnDrag = false,
        dismissOnClickOutside = false
    )
    // onDismissRequest is still passed through, even though the sheet's own dismiss triggers above
    // are disabled.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = customProperties,
    ) {
        // Send stays disabled while rating is 0f, so opening and pressing Send at once does
        // nothing. Both buttons wrap their callbacks in rememberThrottled.
        RenbezaCommonDialogLayout(
            header = {
                RatingDialogCustomView(onRatingChanged = { rating = it })
            },
            actionEnd = {
                RenbezaButtons.PrimaryH52(
                    onClick = rememberThrottled { onClickSend(rating) },
                    modifier = Modifier.weight(1f),
                    enabled = rating > 0f,
                    content = { RenbezaText(text = "보내기") },
                )
            },
            actionStart = {
                RenbezaButtons.OutlinedH52(
                    onClick = rememberThrottled { onClickClose() },
                    modifier = Modifier.weight(1f),
                    content = { RenbezaText(text = "닫기") },
                )
            },
        )
    }
}

@Composable
fun RatingDialogCustomView(
    onRatingChanged: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Local state drives both the bar and its spoken description. It has no initial-value
    // parameter, so it always opens at zero.
    var rating by remember { mutableFloatStateOf(0f) }

    Column(
        modifier = modifier.fillMaxWidth()
            .semantics { isTraversalGroup = false },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(4.dp))
        RenbezaRatingBar(
            modifier = Modifier
                .focusable()
                .semantics {
                    // toInt truncates, so a rating of 3.5 is announced as 3.
                    contentDescription = "별점 총 5점 중 ${rating.toInt()}점"
                    stateDescription = "별점 총 5점 중 ${rating.toInt()}점"
                    // The message below has index 1, so screen readers announce it before this
                    // bar, even though the bar sits above it in the layout.
                    traversalIndex = 2f
                },
            rating = rating,
            ratingImageConfig = RatingImageConfig(
                onResource = DrawableResources.ic_48_rating_on_yellow,
                offResource = DrawableResources.ic_48_rating_off,
                width = 48.0.dp,
                height = 48.0.dp,
            ),
            onRatingChange = {
                rating = it
                onRatingChanged(it)
            },
        )
        Spacer(modifier = Modifier.height(8.dp))
        RenbezaText(
            text = stringResource(BikeStringIds.bike_receipt_rate_message_2),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
                .semantics {
                    traversalIndex = 1f
                },
            style = RenbezaTheme.typography.title2B,
            textAlign = TextAlign.Center,
            color = RenbezaTheme.colors.neutral1,
        )
        Spacer(modifier = Modifier.height(12.dp))
    }
}

/**
 * The preview passes a no-op callback, so picking stars here only changes the view's local state.
 */
@Composable
@Preview(showBackground = true)
private fun RatingDialogCustomViewPreview() {
    RenbezaTheme {
        RatingDialogCustomView(onRatingChanged = {})
    }
}
