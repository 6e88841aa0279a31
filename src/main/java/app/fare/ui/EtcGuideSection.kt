/*
 * Renders a top-aligned guide block: a localized title, then one CommonGuideRow per
 * caller-supplied sentence, then a fixed caution row from string resources, each followed by an
 * 8dp gap. A themed preview shows it with three sample sentences.
 */
package app.fare.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.fixedSp
import app.resources4.StringIds
import unnamed.RenbezaTheme

@Composable
internal fun EtcGuideSection(
    etcGuideSentences: List<String>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The explicit fontSize, set with fixedSp, overrides whatever size the body2B style
        // carries.
        Text(
            text = stringResource(StringIds.galnemex_etc_guide_title),
            color = RenbezaTheme.colors.neutral1,
            fontSize = 14.fixedSp,
            style = RenbezaTheme.typography.body2B,
        )
        Spacer(Modifier.height(8.dp))
        // With an empty list, the title spacer leads straight to the caution row. Each sentence
        // row brings its own trailing 8dp gap.
        etcGuideSentences.forEach {
            CommonGuideRow(it)
            Spacer(Modifier.height(8.dp))
        }
        // Shown whatever the list holds, and placed last, so it always sits below the caller's
        // sentences.
        CommonGuideRow(stringResource(StringIds.galnemex_booking_payment_info_caution_message_3))
        Spacer(Modifier.height(8.dp))
    }
}

@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        EtcGuideSection(
            etcGuideSentences =
                listOf(
                    "preview test 1",
                    "preview test 2",
                    "preview test 3",
                ),
        )
    }
}
