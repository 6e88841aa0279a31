/*
 * Renders two pieces of the quick-delivery order form in Compose. One is a product row with name,
 * badges, a description and won-formatted prices. The other is a fleet section: a horizontally
 * scrolling row of round fleet cards above the selected fleet's title and description. The fleet
 * section measures its own width with BoxWithConstraints and stores it in state; two effects keyed
 * on that width then shrink the cards when no partial card would show at the edge, and scroll the
 * selected fleet into view once a width is known. Selection is owned by the caller: clicks only
 * report the Item or DisplayFleet, and highlighting is read back from the parameters.
 */
package order.quicksection

import com.kakao.taxi.R.drawable as LogisticsDrawableIds
import feature.order.items.IxraRioItemProvider
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.kakao.logistics.domain.model.item.DisplayFleet
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.UiCategory
import com.kakao.logistics.domain.model.order.OrderType
import logistics.common.UniqueOnlyEffect
import app.compose2.toPx
import app.ui.util.toKoreanWonString
import app.ui.image.RenbezaImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.quickfleet.toQuickFleetItemInfo
import com.kakao.taxi.R
import unnamed.RenbezaTheme
import quick.vo.QuickFleetItemVo
import quick.vo.QuickProductItemVo
import compose.widget.text.RenbezaAutoSizeText
import compose.widget.text.RenbezaText
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Whole-row button for one product option; tapping anywhere reports vo.item to onClick, and
 * selected only switches the name and price text to their bold styles.
 */
@Composable
internal fun QuickDeliveryOptionProductItem(
    vo: QuickProductItemVo,
    selected: Boolean,
    onClick: (Item) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once here because toKoreanWonString needs a Context and is called inside the price
    // texts below.
    val context: Context = LocalContext.current
    // Remembered so the same interaction source survives recomposition; with indication = null a
    // press shows no visual feedback.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick.invoke(vo.item) },
            )
            .heightIn(min = 80.dp)
            .padding(horizontal = 16.dp)
            .semantics {
                // Announces the row as a button to accessibility services, since the click handler
                // sits on a plain Row.
                role = Role.Button
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RenbezaImage(vo.resId, null, Modifier)
        Spacer(modifier = Modifier.width(16.dp))
        // Weights 5.5 and 4.5 split the width left after the icon and 16dp spacer 55/45 between
        // the text column and the price column.
        Column(
            modifier = Modifier.weight(5.5f),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                RenbezaAutoSizeText(
                    text = vo.name,
                    style = if (selected) RenbezaTheme.typography.body1B else RenbezaTheme.typography.body1,
                    color = RenbezaTheme.colors.neutral1,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    minTextSize = 8.sp
                )
                // Recommendation badge sits right after the name and appears only for recommended
                // products.
                if (vo.isRecommended) {
                    Spacer(modifier = Modifier.width(4.dp))
                    // wrapContentWidth(unbounded = true) lets the badge measure at its full width
                    // even when the name has used up the row's width.
                    RenbezaAutoSizeText(
                        text = stringResource(id = R.string.logistics_order_form_item_dialog_suggest_badge),
                        modifier = Modifier
                            .wrapContentWidth(unbounded = true)
                            .offset(y = 0.5.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(RenbezaTheme.colors.primary1)
                            .padding(horizontal = 5.dp, vertical = 1.5.dp),
                        style = RenbezaTheme.typography.caption2,
                        color = RenbezaTheme.colors.primary2,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        minTextSize = 8.sp
                    )
                }
            }
            Spacer(modifier = Modifier.height(2.dp))
            // A null description becomes empty text. heightIn keeps this slot at least 20dp tall
            // so rows stay aligned, and caps it at 50dp for the two allowed lines.
            RenbezaAutoSizeText(
                text = vo.desc ?: "",
                modifier = Modifier.heightIn(min = 20.dp, max = 50.dp),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minTextSize = 8.sp
            )
        }
        Column(
            modifier = Modifier.weight(4.5f),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.End
            ) {
                // Discount-event badge before the price. As the only weighted child, it gets
                // whatever width the unweighted price leaves, and fill = false lets it stay at its
                // natural width.
                if (vo.isSale) {
                    RenbezaAutoSizeText(
                        text = stringResource(id = R.string.logistics_conv_order_form_company_discount_event),
                        modifier = Modifier
                            .weight(0.2f, fill = false)
                            .offset(y = 0.5.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(RenbezaTheme.colors.primary6_1)
                            .padding(horizontal = 5.dp, vertical = 1.5.dp),
                        style = RenbezaTheme.typography.caption2,
                        color = RenbezaTheme.colors.primary1,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        minTextSize = 8.sp
                    )
                    Spacer(modifier = Modifier.width(2.dp))
                }
                // Price after discounts is always shown, right-aligned.
                RenbezaAutoSizeText(
                    text = vo.discountAppliedDisplayPayAmount.toKoreanWonString(context).toString(),
                    contentAlignment = Alignment.CenterEnd,
                    style = if (selected) RenbezaTheme.typography.body2B else RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral1,
                    maxLines = 1,
                    minTextSize = 8.sp
                )
            }
            // The pre-discount price is struck through and only shown for sale items, under the
            // discounted price.
            if (vo.isSale) {
                Spacer(modifier = Modifier.height(2.dp))
                RenbezaAutoSizeText(
                    text = vo.priceBeforeDiscounts.toKoreanWonString(context).toString(),
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral3,
                    maxLines = 1,
                    textDecoration = TextDecoration.LineThrough,
                    minTextSize = 8.sp
                )
            }
        }
    }
}

/**
 * Preview with three sample products; only the first is rendered, in the selected state.
 */
@Preview
@Composable
private fun PreviewQuickDeliveryOptionProductItem() {
    val item = IxraRioItemProvider()
    val itemDataList = listOf(
        QuickProductItemVo(
            item = item,
            resId = R.drawable.ic_32_item_quick,
            name = "이코노미",
            desc = "4시간 30분 내 배송송탕",
            isSale = true,
            isRecommended = true
        ),
        QuickProductItemVo(
            item = item,
            resId = R.drawable.ic_56_item_quick_economy,
            name = "일반",
            desc = "1시간 59분 내 배송",
            isSale = true,
            isRecommended = true
        ),
        QuickProductItemVo(
            item = item,
            resId = R.drawable.ic_56_item_quick_economy,
            name = "급송",
            desc = "1시간 19분 내 배송",
            isSale = true,
            isRecommended = true
        )
    )
    QuickDeliveryOptionProductItem(
        vo = itemDataList[0],
        selected = true,
        onClick = {

        }
    )
}

/**
 * Fleet picker. The highlighted card, the title and the description all come from
 * selectedItem.displayFleet rather than from local state, so a tap changes them only after the
 * caller passes a new selectedItem.
 */
@Composable
internal fun QuickDeliveryOptionFleetSection(
    selectedItem: Item,
    items: List<QuickFleetItemVo>,
    modifier: Modifier = Modifier,
    onClickFleet: (DisplayFleet) -> Unit,
) {
    val density = LocalDensity.current
    // Keyed on selectedItem, so the fleet is converted to its display info again only when a
    // different item is passed in.
    val selectedItemVo = remember(selectedItem) {
        selectedItem.displayFleet.toQuickFleetItemInfo()
    }
    // These three sizes drive both the LazyRow layout and the peek calculation, so they must stay
    // in step with the padding used there.
    val horizontalPadding = 20.dp
    val itemImageSize = 92.dp
    val itemSpace = 8.dp
    // Starts at 0.dp and is set during composition by BoxWithConstraints; the effects below treat
    // 0.dp as not yet measured.
    val boxWidth = remember { mutableStateOf(0.dp) }
    // Scale factor for the card size: 1f normally, 0.8f when the row would end exactly on a card
    // boundary.
    val boxHeight = remember { mutableFloatStateOf(1f) }
    val lazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Recomputed whenever the measured width changes. For example, a 320dp width leaves 300dp
    // after padding, three cards fill it with no partial card, and the cards become 73.6dp.
    LaunchedEffect(key1 = boxWidth.value) {
        boxHeight.floatValue = if (isNextItemNotVisibleInWidth(
                width = boxWidth.value,
                itemSize = itemImageSize,
                itemSpace = itemSpace,
                startPadding = horizontalPadding,
            )
        ) 0.8f else 1f
    }

    UniqueOnlyEffect(keys = arrayOf(boxWidth.value)) {
        // Wait until the box has been measured.
        if (boxWidth.value <= 0.dp)
            return@UniqueOnlyEffect
        // Cards are matched by displayFleet. If the selected fleet has no card in items, the
        // result is -1 and no scroll happens.
        val selectedItemIndex = items.indexOfFirst { it.displayFleet == selectedItem.displayFleet }
        if (selectedItemIndex == -1)
            return@UniqueOnlyEffect
        delay(100)
        // A negative scroll offset stops short of the card by half its unscaled size (46dp,
        // converted to pixels with the current density), so some space before the selected card
        // stays visible.
        lazyListState.animateScrollToItem(selectedItemIndex, (-(itemImageSize / 2).toPx(density)).toInt())
    }

    BoxWithConstraints(
        modifier = modifier,
    ) {
        // Writing the measured width into state here is what triggers the two width-keyed effects
        // above.
        boxWidth.value = maxWidth
        Column(
            modifier = Modifier,
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LazyRow(
                modifier = Modifier,
                state = lazyListState,
                contentPadding = PaddingValues(start = horizontalPadding),
            ) {
                // One lazy item per fleet, without keys. The first item gets no start padding
                // because the LazyRow's contentPadding already supplies the 20dp.
                items.forEachIndexed { index, fleetItem ->
                    item {
                        QuickDeliveryOptionFleetItem(
                            modifier = Modifier.padding(
                                start = if (index == 0) 0.dp else itemSpace
                            ),
                            iconOn = fleetItem.selectedResId,
                            iconOff = fleetItem.unSelectedResId,
                            selected = fleetItem.displayFleet == selectedItemVo.displayFleet,
                            size = itemImageSize * boxHeight.floatValue,
                            onClick = {
                                onClickFleet(fleetItem.displayFleet)
                                coroutineScope.launch {
                                    lazyListState.animateScrollToItem(
                                        index,
                                        (-(itemImageSize / 2).toPx(density)).toInt()
                                    )
                                }
                            }
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The name and desc fields of the fleet info are string resource ids, resolved
                // here.
                RenbezaText(
                    text = stringResource(selectedItemVo.name),
                    color = RenbezaTheme.colors.neutral1,
                    textAlign = TextAlign.Center,
                    style = RenbezaTheme.typography.headlineB,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Safety badge depends on the selected item's isSafetyQuick flag, not on which
                // fleet card is highlighted.
                if (selectedItem.isSafetyQuick) {
                    Spacer(modifier = Modifier.width(4.dp))
                    RenbezaImage(
                        R.drawable.img_18_safedelivery_full,
                        null,
                        Modifier.align(Alignment.CenterVertically),
                    )
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
            RenbezaText(
                text = stringResource(selectedItemVo.desc),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                color = RenbezaTheme.colors.neutral2,
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.body1,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Preview with five fleets sharing the same images; the selection comes from the sample item
 * provider.
 */
@Preview
@Composable
private fun PreviewQuickDeliveryOptionFleetSection() {
    val item = IxraRioItemProvider()
    val itemDataList = listOf(
        QuickFleetItemVo(
            displayFleet = DisplayFleet.MOTORCYCLE,
            name = R.string.logistics_fleet_motorcycle_title,
            desc = R.string.logistics_order_form_fleet_motorcycle_description,
            selectedResId = LogisticsDrawableIds.img_92_quick_on,
            unSelectedResId = LogisticsDrawableIds.img_92_quick_off
        ),
        QuickFleetItemVo(
            displayFleet = DisplayFleet.PASSENGER_CAR,
            name = R.string.logistics_fleet_passenger_car_title,
            desc = R.string.logistics_order_form_fleet_passenger_car_description,
            selectedResId = LogisticsDrawableIds.img_92_quick_on,
            unSelectedResId = LogisticsDrawableIds.img_92_quick_off
        ),
        QuickFleetItemVo(
            displayFleet = DisplayFleet.DAMAS,
            name = R.string.logistics_fleet_damas_title,
            desc = R.string.logistics_order_form_fleet_damas_description,
            selectedResId = LogisticsDrawableIds.img_92_quick_on,
            unSelectedResId = LogisticsDrawableIds.img_92_quick_off
        ),
        QuickFleetItemVo(
            displayFleet = DisplayFleet.RABO,
            name = R.string.logistics_fleet_rabo_title,
            desc = R.string.logistics_order_form_fleet_rabo_description,
            selectedResId = LogisticsDrawableIds.img_92_quick_on,
            unSelectedResId = LogisticsDrawableIds.img_92_quick_off
        ),
        QuickFleetItemVo(
            displayFleet = DisplayFleet.TON,
            name = R.string.logistics_fleet_ton_title,
            desc = R.string.logistics_order_form_fleet_ton_description,
            selectedResId = LogisticsDrawableIds.img_92_quick_on,
            unSelectedResId = LogisticsDrawableIds.img_92_quick_off
        ),
    )
    QuickDeliveryOptionFleetSection(
        selectedItem = item,
        items = itemDataList,
        onClickFleet = {},
    )
}

/**
 * One round fleet card. The icon, background and border switch with selected, and a check mark
 * overlays the top-right corner when selected. A 56dp corner radius is at least half of both 92dp
 * and 73.6dp, so the card stays circular at either size.
 */
@Composable
internal fun QuickDeliveryOptionFleetItem(
    iconOn: Int,
    iconOff: Int,
    selected: Boolean,
    modifier: Modifier = Modifier,
    size: Dp = 92.dp,
    onClick: () -> Unit,
) {
    val res = if (selected) iconOn else iconOff
    val shape = RoundedCornerShape(56.dp)
    // Selected cards get the theme's primary border; unselected ones use a fixed light grey.
    val colors = if (selected) RenbezaTheme.colors.primary1 else Color(0xFFE7E8E9)
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Card(
            modifier = Modifier.size(size),
            shape = shape,
            backgroundColor = if (selected) RenbezaTheme.colors.primary6 else RenbezaTheme.colors.bg2,
            border = BorderStroke(1.dp, colors),
            elevation = 0.dp
        ) {
            // The click handler is inside the Card, so taps on the check-mark overlay area outside
            // the card content do not go through this handler.
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onClick() }
                ),
                contentAlignment = Alignment.TopStart
            ) {
                RenbezaImage(
                    res,
                    null,
                    Modifier.align(Alignment.Center),
                )
            }
        }
        // Check mark is drawn after the Card in the outer Box, so it paints on top of the card's
        // top-right corner.
        if (selected) {
            RenbezaImage(
                R.drawable.ic_24_check_rent,
                null,
                Modifier
                    .padding(top = 2.dp, end = 3.dp)
                    .size(24.dp)
                    .align(Alignment.TopEnd),
            )
        }
    }
}

/**
 * Preview of a single selected card at the default 92dp size.
 */
@Preview
@Composable
private fun PreviewQuickFleetItem() {
    QuickDeliveryOptionFleetItem(
        iconOn = LogisticsDrawableIds.img_92_quick_on,
        iconOff = LogisticsDrawableIds.img_92_quick_off,
        selected = true,
        onClick = {},
    )
}

// True when the items that fit completely are all that is shown, so no next item peeks in.
private fun isNextItemNotVisibleInWidth(
    width: Dp,
    itemSize: Dp,
    itemSpace: Dp,
    startPadding: Dp,
): Boolean {
    // Each card after the first adds itemSize + itemSpace, so adding one itemSpace to the free
    // width makes floor() count the cards that fit completely. ceil() of the free width counts the
    // cards that are at least partly shown. They are equal only when the free width ends within a
    // card's trailing gap. For example, a 320dp width gives floor(308/100) = 3 and ceil(300/100) =
    // 3, which is true, while 360dp gives 3 and 4, which is false. Before measurement, a 0dp width
    // gives floor(-0.12) = -1 and ceil(-0.2) = 0, so the result is false.
    val calculatedWidth = (width - startPadding + itemSpace)
    val itemSizeWithSpace = (itemSize + itemSpace)
    val floor = floor(calculatedWidth / itemSizeWithSpace)
    val ceil = ceil((width - startPadding) / itemSizeWithSpace)
    return floor == ceil
}
