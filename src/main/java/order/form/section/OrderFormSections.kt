/*
 * Draws a full-width row of secondary-colour body text preceded by a dash bullet, and offers a
 * preview composable showing one sample line.
 */
package order.form.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@Composable
fun FendaRoInfoSection(
    info: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, with full width added to it.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The bullet is decorative and hidden from accessibility services
        RenbezaText(
            text = "-",
            modifier = Modifier
                .align(Alignment.Top)
                .clearAndSetSemantics { },
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )

        // Keeps a fixed 4 dp gap between bullet and text.
        Spacer(modifier = Modifier.width(4.dp))

        // The text usually sets the row height, so centring it fills the row while the top-aligned
        // dash stays beside its first line.
        RenbezaText(
            text = info,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )
    }
}

@Composable
private fun PreviewFendaRoInfoSection() {
    // Renders the section with a fixed sample sentence.
    FendaRoInfoSection(
        info = "귀금속 및 배상 한도를 초과하는 고가 물품은 접수가 불가합니다."
    )
}
