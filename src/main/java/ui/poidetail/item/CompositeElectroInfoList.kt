/*
 * Draws parts of a charging-station detail screen in Compose: charger availability in a rapid and
 * a slow group, a live-station banner, single review entries and a review summary. The charger
 * section reads one ElectroChargerCondition and, for each group, shows a header with summed
 * counts. It then builds a two-per-row charger table whose rows animate in and out against a
 * visible-row count. An expand or collapse button is picked from the group's MoreState. None of
 * the composables hold state; every expand, collapse, image and click decision comes from
 * parameters, and callbacks only report back to the caller.
 */
package ui.poidetail.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.typography.TDesignTheme
import app.design.typography.body1Bold
import app.electro.model.PlugType
import app.operatingtime.ElectroInfo
import com.kakao.taxi.R
import app.review2.ElectroChargerCondition
import app.text.styled.semanticsMerge
import poidetail.item.common.ButtonType
import poidetail.item.common.MoreButton
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.painterResource
import app.design.typography.bg2
import app.design.typography.gray_n6
import app.design.typography.neutral2
import app.design.typography.neutral5
import app.design.typography.primary1
import app.design.typography.primary1_2
import app.design.typography.primary6
import app.design.typography.TypographyTokens
import app.di6.NaviIcons
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.ui.compose2.singleClickable
import com.brisavik.navi.vertical.composite.presentation.ui.poidetail.compositePoiTween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import app.buttons.FlowRow
import app.review2.CompositePoiElectroInfo
import app.ui.util2.toDateElectroReviewFormat
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import app.buttons.HorizontalAlignment
import app.design.typography.neutral6

/**
 * Both groups share the same onShowMoreClick and onCloseClick, so the callback alone does not say
 * which group's button was pressed. Header counts come from chargerAvailables, while the table
 * comes from the item lists, so the two can differ.
 */
@Composable
internal fun ElectroChargerNewCondition(
    condition: ElectroChargerCondition,
    onShowMoreClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The whole rapid group, header included, is skipped when rapidItems is empty, even if
        // chargerAvailables reports rapid chargers.
        if (condition.rapidItems.isNotEmpty()) {
            Column(
                modifier = Modifier.semanticsMerge(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.navi_vertical_composite_poi_electro_condition_rapid),
                    style = body1Bold,
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Rapid counts include super chargers; missing counts are taken as 0
                val rapidChargerTotal = condition.chargerAvailables.rapid.total.run {
                    // Example: rapid.total 4 and superCharger.total null give 4 + 0 = 4.
                    this ?: 0
                } + (condition.chargerAvailables.superCharger.total.run {
                    this ?: 0
                })
                // Example: rapid.ready 2 and superCharger.ready 1 give 3 ready out of the total
                // above.
                val rapidChargerReady = condition.chargerAvailables.rapid.ready.run {
                    this ?: 0
                } + (condition.chargerAvailables.superCharger.ready.run {
                    this ?: 0
                })
                // Receives the summed counts and this group's plug types. The title string differs
                // from the section heading above it.
                ElectroNewChargerAvailable(
                    title = stringResource(R.string.navi_vertical_composite_poi_electro_rapid),
                    totalCount = rapidChargerTotal,
                    availableCount = rapidChargerReady,
                    plugTypes = condition.rapidChargerTypes
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The visible count is compared against row indexes, and each row holds up to two
            // chargers, so a value of 2 shows the first four chargers.
            ElectroChargerRowTable(condition.rapidItems, condition.rapidVisibleItemCount)
            // Exhaustive over the three MoreState cases. Expand calls onShowMoreClick and collapse
            // calls onCloseClick. NoMoreState adds neither a button nor its 18dp spacer.
            when (condition.rapidMoreState) {
                is ElectroChargerCondition.MoreState.ShowMoreState -> {
                    Spacer(modifier = Modifier.height(18.dp))
                    MoreButton(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        type = ButtonType.Expand(stringResource(R.string.navi_vertical_composite_poi_electro_charger_more)),
                        onClick = onShowMoreClick
                    )
                }

                is ElectroChargerCondition.MoreState.AllShownState -> {
                    Spacer(modifier = Modifier.height(18.dp))
                    MoreButton(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        type = ButtonType.Collapse(stringResource(R.string.navi_vertical_close)),
                        onClick = onCloseClick
                    )
                }

                is ElectroChargerCondition.MoreState.NoMoreState -> {}
            }
            // The rapid group ends with a 40dp gap, while the slow group below ends with 34dp.
            Spacer(modifier = Modifier.height(40.dp))
        }
        // Same layout as the rapid group, driven by the slow fields, the destination-charger
        // counts and slowMoreState.
        if (condition.slowItems.isNotEmpty()) {
            Column(
                modifier = Modifier.semanticsMerge(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.navi_vertical_composite_poi_electro_condition_slow),
                    style = body1Bold,
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Slow counts include destination chargers; missing counts are taken as 0
                val slowChargerTotal = condition.chargerAvailables.slow.total.run {
                    this ?: 0
                } + (condition.chargerAvailables.destinationCharger.total.run {
                    this ?: 0
                })
                // Example: slow.ready null and destinationCharger.ready 2 give 0 + 2 = 2.
                val slowChargerReady = condition.chargerAvailables.slow.ready.run {
                    this ?: 0
                } + (condition.chargerAvailables.destinationCharger.ready.run {
                    this ?: 0
                })

                ElectroNewChargerAvailable(
                    title = stringResource(R.string.navi_vertical_composite_poi_electro_standard),
                    totalCount = slowChargerTotal,
                    availableCount = slowChargerReady,
                    plugTypes = condition.slowChargerTypes
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            // Rows past slowVisibleItemCount stay composed but hidden, so raising the count
            // animates them in.
            ElectroChargerRowTable(condition.slowItems, condition.slowVisibleItemCount)
            // Same button choice as the rapid group, calling the same two callbacks.
            when (condition.slowMoreState) {
                is ElectroChargerCondition.MoreState.ShowMoreState -> {
                    Spacer(modifier = Modifier.height(18.dp))
                    MoreButton(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        type = ButtonType.Expand(stringResource(R.string.navi_vertical_composite_poi_electro_charger_more)),
                        onClick = onShowMoreClick
                    )
                }

                is ElectroChargerCondition.MoreState.AllShownState -> {
                    Spacer(modifier = Modifier.height(18.dp))
                    MoreButton(
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        type = ButtonType.Collapse(stringResource(R.string.navi_vertical_close)),
                        onClick = onCloseClick
                    )
                }

                is ElectroChargerCondition.MoreState.NoMoreState -> {}
            }
            // Bottom gap of the slow group, which is the last block in the column.
            Spacer(modifier = Modifier.height(34.dp))
        }
    }

}

// Groups the chargers two per row; the last charger closes the row of a pending one or gets a row of its own.
@Composable
private fun ElectroChargerRowTable(chargers: List<ElectroInfo.Charger>, visibleRowCount: Int) {
    // Each pair holds a left charger and an optional right one; only the final row can have a null
    // right side.
    val rows = mutableListOf<Pair<ElectroInfo.Charger, ElectroInfo.Charger?>>()
    var first: ElectroInfo.Charger? = null
    // Trace for A..E: index 0 stores A, index 1 adds (A,B), index 2 stores C, index 3 adds (C,D),
    // and the last index 4 finds nothing pending, so it adds (E,null). With A..D, the last index 3
    // pairs with pending C to make (C,D). An empty list yields no rows.
    chargers.forEachIndexed { index, charger ->
        if (index != chargers.lastIndex) {
            // Even non-last indexes open a row and odd ones close it, so a pending charger never
            // waits longer than one step.
            if (index % 2 == 0) {
                first = charger
            } else {
                // When an odd index closes a row, the even index before it has always stored a
                // charger, so the let always adds a pair here.
                first?.let { rows.add(it to charger) }
                first = null
            }
        } else {
            // Copied to a local val because first is a captured var that smart casts cannot
            // narrow.
            val previous = first
            if (previous != null) {
                rows.add(previous to charger)
            } else {
                rows.add(charger to null)
            }
        }
    }
    // All rows are composed, and each is wrapped in AnimatedVisibility. Changing visibleRowCount
    // therefore fades and expands or shrinks the affected rows with the shared compositePoiTween
    // timing instead of removing them.
    rows.forEachIndexed { index, row ->
        AnimatedVisibility(
            visible = index < visibleRowCount,
            enter = fadeIn(compositePoiTween()) + expandVertically(compositePoiTween()),
            exit = fadeOut(compositePoiTween()) + shrinkVertically(compositePoiTween()),
        ) {
            // Passes the row index and the total number of chargers, not the number of rows.
            ElectroChargerRowItems(index, chargers.size, row)
        }
    }
}

@Composable
internal fun ElectroLiveStationBanner(onClick: () -> Unit) {
    // Padding comes before background and border, so the rounded card is inset 20dp on each side.
    // singleClickable comes after them, so the tap area is the card itself.
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
            .background(primary6, shape = RoundedCornerShape(8.dp))
            .border(1.dp, primary1_2, shape = RoundedCornerShape(8.dp))
            .singleClickable { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = 20.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 6dp end padding sits inside the fixed 77dp width, so the artwork draws in 71dp.
            // The image is decorative and has no description.
            Image(
                modifier = Modifier.width(77.dp).height(56.dp).padding(end = 6.dp),
                painter = painterResource(NaviIcons.navi_img_electro_live_station),
                contentDescription = null
            )
            Column(
                modifier = Modifier.wrapContentHeight(),
                horizontalAlignment = Alignment.Start
            ) {
                // The title and a right arrow share one row, with the arrow 3dp after the text.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 1.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_live_station_title),
                        color = primary1,
                        style = TypographyTokens.body2Bold
                    )
                    Image(
                        painter = painterResource(DrawableRes.navi_ic_16_arrow_right_blue),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 3.dp)
                    )
                }
                // The body text under the title fills the remaining width and wraps freely.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_live_station_contents),
                    color = neutral2,
                    style = TypographyTokens.body2Regular
                )
            }
        }
    }
}

// Draws the review content block of a point of interest: the header row,
// the text, the photo strip, the review tags and the "more" button.
@Composable
internal fun ElectroReviewContent(
    modifier: Modifier,
    reviewContent: CompositePoiElectroInfo.ReviewContent,
    showMore: Boolean,
    index: Int,
    totalCount: Int,
    onMoreClick: () -> Unit,
    onImageClick: (imageItems: List<String>, index: Int) -> Unit
) {
    // A Box is used so the more button can be overlaid at the bottom edge of the column, inside
    // the space reserved by the final spacer.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A 1dp divider. Only the first entry (index 0) insets it by 20dp per side, because
            // padding is applied before background. Later entries draw it edge to edge.
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .padding(horizontal = if (index == 0) 20.dp else 0.dp)
                    .background(gray_n6)
            )
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp)
                    .semanticsMerge(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // A null reviewer name is shown as a fixed masked placeholder.
                Text(
                    text = reviewContent.name ?: "***",
                    style = TypographyTokens.body1Regular,
                )
                // The car name and its separator appear only when carName is present. The non-null
                // assertion below relies on this check.
                if (reviewContent.carName != null) {
                    Spacer(modifier = Modifier.width(14.dp))
                    Spacer(
                        modifier = Modifier
                            .width(1.dp)
                            .height(12.dp)
                            .background(neutral5)
                    )
                    Spacer(modifier = Modifier.width(14.dp))
                    // weight with fill false lets the car name take at most the leftover width and
                    // ellipsize on one line, leaving room for the separator and date after it.
                    Text(
                        text = reviewContent.carName!!,
                        modifier = Modifier
                            .weight(1f, false),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TypographyTokens.body2Bold,
                    )
                }
                // This separator before the date is always drawn, so a review without a car name
                // shows name, separator, date.
                Spacer(modifier = Modifier.width(14.dp))
                Spacer(
                    modifier = Modifier
                        .width(1.dp)
                        .height(12.dp)
                        .background(neutral5)
                )
                Spacer(modifier = Modifier.width(14.dp))
                // The review time is formatted with the current Android context, so its output can
                // follow the device locale and resources.
                Text(
                    text = reviewContent.time.toDateElectroReviewFormat(LocalContext.current),
                    color = neutral2,
                    style = TypographyTokens.body2Regular,
                )
            }
            // An empty text body skips both the text and its 8dp spacer, so photos or tags move
            // up.
            if (reviewContent.content.isNotEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = reviewContent.content,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    color = neutral2,
                    style = TypographyTokens.body1Regular,
                )
            }
            if (reviewContent.images.isNotEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                // contentPadding instead of modifier padding lets the photo strip scroll to the
                // screen edges while the first and last photos line up with the 20dp margin.
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    val images = reviewContent.images
                    // One lazy item per image. The item content is built from the full image list,
                    // this review and onImageClick, which receives the image list and an index.
                    items(images.size, itemContent = ImageGridItemContent(images, reviewContent, onImageClick))
                }
            }

            if (reviewContent.reviewTags.isNotEmpty()) {
                Spacer(modifier = Modifier.height(16.dp))
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .semanticsMerge(),
                ) {
                    // Each tag sits in a rounded bg2 chip. ReviewContentText(it) returns a
                    // composable that is invoked at once by the trailing call.
                    reviewContent.reviewTags.forEach {
                        Surface(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(end = 4.dp, bottom = 6.dp),
                            shape = RoundedCornerShape(4.dp),
                            color = bg2
                        ) {
                            ReviewContentText(it)()
                        }
                    }
                }
            }

            // This uses the same test as the button below, so the 65dp gap appears exactly when
            // the overlaid button does. Example: totalCount 5, index 2 gives 5 > 3, and the gap
            // appears if showMore is true. With index 4, 5 > 5 is false, so the gap is 20dp.
            val showButton = totalCount != 0 && totalCount > index + 1 && showMore
            if (showButton) {
                Spacer(modifier = Modifier.height(65.dp))
            } else {
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
        if (totalCount != 0) {
            val reviewCount = index + 1
            if (totalCount > reviewCount && showMore) {
                // The label is formatted with the number of reviews not yet shown. Example:
                // totalCount 5 and index 2 give 5 - 3 = 2.
                MoreButton(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 0.dp),
                    type = ButtonType.Expand(
                        stringResource(
                            NaviVerticalStringIds.navi_vertical_composite_poi_electro_review_more,
                            totalCount - reviewCount
                        )
                    ),
                    onClick = onMoreClick,
                )
            }
        }
    }
}

/**
 * The same fixed text is both the visible label of the write button and its accessibility
 * description, so changing it changes both.
 */
private val WriteReviewDescription = "영수증 등록하기"

/**
 * Review summary of a charging station: a title row with the review count and a button,
 * then either an empty state or the review tag chips.
 */
@Composable
internal fun ElectroReviewSummary(
    modifier: Modifier,
    reviewSummary: CompositePoiElectroInfo.ReviewSummary,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier
    ) {
        // An 8dp neutral6 band that separates the summary from the content above it.
        Spacer(
            modifier = Modifier
                .height(8.dp)
                .fillMaxWidth()
                .background(neutral6)
        )
        Spacer(modifier = Modifier.height(18.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title and count are merged and weighted, so they take all width left after the
            // write button.
            Row(
                modifier = Modifier
                    .semanticsMerge()
                    .weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_review),
                    style = TypographyTokens.headlineBold
                )
                // The visible text is the bare number, while screen readers get the count followed
                // by a fixed suffix.
                Text(
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .semantics {
                            contentDescription = "${reviewSummary.reviewCount}개 존재"
                        },
                    text = reviewSummary.reviewCount.toString(),
                    style = TypographyTokens.body2Regular,
                    color = neutral2
                )
            }
            // clearAndSetSemantics replaces the child text's semantics with the single
            // description, so the button is read once. The fixed 40dp height with the text's 8dp
            // vertical padding centres the label.
            Surface(
                color = primary6,
                shape = RoundedCornerShape(8.dp),
                modifier = Modifier
                    .wrapContentWidth()
                    .height(40.dp)
                    .singleClickable { onClick() }
                    .clearAndSetSemantics { contentDescription = WriteReviewDescription }
            ) {
                ReviewSummaryText(text = WriteReviewDescription)
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A review count of 0 shows the empty-state image and message. Tags are then not
            // drawn, even if reviewTags is not empty.
            if (reviewSummary.reviewCount == 0) {
                Spacer(modifier = Modifier.height(40.dp))
                Image(
                    painter = painterResource(DrawableRes.navi_img_48_emoji_tear),
                    contentDescription = null,
                )
                Text(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 20.dp, end = 20.dp),
                    textAlign = TextAlign.Center,
                    text = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_electro_review_none),
                    style = TypographyTokens.body2Regular,
                    color = neutral2
                )
                Spacer(modifier = Modifier.height(8.dp))
            } else {
                Spacer(modifier = Modifier.height(20.dp))
                // Tag chips wrap across lines and are centred. Each chip takes its fill, border
                // and text colours from the tag itself.
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 5.dp),
                    horizontalAlignment = HorizontalAlignment.CENTER,
                ) {
                    reviewSummary.reviewTags.forEach { tag ->
                        Surface(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(end = 6.dp, bottom = 8.dp),
                            shape = RoundedCornerShape(20.dp),
                            color = tag.backgroundColor,
                            border = BorderStroke(1.dp, tag.borderColor)
                        ) {
                            ReviewSummaryText(text = tag)
                        }
                    }
                }
            }
            // The empty state gets 20dp extra here, so it ends with 40dp below the message's own
            // 8dp spacer. The tag layout ends with only the 20dp that follows.
            if (reviewSummary.reviewCount == 0) {
                Spacer(modifier = Modifier.height(20.dp))
            }
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

@Composable
fun ReviewSummaryText(text: String) {
    Text(
        modifier = Modifier.padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
        text = text,
        textAlign = TextAlign.Start,
        style = TypographyTokens.body2Regular,
        color = neutral2
    )
}

@Composable
fun ReviewSummaryText(text: CompositePoiElectroInfo.Tag) {
    Text(
        modifier = Modifier.padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
        text = text.tag,
        textAlign = TextAlign.Start,
        style = TypographyTokens.body2Regular,
        color = text.textColor
    )
}
