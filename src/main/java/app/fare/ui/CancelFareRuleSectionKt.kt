/*
 * Renders a fare rule as an optional heading, bulleted sentences, a bordered two-column table and
 * more bulleted sentences, top to bottom in one Column. Each table row is boxed by 1dp neutral6
 * dividers: one horizontal line above it, and vertical lines at the left edge, between the columns
 * and at the right edge. A single horizontal divider after the row loop closes the bottom edge.
 * Bullet sentences before and after the table are drawn with CommonGuideRow from this package,
 * each followed by an 8dp gap.
 */
package app.fare.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.fixedSp
import app.model.FareRule
import app.resources4.StringIds
import unnamed.RenbezaTheme

/**
 * With showTitle false, both the heading and the 8dp gap below it are skipped. The sentence blocks
 * and the table are drawn either way.
 */
@Composable
fun CancelFareRuleSection(
    cancelFareRule: FareRule,
    modifier: Modifier = Modifier,
    showTitle: Boolean = true
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (showTitle) {
            Text(
                color = RenbezaTheme.colors.neutral1,
                fontSize = 14.fixedSp,
                style = RenbezaTheme.typography.body2B,
                text = stringResource(id = StringIds.galnemex_cancel_fare_guide_title),
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        // Each sentence gets its own trailing 8dp spacer. The last one also serves as the gap
        // before the table.
        cancelFareRule.aboveSentences.forEach {
            CommonGuideRow(text = it)
            Spacer(modifier = Modifier.height(8.dp))
        }

        // Each row draws only its top border. The next row's top border, or the closing divider
        // after the loop, forms its bottom edge, so horizontal lines never double up.
        cancelFareRule.rows.forEach {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp),
                color = RenbezaTheme.colors.neutral6,
            )
            // IntrinsicSize.Min sizes the row to its tallest child. This lets the fillMaxHeight
            // vertical dividers and the shaded title cell stretch to match a contents cell that
            // wraps onto more lines.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Divider(
                    modifier = Modifier
                        .width(1.dp)
                        .fillMaxHeight(),
                    color = RenbezaTheme.colors.neutral6,
                )
                // The title text sits inside a Row so that the bg2 shading fills the full row
                // height, not just the text's own bounds.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(RenbezaTheme.colors.bg2),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier
                            .padding(horizontal = 11.dp, vertical = 9.dp),
                        color = RenbezaTheme.colors.neutral2,
                        fontSize = 14.fixedSp,
                        style = RenbezaTheme.typography.body2,
                        text = it.title,
                    )
                }
                Divider(
                    modifier = Modifier
                        .width(1.dp)
                        .fillMaxHeight(),
                    color = RenbezaTheme.colors.neutral6,
                )
                // Both columns use weight 1f, so title and contents split evenly whatever width is
                // left after the three 1dp vertical dividers.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 11.dp, vertical = 9.dp),
                    color = RenbezaTheme.colors.neutral2,
                    fontSize = 14.fixedSp,
                    style = RenbezaTheme.typography.body2,
                    text = it.contents,
                )

                Divider(
                    modifier = Modifier
                        .width(1.dp)
                        .fillMaxHeight(),
                    color = RenbezaTheme.colors.neutral6,
                )
            }
        }
        // Closes the table's bottom edge. It is drawn even when there are no rows, leaving a
        // single line between the two sentence blocks.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = RenbezaTheme.colors.neutral6,
        )
        // The 8dp gap here comes before the lower sentences, and the loop below then adds another
        // gap after each sentence.
        Spacer(modifier = Modifier.height(8.dp))
        cancelFareRule.belowSentences.forEach {
            CommonGuideRow(text = it)
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

@Preview
@Composable
private fun PreviewCancelFareRuleSection() {
    RenbezaTheme {
        // The preview passes two one-item lists and an empty list.
        CancelFareRuleSection(cancelFareRule = FareRule(listOf("above"), listOf("below"), emptyList()))
    }
}
