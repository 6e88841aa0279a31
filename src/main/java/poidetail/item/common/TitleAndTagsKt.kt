/*
 * Shows a bold title followed by tags that wrap across lines as rounded, bordered chips. Each chip
 * takes its background and border colours from its own tag. Its text goes through
 * applyHighlightAndBold when isNeedBold is set and through applyHighlight otherwise.
 */
package poidetail.item.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.buttons.FlowRow
import app.design.typography.TypographyTokens
import app.review2.CompositePoiElectroInfo
import app.ui.compose2.applyHighlight
import app.ui.compose2.applyHighlightAndBold

@Composable
fun TitleAndTags(
    title: String,
    tags: List<CompositePoiElectroInfo.Tag>,
) {


    // The column fills the width with a 20dp horizontal inset, so the title and the chips share
    // the same left edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = TypographyTokens.body1Bold
        )
        Spacer(modifier = Modifier.height(12.dp))//标题、tags分隔
        // FlowRow gets the chips in list order. The end and bottom padding on each Surface sits
        // outside its border, which leaves 6dp between neighbours and 8dp between wrapped lines,
        // with the trailing 6dp also after the last chip.
        FlowRow(modifier = Modifier.fillMaxWidth()) {

            tags.forEach { item ->
                Surface(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(end = 6.dp, bottom = 8.dp), //这里的padding，表示和其他的item的间距
                    shape = RoundedCornerShape(20.dp),
                    color = item.backgroundColor,
                    border = BorderStroke(1.dp, item.borderColor)
                ) {

                    // The choice is made for each tag, so bold and plain tags can mix in one row.
                    val tagValue = if (item.isNeedBold) {
                        item.tag.applyHighlightAndBold()
                    } else {
                        item.tag.applyHighlight()
                    }

                    // The 16dp by 6dp inner padding sets the chip's size around the text, and the
                    // 20dp corner radius rounds its ends.
                    Text(
                        text = tagValue,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                        style = TypographyTokens.body2Regular
                    )
                }
            }

        }

    }


}
