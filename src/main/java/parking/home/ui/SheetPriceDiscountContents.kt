/*
 * Builds a store-discount section for a lazy list: a header with a title and a clickable "more"
 * link, a description line, and a horizontal row of discounts. For accessibility, the outer column
 * merges everything under one fixed description. The header, the description and the row each
 * clear their own semantics, and the row sets a numbered list of the discounts instead. The "more"
 * link calls onItemClick with null. Item clicks go through DiscountItemsIndexedLambda with the
 * same callback. The row's scroll position is held in the caller's LazyListState.
 */
package parking.home.ui

import androidx.compose.material.Text
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.design.typography.bg
import app.design.typography.neutral1
import app.design.typography.neutral3
import app.design.typography.TypographyTokens
import app.resource2.DrawableIds
import app.resources7.NaviVerticalStringIds
import app.text.styled.semanticsMerge
import app.ui.compose2.singleClickable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import parking7.ParkingLotDetail
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription

internal class SheetPriceDiscountContents(
    private val state: LazyListState,
    private val onItemClick: (ParkingLotDetail.VisitDiscount?) -> Unit,
    private val discounts: List<ParkingLotDetail.VisitDiscount>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The first padding sits outside the background and leaves an 8dp uncoloured gap. The
        // second insets the content 16dp top and 26dp bottom inside the bg colour.
        Column(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .background(bg)
                .padding(top = 16.dp, bottom = 26.dp)
                .semanticsMerge(contentDescription = "매장할인 정보 더보기, 버튼"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 10.dp
                    )
                    .clearAndSetSemantics {},
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    modifier = Modifier.padding(top = 10.dp, start = 10.dp),
                    text = stringResource(NaviVerticalStringIds.navi_vertical_parking_item_visit_discounts_title),
                    color = neutral1,
                    style = TypographyTokens.body1Bold
                )
                Row(
                    modifier = Modifier.background(
                        Color.Transparent,
                        RoundedCornerShape(20.dp)
                    ).clip(RoundedCornerShape(20.dp)).singleClickable {
                        // The more link reports null rather than a specific VisitDiscount.
                        onItemClick.invoke(null)
                    }.padding(10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(NaviVerticalStringIds.navi_vertical_parking_item_visit_discounts_more),
                        color = neutral3,
                        style = TypographyTokens.body2Regular
                    )
                    Image(
                        modifier = Modifier.padding(top = 2.dp, bottom = 2.dp, start = 4.dp)
                            .size(width = 8.dp, height = 16.dp),
                        painter = painterResource(DrawableIds.navi_ic_16_arrow_right),
                        contentDescription = "",
                    )
                }

            }
            Text(
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 2.dp).clearAndSetSemantics {},
                text = stringResource(NaviVerticalStringIds.navi_vertical_parking_item_visit_discounts_desc),
                color = neutral3,
                style = TypographyTokens.body2Regular
            )
            LazyRow(
                modifier = Modifier
                    .padding(top = 18.dp)
                    .fillMaxWidth()
                    .clearAndSetSemantics {
                        // Two discounts named A and B with discounts x and y read as "1. A x, 2. B
                        // y, ", trailing separator included.
                        contentDescription = buildString {
                            discounts.forEachIndexed { index, item ->
                                append("${index + 1}. ${item.name} ${item.discount}, ")
                            }
                        }
                    },
                state = state
            ) {
                // The positional arguments are count, key and contentType. With a null key, items
                // are identified by index, and each item's content type is its discount's
                // hashCode.
                items(
                    discounts.size, null,
                    {
                        discounts[it].hashCode()
                    }
                ) {
                    // A new DiscountItemsIndexedLambda is built for every item and invoked with
                    // this LazyItemScope and the index. The same list is passed as both discounts
                    // and items.
                    DiscountItemsIndexedLambda(
                        discounts = discounts,
                        onClick = onItemClick,
                        items = discounts
                    ).invoke(this, it)
                }
            }
        }
    }
}
