/*
 * Renders each given string as a rounded, bordered chip whose colors and bold emphasis come from a
 * Tag built from that string. Chips appear in list order, each padded 6dp on the right and 8dp
 * below, and an empty list draws nothing.
 */
package app.booking.ui

import androidx.compose.material.Surface
import androidx.compose.material.Text
import app.design.typography.TypographyTokens
import app.review2.CompositePoiElectroInfo
import app.ui.compose2.applyHighlight
import app.ui.compose2.applyHighlightAndBold
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp

internal class ElectroReviewTagList(private val tags: List<String>) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        // Shadows the constructor list: each raw string becomes a Tag, whose background color,
        // border color, text and bold flag then drive that chip.
        val tags = tags.map { CompositePoiElectroInfo.Tag(it) }
        tags.forEach { tag->
            Surface(
                modifier = Modifier.wrapContentSize().padding(end = 6.dp, bottom = 8.dp),
                shape = RoundedCornerShape(20.dp),
                color = tag.backgroundColor,
                border = BorderStroke(1.dp, tag.borderColor)
            ){
                // clearAndSetSemantics with an empty block removes the chip text from the
                // accessibility tree. isNeedBold picks which highlight function formats the text.
                Text(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
                        .clearAndSetSemantics {  },
                    text = if (tag.isNeedBold) tag.tag.applyHighlightAndBold() else tag.tag.applyHighlight(),
                    style = TypographyTokens.body2Regular
                )
            }
        }
    }
}
