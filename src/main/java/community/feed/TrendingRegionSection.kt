/*
 * Draws a full-width horizontal strip of trending regions: a header row with a title and a
 * caption, and under it a horizontally scrolling row of rounded chips. TrendingRegionSection takes
 * the list and a click callback, and passes each region, with its list position, to
 * TrendingRegionItem. Each chip shows a rank computed from that position and the region's name,
 * and hands its own region back to the shared callback when tapped. The preview feeds the section
 * sample data so the layout can be inspected.
 */
package community.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import app.nowhere.main.MainScreenData
import app.nowhere.model.TrendingRegion
import app.theme2.NowHereColors
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme

/**
 * Chips appear in list order, so the caller must pass the list already ranked. An empty list still
 * draws the header and the background with an empty row under it.
 */
@Composable
fun TrendingRegionSection(
    trendingRegions: List<TrendingRegion>,
    onRegionClick: (TrendingRegion) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so its effects, such as the preview's white background,
    // apply outside the neutral background and the 32dp vertical padding.
    Box(
        modifier = modifier.fillMaxWidth().wrapContentHeight().background(NowHereColors.nowHereNeutral4).padding(
            vertical = 32.dp,
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title and caption each carry their own 20dp side inset instead of the Row having
            // padding, which matches the LazyRow's 20dp content padding so the text and the first
            // chip start at the same x.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                RenbezaText(
                    text = "지금 대화가 가장 많아요🔥",
                    modifier = Modifier.padding(start = 20.dp),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body2B,
                    fontSize = 14.dp.fixedFontSize(),
                )
                // The weighted spacer takes all remaining width, pushing the caption against the
                // right inset whatever the title's length.
                Spacer(
                    modifier = Modifier.weight(1f),
                )
                RenbezaText(
                    text = "전국/24시간내",
                    modifier = Modifier.padding(end = 20.dp).align(Alignment.CenterVertically),
                    color = RenbezaTheme.colors.neutral3,
                    style = RenbezaTheme.typography.caption1,
                    fontSize = 12.dp.fixedFontSize(),
                )
            }

            // The 20dp inset is content padding rather than outer padding, so chips scroll all the
            // way to the screen edges and only rest at the inset when scrolled to either end.
            LazyRow(
                modifier = Modifier.padding(top = 12.dp),
                contentPadding = PaddingValues(
                    horizontal = 20.dp,
                ),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Index is the zero-based list position and is used only to derive the displayed
                // rank.
                itemsIndexed(trendingRegions) { index, region ->
                    TrendingRegionItem(
                        index = index,
                        region = region,
                        onRegionClick = onRegionClick,
                    )
                }
            }
        }
    }
}

/**
 * The chip's width follows its content: rank, 10dp gap, name, then a 4dp spacer inside the 20dp
 * side padding.
 */
@Composable
private fun TrendingRegionItem(
    index: Int,
    region: TrendingRegion,
    onRegionClick: (TrendingRegion) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clip runs before background and click, so the fill is drawn inside the 20dp rounded shape.
    // The 44dp height holds the 10dp vertical padding plus content.
    Box(
        modifier = modifier
            .height(44.dp)
            .wrapContentWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(RenbezaTheme.colors.primary2)
            .throttledClickable {
                // The callback receives the same region object this chip was built from, not the
                // index.
                onRegionClick(region)
            },
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // 1-based rank, wrapped in "**" markup for the style decorators
            RenbezaText(
                text = "**${index + 1}**".toStyledText(
                    StyleDecorator.Bold,
                    StyleDecorator.Italic,
                ),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = RenbezaTheme.colors.black1,
                fontSize = 18.dp.fixedFontSize(),
            )
            // The column is centered vertically in the row, even though the row aligns to the top,
            // so the name lines up with the rank text.
            Column(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                RenbezaText(
                    text = region.name,
                    modifier = Modifier,
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body2,
                    fontSize = 14.dp.fixedFontSize(),
                )
            }
            // The trailing 4dp adds space after the name, so the right inset of the chip is 24dp
            // in total against 20dp on the left.
            Spacer(
                modifier = Modifier.width(4.dp),
            )
        }
    }
}

@Preview
@Composable
private fun TrendingRegionSectionPreview() {

    // One sample region is reused for every chip, so each chip shows the same name with ranks 1 to
    // 7.
    val region = MainScreenData().trendingRegion

    // The first entry is a copy with count set to 1000. The section never reads count, so the
    // seven chips look the same apart from their rank.
    TrendingRegionSection(
        trendingRegions = listOf(region.copy(count = 1000), region, region, region, region, region, region),
        onRegionClick = {},
        modifier = Modifier.background(Color.White),
    )
}
