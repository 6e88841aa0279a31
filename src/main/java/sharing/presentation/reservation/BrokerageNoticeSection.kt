/*
 * Shows the brokerage notice string as caption text in the theme's neutral colour, inset 20 dp on
 * both sides, with a preview wrapped in RenbezaTheme.
 */
package sharing.presentation.reservation

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources6.StringIds
import compose.widget.text.RenbezaText
import androidx.compose.ui.res.stringResource
import unnamed.RenbezaTheme

@Composable
fun BrokerageNoticeSection(modifier: Modifier = Modifier) {
    RenbezaText(
        modifier = modifier.padding(horizontal = 20.dp),
        text = stringResource(StringIds.sharing_reservation_brokerage_notice_message),
        style = RenbezaTheme.typography.caption1,
        color = RenbezaTheme.colors.neutral4,
    )
}

@Preview
@Composable
private fun BrokerageNoticeSectionPreview() {
    // Needed because the text reads its typography and colours from RenbezaTheme.
    RenbezaTheme {
        BrokerageNoticeSection()
    }
}
