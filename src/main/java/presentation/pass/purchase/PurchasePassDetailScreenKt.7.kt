package presentation.pass.purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@Preview
@Composable
private fun PassImmediateChangeDialogPreview() {
    RenbezaTheme {
        PassImmediateChangeDialog(
            onAgreeClick = {},
            onCancelClick = {},
            onDismiss = {},
        )
    }
}

@Preview
@Composable
private fun PassReservationChangeDialogPreview() {
    RenbezaTheme {
        PassReservationChangeDialog(
            onAgreeClick = {},
            onCancelClick = {},
            onDismiss = {},
        )
    }
}

@Preview
@Composable
private fun PassSubscriptionPaymentChangeGuideDialogPreview() {
    RenbezaTheme {
        PassSubscriptionPaymentChangeGuideDialog(
            onConfirmClick = {},
            onDismiss = {},
        )
    }
}

@Composable
private fun PolicyDescriptionContent(
    text: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        RenbezaText(
            text = "•",
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )
        RenbezaText(
            text = text,
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
            modifier = Modifier.padding(start = 4.dp)
        )
    }
}

@Composable
private fun PolicyDescriptionContentWithLinkText(
    prefix: String?,
    linkText: String,
    onLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The bullet is its own text with top alignment, so wrapped lines stay indented beside it
        // rather than under it.
        RenbezaText(
            text = "•",
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )
        val annotatedText = buildAnnotatedString {
            // A null prefix renders the link alone. Otherwise the appended space keeps the prefix
            // and the link apart.
            prefix?.let { policyText ->
                withStyle(SpanStyle(color = RenbezaTheme.colors.neutral2)) {
                    append("$policyText ")
                }
            }
            // Only the link text is tagged, so a tap on the prefix matches no annotation and does
            // not call onLinkClick. The tag must equal the one queried in onClick.
            pushStringAnnotation(tag = "linkText", annotation = "linkText")
            withStyle(SpanStyle(color = RenbezaTheme.colors.primary1)) {
                append(linkText)
            }
            // Closes the annotation so its range ends exactly after linkText.
            pop()
        }
        // Querying with start = end = offset returns only annotations that cover the tapped
        // character.
        ClickableText(
            text = annotatedText,
            style = RenbezaTheme.typography.body2,
            modifier = Modifier.padding(start = 4.dp),
            onClick = { offset ->
                annotatedText.getStringAnnotations(tag = "linkText", start = offset, end = offset)
                    .firstOrNull()?.let {
                        onLinkClick()
                    }
            },
        )
    }
}
