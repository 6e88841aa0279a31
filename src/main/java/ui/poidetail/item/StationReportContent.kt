/*
 * Shows a station's report text, centered and in primary1 color, inside a full-width column that
 * is at least 44dp tall. The text is read from the info's review summary on every composition and
 * is styled by applyHighlightAndBold before it is drawn.
 */
package ui.poidetail.item

import app.design.typography.primary1
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.design.typography.TypographyTokens
import app.review2.CompositePoiElectroInfo
import app.ui.compose2.applyHighlightAndBold

/**
 * 站点报告内容
 */
internal class StationReportContent(
    private val info: CompositePoiElectroInfo,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 44.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // orEmpty turns a null report into an empty string before styling. The column then
            // keeps its 44dp minimum height with no visible text, and 10dp of padding surrounds
            // the text on every side.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 10.dp),
                text = info.reviewSummary.stationReport.orEmpty().applyHighlightAndBold(),
                textAlign = TextAlign.Center,
                color = primary1,
                style = TypographyTokens.body2Regular,
            )
        }
    }
}
