/*
 * Shows a review tag in body2 style with 16dp horizontal and 12dp vertical padding, formatted with
 * applyHighlightAndBold or applyHighlight according to isNeedBold.
 */
package ui.poidetail.item

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.design.typography.TypographyTokens
import app.review2.CompositePoiElectroInfo
import app.ui.compose2.applyHighlight
import app.ui.compose2.applyHighlightAndBold

private class ReviewSummaryText(private val item: CompositePoiElectroInfo.Tag) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Computed once so the same formatted value drives both the visible text and the spoken
        // description.
        val text = if (item.isNeedBold) item.tag.applyHighlightAndBold() else item.tag.applyHighlight()
        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .semantics { contentDescription = "$text 선택" },
            text = text,
            style = TypographyTokens.body2Regular
        )
    }
}
