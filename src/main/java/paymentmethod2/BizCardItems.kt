/*
 * Draws a fixed-size dark card with a bold title above a one-line pill-shaped badge, plus a
 * preview that renders it inside the app theme. The card merges its children's semantics, so
 * accessibility treats the title and badge as one node. The caller's modifier goes on the Card,
 * outside the fixed 232 by 128 dp box.
 */
package paymentmethod2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import compose.widget.text.RenbezaText
import app.compose2.fixedFontSize
import unnamed.RenbezaTheme

/**
 * Private, so only BizCardItem uses this card fill.
 */
private val CardBackgroundColor = Color(0xFF29364D)

@Composable
fun BizCardItem(
    cardTitle: String,
    badgeText: String,
    modifier: Modifier = Modifier,
) {
    // The empty semantics block adds no label of its own; mergeDescendants only groups the two
    // texts. Elevation 0 keeps the card flat.
    Card(
        modifier = modifier.semantics(mergeDescendants = true) { },
        shape = RenbezaTheme.shapes.shape12,
        elevation = 0.dp,
    ) {
        // The size is fixed, so longer text does not enlarge the card.
        Box(
            modifier = Modifier
                .size(width = 232.dp, height = 128.dp)
                .background(CardBackgroundColor),
            contentAlignment = Alignment.TopStart
        ) {
            // Aligning the Column to BottomStart overrides the Box's TopStart for this child. The
            // content sits 16 dp in from the bottom-left corner, and a wrapping title pushes it
            // upward.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                RenbezaText(
                    text = cardTitle,
                    style = RenbezaTheme.typography.body2B,
                    color = RenbezaTheme.colors.white1,
                    fontSize = 14.dp.fixedFontSize()
                )

                Spacer(Modifier.height(4.dp))

                // Background comes before padding, so the pill fill also covers the 8 by 4 dp
                // inset around the text. A long badge is cut to one line ending in an ellipsis.
                RenbezaText(
                    modifier = Modifier
                        .background(
                            shape = RenbezaTheme.shapes.shape12,
                            color = RenbezaTheme.colors.neutral4
                        )
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    text = badgeText,
                    style = RenbezaTheme.typography.caption2,
                    color = RenbezaTheme.colors.white1,
                    overflow = TextOverflow.Ellipsis,
                    fontSize = 10.dp.fixedFontSize(),
                    maxLines = 1,
                )
            }
        }
    }
}

@Preview
@Composable
private fun BizCardPreview() {
    // The theme wrapper is needed because the card reads shapes, colors and typography from
    // RenbezaTheme.
    unnamed.RenbezaTheme {
        BizCardItem(cardTitle = "기업 자동결제", badgeText = "기업 자동결제")
    }
}
