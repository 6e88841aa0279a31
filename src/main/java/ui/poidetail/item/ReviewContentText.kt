/*
 * Shows one review tag as caption text in the neutral2 color with 4dp padding. It formats the tag
 * string with applyHighlightAndBold when isNeedBold is set and with applyHighlight otherwise, and
 * passes the result straight to Text.
 */
package ui.poidetail.item

import app.design.typography.neutral2
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.design.typography.TypographyTokens
import app.review2.CompositePoiElectroInfo
import app.ui.compose2.applyHighlight
import app.ui.compose2.applyHighlightAndBold

internal class ReviewContentText(
    private val item: CompositePoiElectroInfo.Tag
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Text(
            modifier = Modifier.padding(4.dp),
            text = if (item.isNeedBold) {
                item.tag.applyHighlightAndBold()
            } else {
                item.tag.applyHighlight()
            },
            color = neutral2,
            style = TypographyTokens.caption1Regular
        )
    }
}
