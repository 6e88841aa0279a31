/*
 * Renders order items as a scrollable list grouped by UI category, with collapsible folds for
 * passenger-car and freight-car items and a variant with one fold that stays open.
 * AccordionItemsSection splits the incoming list by category inside the LazyColumn builder. It
 * emits plain rows through ItemView and fold sections through itemFoldItemsView, which pairs a
 * FoldView header with rows that animate in and out. Open state for each fold lives in saveable
 * state owned by AccordionItemsSection, and each fold header's root bounds are recorded after
 * layout so a toggle can report the header's bottom edge to the caller. Previews draw from lazily
 * built sample items reached through the internal getters.
 */
package feature.order.items

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ixrario.IxraRioItem
import app.ixrario.IxraRioItem.LargeIxraRioItemVo
import app.ixrario.IxraRioItem.SafeIxraRioItemVo
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.logistics.strings.LogisticsStringIds
import app.ui.image.RenbezaImage
import compose.widget.text.RenbezaAutoSizeText
import unnamed.RenbezaTheme
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.UiCategory
import com.kakao.logistics.domain.model.order.toOrderTypeResId
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlin.Lazy

/**
 * Each sample is built by its provider object only on the first value read and is cached
 * afterwards, so repeated previews reuse the same Item instance.
 */
private val defaultSampleItem: Lazy<Item> = lazy(IxraRioItemProvider)

private val dimmedSampleItem: Lazy<Item> = lazy(QuickExpressDefaultItemProvider)

private val freightSampleItem: Lazy<Item> = lazy(QuickItemProvider)

private val deliverySampleItem: Lazy<Item> = lazy(PassengerCarItemProvider)

private val convStoreSampleItem: Lazy<Item> = lazy(QuickExpressItemProvider)

private val motorcycleSampleItem: Lazy<Item> = lazy(DeliveryItemProvider)

private val passengerSampleItem: Lazy<Item> = lazy(ConvStoreParcelItemProvider)

private val recommendedSampleItem: Lazy<Item> = lazy(ConvStoreCustomerItemProvider)

/**
 * Lays out the categorised groups in a fixed order: motorcycle rows, an optional divider, the
 * passenger-car fold, the freight-car fold, convenience store parcel rows and then delivery rows.
 * Item taps go to onItemSelected, help view taps go to onFoldClick, and fold toggles go to
 * onFoldListener.
 */
@Composable
fun AccordionItemsSection(
    modifier: Modifier = Modifier,
    specificItems: ImmutableList<Item> = persistentListOf(),
    listState: LazyListState = rememberLazyListState(),
    firstCollapsed: Boolean = true,
    secondCollapsed: Boolean = true,
    onItemSelected: (item: Item) -> Unit = {},
    onFoldClick: () -> Unit = {},
    onFoldListener: (Boolean, Float) -> Unit = { _, _ -> },
) {
    // Seeded from firstCollapsed only on first composition, so later changes to that parameter are
    // ignored, and rememberSaveable keeps the value across configuration changes. The value is
    // passed as isCollapsed, so true keeps the first fold shut.
    var firstFoldExpanded by rememberSaveable { mutableStateOf(firstCollapsed) }
    var secondFoldExpanded by rememberSaveable { mutableStateOf(secondCollapsed) }
    // Plain remember, so bounds reset to Rect.Zero after recreation. Until a fold header has been
    // laid out, onFoldListener receives 0f as the bottom.
    var firstFoldBounds by remember { mutableStateOf(Rect.Zero) }
    var secondFoldBounds by remember { mutableStateOf(Rect.Zero) }

    // listState comes from the caller or is remembered here, so a caller that passes its own state
    // can read or drive the scroll position, for example after a fold toggle.
    LazyColumn(
        modifier = modifier,
        state = listState,
    ) {
        // The split runs inside the LazyColumn content lambda, so it is redone whenever that
        // lambda runs. Items whose uiCategory matches none of the five filters are not shown at
        // all.
        val normalItems = specificItems.filter { it.uiCategory == UiCategory.MOTORCYCLE }.toImmutableList()
        val safeItems = specificItems.filter { it.uiCategory == UiCategory.PASSENGER_CAR }.toImmutableList()
        val oneOffItems = specificItems.filter { it.uiCategory == UiCategory.FREIGHT_CAR }.toImmutableList()
        val directItems = specificItems.filter { it.uiCategory == UiCategory.DELIVERY }.toImmutableList()
        val quickOnlyItems = specificItems.filter { it.uiCategory == UiCategory.CONV_STORE_PARCEL }.toImmutableList()

        // With three items, indices 0 and 1 get a divider and index 2, the lastIndex, does not, so
        // the group ends without a trailing line.
        itemsIndexed(items = normalItems) { index, item ->
            ItemView(
                item = item,
                showDivider = index < normalItems.lastIndex,
                onClick = onItemSelected,
            )
        }

        // The section divider is added only when at least one fold follows, separating the plain
        // rows above from the fold headers.
        if (safeItems.isNotEmpty() || oneOffItems.isNotEmpty()) {
            item {
                AccordionItemsSectionDivider()
            }
        }

        if (safeItems.isNotEmpty()) {
            // The toggle flips the state first and then reports it, so onFoldListener receives the
            // new value together with the bottom of the header bounds, in root coordinates,
            // recorded at the last layout.
            itemFoldItemsView(
                foldItem = SafeIxraRioItemVo,
                specificItems = safeItems,
                isCollapsed = firstFoldExpanded,
                isExpandable = true,
                onFoldToggle = {
                    firstFoldExpanded = !firstFoldExpanded
                    onFoldListener(firstFoldExpanded, firstFoldBounds.bottom)
                },
                onItemSelected = onItemSelected,
                onHeaderClick = onFoldClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { firstFoldBounds = it.boundsInRoot() },
            )
        }
        // This fold works like the first one but takes freight-car items and keeps its own state
        // and bounds, so the two folds open and close independently.
        if (oneOffItems.isNotEmpty()) {
            itemFoldItemsView(
                foldItem = LargeIxraRioItemVo,
                specificItems = oneOffItems,
                isCollapsed = secondFoldExpanded,
                isExpandable = true,
                onFoldToggle = {
                    secondFoldExpanded = !secondFoldExpanded
                    onFoldListener(secondFoldExpanded, secondFoldBounds.bottom)
                },
                onItemSelected = onItemSelected,
                onHeaderClick = onFoldClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { secondFoldBounds = it.boundsInRoot() },
            )
        }
        // Convenience store parcel rows keep ItemView's default showDivider of true, so each of
        // them, including the last, draws a divider.
        if (quickOnlyItems.isNotEmpty()) {
            items(items = quickOnlyItems) { item ->
                ItemView(
                    item = item,
                    onClick = onItemSelected,
                )
            }
        }

        // Delivery rows come last and follow the lastIndex divider rule, so the list ends without
        // a divider line.
        itemsIndexed(items = directItems) { index, item ->
            ItemView(
                item = item,
                showDivider = index < directItems.lastIndex,
                onClick = onItemSelected,
            )
        }
    }
}

/**
 * Shows every given item under one fixed fold header with no category filtering. onFoldClick is
 * wired to the help view below the header, not to the header itself.
 */
@Composable
fun LargeQuickOnlyAccordionItemsView(
    modifier: Modifier = Modifier,
    specificItems: ImmutableList<Item> = persistentListOf(),
    listState: LazyListState = rememberLazyListState(),
    onItemSelected: (item: Item) -> Unit = {},
    onFoldClick: () -> Unit = {},
) {

    // Each call to this composable owns its own LazyColumn, so its scroll state is separate from
    // AccordionItemsSection unless the same listState is passed to both.
    LazyColumn(
        modifier = modifier,
        state = listState,
    ) {
        // This fold is always open and its header is not clickable. Because the fold item is
        // LargeIxraRioItemVo and not collapsed, the help view is always shown under the header.
        itemFoldItemsView(
            foldItem = LargeIxraRioItemVo,
            specificItems = specificItems,
            isCollapsed = false,
            isExpandable = false,
            onFoldToggle = {},
            onItemSelected = onItemSelected,
            onHeaderClick = onFoldClick,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Preview
@Composable
private fun AccordionItemsSectionPreview() {
    AccordionItemsSection(
        specificItems = persistentListOf(getDefaultSampleItem()),
    )
}

/**
 * Draws a fold header from foldItem's image, title and subtitle resources. When isExpandable is
 * false, the header has neither a click handler nor the fold icon, so it reads as a static title.
 */
@Composable
private fun FoldView(
    modifier: Modifier = Modifier,
    foldItem: IxraRioItem = SafeIxraRioItemVo,
    @Suppress("SameParameterValue") isExpandable: Boolean = true,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = if (isExpandable) {
            // clickable is applied before padding, so the whole padded header area responds to
            // taps, not only its content.
            modifier.fillMaxWidth().clickable { onClick() }
        } else {
            modifier.fillMaxWidth()
        }
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RenbezaImage(resId = foldItem.imgRes, contentDescription = null)
            Spacer(Modifier.width(12.dp))
            // weight(1F) gives the text column the width left after the image, the spacer and the
            // optional icon, so long titles are cut off with an ellipsis instead of pushing the
            // icon off the row.
            Column(
                modifier = Modifier.weight(1F),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(foldItem.titleResId),
                        style = RenbezaTheme.typography.body1,
                        color = RenbezaTheme.colors.neutral1,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                Text(
                    text = stringResource(foldItem.subTitleResId),
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.neutral3,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // The fold icon appears only on expandable headers, matching the click handler applied
            // above.
            if (isExpandable) {
                RenbezaImage(resId = DrawableResources.ic_16_fold, contentDescription = null)
            }
        }
    }
}

@Preview
@Composable
private fun FoldViewPreview() {
    FoldView(
        modifier = Modifier,
        foldItem = SafeIxraRioItemVo,
        isExpandable = true,
    )
}

/**
 * Draws one selectable item row. item.dimmed switches between an available layout, which has a
 * discount badge, price and estimated time, and an unavailable layout, which has a reason text and
 * an arrow. The row stays clickable in both states, so onClick also receives dimmed items.
 */
@Composable
internal fun ItemView(
    item: Item,
    modifier: Modifier = Modifier,
    showDivider: Boolean = true,
    onClick: (item: Item) -> Unit = {},
) {
    // heightIn(min = 80.dp) lets two-line titles make the row taller. clickable comes before
    // padding, so the start padding is inside the touch area, and the Button role is exposed to
    // accessibility services.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 80.dp)
            .background(color = if (item.dimmed) RenbezaTheme.colors.bg2 else RenbezaTheme.colors.primary2)
            .clickable { onClick(item) }
            .padding(start = 20.dp)
            .semantics {
                role = Role.Button
            },
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            modifier = Modifier.padding(end = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RenbezaImage(resId = item.itemImageResId, contentDescription = null)
            Spacer(Modifier.width(12.dp))
            Column(
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This inner row takes whatever width the discount badge, price or reason text
                    // leave. Those measure at full width through wrapContentWidth(unbounded =
                    // true), while the title, weighted without fill, can shrink inside this row
                    // and leave room for the recommended badge.
                    Row(
                        modifier = Modifier
                            .weight(1f, fill = true)
                            .padding(end = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RenbezaAutoSizeText(
                            text = stringResource(item.orderTypeResId),
                            modifier = Modifier.weight(1f, fill = false),
                            style = RenbezaTheme.typography.body1.copy(lineHeight = 14.sp),
                            color = if (item.dimmed) RenbezaTheme.colors.neutral3 else RenbezaTheme.colors.neutral1,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            minTextSize = 12.sp,
                        )
                        // The recommended badge sits right after the title and is not affected by
                        // dimmed, so unavailable items can still show it.
                        if (item.additionalData.isRecommended) {
                            Text(
                                text = stringResource(LogisticsStringIds.logistics_order_form_item_dialog_suggest_badge),
                                modifier = Modifier
                                    .wrapContentWidth(unbounded = true)
                                    .padding(start = 4.dp)
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(RenbezaTheme.colors.primary1)
                                    .padding(horizontal = 5.dp, vertical = 1.dp),
                                style = RenbezaTheme.typography.caption2,
                                color = RenbezaTheme.colors.primary2,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }
                    // A discount is shown for a discount tag, an optimal coupon or a discounted convenience store price
                    val hasDiscount = item.priceV3.hasDiscountTag ||
                        item.hasOptimalCoupon ||
                        item.additionalData.optimalConvPrice?.hasDiscountTag == true
                    // hasDiscount is false when optimalConvPrice is null, because null == true
                    // evaluates to false. Dimmed items never show the badge, even when a discount
                    // exists.
                    if (!item.dimmed && hasDiscount) {
                        Text(
                            text = stringResource(LogisticsStringIds.logistics_conv_order_form_company_discount_event),
                            modifier = Modifier
                                .padding(end = 3.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .background(RenbezaTheme.colors.primary6)
                                .padding(horizontal = 5.dp, vertical = 1.dp)
                                .wrapContentWidth(unbounded = true),
                            style = RenbezaTheme.typography.caption2,
                            color = RenbezaTheme.colors.primary1,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    if (!item.dimmed) {
                        // The amount is turned into a money string and paired with the key "n" for
                        // format on the price template resource.
                        val price = item.discountAppliedDisplayPayAmount.toMoneyFormatString()
                        val priceText = stringResource(StringIds.lib_pay_set_price_format)
                            .format("n" to price)
                            .toString()
                        // The price turns primary1 whenever hasDiscount is true, so its colour
                        // matches the discount badge beside it.
                        Text(
                            text = priceText,
                            modifier = Modifier.wrapContentWidth(unbounded = true),
                            style = RenbezaTheme.typography.body1B,
                            color = if (hasDiscount) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral1,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    // Dimmed rows show the item's own unavailableReason and fall back to a generic
                    // unavailable-area string when it is null. The arrow after the text replaces
                    // the price.
                    if (item.dimmed) {
                        Text(
                            text = item.unavailableReason
                                ?: stringResource(LogisticsStringIds.logistics_order_form_item_dialog_unavailable_area),
                            style = RenbezaTheme.typography.body2,
                            color = RenbezaTheme.colors.neutral3,
                        )
                        Spacer(Modifier.width(4.dp))
                        RenbezaImage(resId = DrawableResources.ic_16_arrow_right, contentDescription = null)
                    }
                }
                // The second line holds the content text on the left and the estimated time on the
                // right, aligned to their bottoms.
                Row(
                    modifier = Modifier.wrapContentHeight(),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    Row(
                        modifier = Modifier.weight(1f),
                    ) {
                        RenbezaAutoSizeText(
                            text = stringResource(item.contentResId),
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = 4.dp),
                            style = RenbezaTheme.typography.body2,
                            color = RenbezaTheme.colors.neutral3,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            minTextSize = 12.sp,
                        )
                    }
                    // A null estimatedTimeComment becomes an empty string, so the text takes no
                    // width and the content text gets the full row.
                    if (!item.dimmed) {
                        Text(
                            text = item.estimatedTimeComment ?: "",
                            modifier = Modifier.wrapContentWidth(unbounded = true),
                            style = RenbezaTheme.typography.body2,
                            color = RenbezaTheme.colors.neutral1,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
        }

        // The divider is aligned to the bottom end of the Box and indented 68dp, so the first 68dp
        // of the row has no line under it.
        if (showDivider) {
            Divider(
                modifier = Modifier.align(alignment = Alignment.BottomEnd),
                color = RenbezaTheme.colors.neutral6,
                startIndent = 68.dp,
            )
        }
    }
}

/**
 * Stacks every sample item inside the theme and drops the divider only under the last row.
 */
@Preview
@Composable
private fun ItemViewPreview() {
    RenbezaTheme {
        Column {
            ItemView(item = getDefaultSampleItem())
            ItemView(item = getDimmedSampleItem())
            ItemView(item = getFreightSampleItem())
            ItemView(item = getDeliverySampleItem())
            ItemView(item = getConvStoreSampleItem())
            ItemView(item = getMotorcycleSampleItem())
            ItemView(item = getPassengerSampleItem())
            ItemView(item = getRecommendedSampleItem(), showDivider = false)
        }
    }
}

/**
 * A one-line info title with a question icon, kept between 28dp and 48dp tall below a 16dp gap. It
 * has no click handling of its own, so the caller supplies it through the modifier.
 */
@Composable
private fun LargeQuickHelpView(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .heightIn(min = 28.dp, max = 48.dp)
                .padding(start = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = LogisticsStringIds.logistics_order_form_select_item_large_info_title),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral2,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.width(2.dp))
            RenbezaImage(
                resId = DrawableResources.ic_24_circle_question,
                contentDescription = null,
            )
        }
    }
}

@Preview
@Composable
private fun LargeQuickHelpViewPreview() {
    LargeQuickHelpView(modifier = Modifier)
}

@Preview
@Composable
private fun LargeQuickOnlyAccordionItemsViewPreview() {
    LargeQuickOnlyAccordionItemsView(
        modifier = Modifier,
        specificItems = persistentListOf(getDefaultSampleItem()),
    )
}

// Adds a fold header, its items and a closing divider to the list.
private fun LazyListScope.itemFoldItemsView(
    foldItem: IxraRioItem,
    specificItems: ImmutableList<Item>,
    isCollapsed: Boolean,
    isExpandable: Boolean,
    onFoldToggle: () -> Unit,
    onItemSelected: (item: Item) -> Unit,
    onHeaderClick: () -> Unit,
    modifier: Modifier,
) {
    // The header and the help view share one lazy item, so the help view scrolls with the header
    // and appears or disappears with isCollapsed at once, without the animation the rows get.
    item {
        FoldView(
            modifier = modifier,
            foldItem = foldItem,
            isExpandable = isExpandable,
            onClick = onFoldToggle,
        )
        // Only the LargeIxraRioItemVo fold shows the help view, and only while open. Tapping it
        // calls onHeaderClick, not the fold toggle.
        if (!isCollapsed) {
            if (foldItem is LargeIxraRioItemVo) {
                LargeQuickHelpView(
                    modifier = Modifier.clickable { onHeaderClick() },
                )
            }
        }
    }
    // Rows are always emitted and only hidden by AnimatedVisibility, so the list's item count
    // stays the same when a fold opens or closes, and rows expand or shrink over 200 ms instead of
    // appearing at once.
    itemsIndexed(items = specificItems) { index, item ->
        AnimatedVisibility(
            visible = !isCollapsed,
            enter = expandVertically(animationSpec = tween(durationMillis = 200)),
            exit = shrinkVertically(animationSpec = tween(durationMillis = 200)),
        ) {
            ItemView(
                item = item,
                showDivider = index < specificItems.lastIndex,
                onClick = onItemSelected,
            )
        }
    }
    // A closing divider follows every fold, whether it is open or collapsed.
    item {
        AccordionItemsSectionDivider(
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Each getter returns its cached sample. The first call for a given sample runs that sample's
 * provider.
 */
internal fun getRecommendedSampleItem(): Item {
    return recommendedSampleItem.value
}

internal fun getPassengerSampleItem(): Item {
    return passengerSampleItem.value
}

internal fun getMotorcycleSampleItem(): Item {
    return motorcycleSampleItem.value
}

internal fun getFreightSampleItem(): Item {
    return freightSampleItem.value
}

internal fun getConvStoreSampleItem(): Item {
    return convStoreSampleItem.value
}

internal fun getDimmedSampleItem(): Item {
    return dimmedSampleItem.value
}

/**
 * Used by the section and fold previews as their only list entry, as well as by the item preview.
 */
internal fun getDefaultSampleItem(): Item {
    return defaultSampleItem.value
}

internal fun getDeliverySampleItem(): Item {
    return deliverySampleItem.value
}

/**
 * Resolves the title resource by passing false, false and the item's minFleet to toOrderTypeResId.
 * ItemView reads this value for the first text of every row.
 */
private val Item.orderTypeResId: Int
    get() = orderType.toOrderTypeResId(false, false, minFleet)
