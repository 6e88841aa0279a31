/*
 * Renders a price-information panel that groups text lines by vertical. VerticalPriceInfoLayout
 * draws nothing unless at least one entry has a line. Otherwise it draws an info icon and a title
 * row, then a shaded rounded box. Inside the box it calls VerticalPriceInfo once per entry, in
 * list order. Each call stacks that entry's lines, and a bold vertical name goes before the first
 * line only when the layout was given more than one entry.
 */
package price

import app.design.typography.bg2
import app.design.typography.neutral2
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.design.typography.TypographyTokens
import app.parking7.VerticalPriceInfo
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import parking.composite.ui.toName

/**
 * Emits one Text per string in priceInfo.info. An entry with an empty info list still emits this
 * Column and its 8dp bottom padding, with no text.
 */
@Composable
fun VerticalPriceInfo(showVerticalCode: Boolean, priceInfo: VerticalPriceInfo) {
    Column(
        modifier = Modifier.padding(bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        priceInfo.info.forEachIndexed { index, text ->
            val isFirst = index == 0
            // The gap goes before every line except the first, so three lines get two 8dp spacers.
            if (!isFirst) {
                Spacer(modifier = Modifier.size(8.dp))
            }
            if (isFirst) {
                // The first line is prefixed with the bold vertical name when several verticals are listed
                Text(
                    text = buildAnnotatedString {
                        if (showVerticalCode) {
                            withStyle(SpanStyle(color = neutral2, fontWeight = FontWeight.Bold)) {
                                // The trailing space keeps the name from running into the first
                                // line. Both spans use neutral2, so only the font weight sets the
                                // name apart.
                                append(priceInfo.verticalCode.toName() + " ")
                            }
                        }
                        withStyle(SpanStyle(color = neutral2, fontWeight = FontWeight.Normal)) {
                            append(text)
                        }
                    },
                    color = neutral2,
                    style = TypographyTokens.body2Regular
                )
            } else {
                // Lines after the first never carry the name prefix.
                Text(
                    text = text,
                    color = neutral2,
                    style = TypographyTokens.body2Regular
                )
            }
        }
    }
}

@Composable
fun VerticalPriceInfoLayout(infos: List<VerticalPriceInfo>) {
    // The lines are gathered only to test for emptiness. For example, two entries with empty info
    // lists give a size of 0, and the whole layout, header included, is skipped.
    val contentInfo = mutableListOf<String>()
    infos.forEach {
        contentInfo.addAll(it.info)
    }
    if (contentInfo.size > 0) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(bottom = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(DrawableRes.navi_ic_16_info_n3),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.CenterVertically)
                )
                Spacer(modifier = Modifier.width(6.dp))
                // weight(1f) gives the title the width left after the 16dp icon and 6dp gap, so
                // long text wraps inside the row.
                Text(
                    text = stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_price_content_info_title),
                    modifier = Modifier.weight(1f),
                    color = neutral2,
                    style = TypographyTokens.body2Regular
                )
            }
            // This depends on the number of entries, not lines. One entry with many lines shows no
            // name, while two entries, even if one is empty, add names.
            val showVerticalCode = infos.size > 1
            // The 2dp bottom inset plus the last entry's own 8dp bottom padding totals 10dp,
            // matching the top inset.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(2.dp))
                    .background(bg2)
                    .padding(start = 12.dp, top = 10.dp, bottom = 2.dp, end = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                infos.forEach {
                    VerticalPriceInfo(showVerticalCode, it)
                }
            }
        }
    }
}
