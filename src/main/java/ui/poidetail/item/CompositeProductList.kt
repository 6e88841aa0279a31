/*
 * Builds the lazy-list section of a point-of-interest detail screen that shows composite products
 * as selectable cards. CompositeProductList is the entry point: it switches on CompositeState and
 * adds either a placeholder item or one keyed item per product, plus an optional parking-request
 * button. Each card reports taps through onSelectItem and detail requests through onClickDetail.
 * Selection is read from product.isSelected, so the caller owns that state and must supply updated
 * products for a new selection to show. Visible texts, badges and the radio button clear their own
 * semantics, so the card carries one assembled description while its detail button keeps a
 * separate one.
 */
package ui.poidetail.item

import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.neutral4
import app.design.typography.neutral5
import app.design.typography.neutral6
import app.design.typography.primary1
import app.design.typography.primary1_3
import app.design.typography.primary2
import app.design.typography.primary5
import app.design.typography.primary5_1
import app.design.typography.primary5_2
import app.design.typography.primary6
import app.design.typography.t_flight
import app.design.typography.t_srt
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import app.composite.model.CompositeProduct
import app.composite.model.CompositeState
import app.design.typography.TypographyTokens
import app.design.typography.TDesignTheme
import app.navi.text.toKoreanWonString
import app.ui.radiobutton.RenbezaRadioButton
import app.resource2.DrawableIds
import app.resources7.NaviVerticalStringIds
import app.ui.compose2.Badge
import app.ui.compose2.MultiLineTextWithContent
import app.ui.compose2.singleClickable

/**
 * As a LazyListScope extension it must be called inside a lazy list's content block, and it adds
 * list items instead of drawing directly. The three tab flags and showParkingProductRequestPage
 * only decide which extra items follow the products.
 */
fun LazyListScope.CompositeProductList(
    productListState: CompositeState,
    onSelectItem: (CompositeProduct) -> Unit,
    onClickDetail: (CompositeProduct) -> Unit,
    isNeedParkingTab: Boolean,
    isNeedElectroTab: Boolean,
    isNeedValetTab: Boolean,
    showParkingProductRequestPage: () -> Unit
) {
    // The Loading state gets the same placeholder content that CompositeProductListEmptyState
    // builds, not a progress indicator.
    when (productListState) {
        is CompositeState.Loading -> {
            CompositeProductListEmptyState(
                isNeedParkingTab,
                isNeedElectroTab,
                isNeedValetTab,
                showParkingProductRequestPage
            )
        }

        is CompositeState.Success -> {
            CompositeProductListSuccessState(
                productListState,
                onSelectItem,
                onClickDetail,
                isNeedParkingTab,
                isNeedElectroTab,
                isNeedValetTab,
                showParkingProductRequestPage
            )
        }
    }
}

/**
 * Draws one product card. The function shares its name with the model class, so type positions
 * such as the product parameter refer to the model, while the call in
 * CompositeProductListSuccessState resolves to this function.
 */
@Composable
private fun CompositeProduct(
    product: CompositeProduct,
    index: Int,
    count: Int,
    onSelectItem: (CompositeProduct) -> Unit,
    onClickDetail: (CompositeProduct) -> Unit
) {
    // The context is read here because the semantics lambda below is not composable and cannot
    // read LocalContext itself; it is needed for toKoreanWonString.
    val context = LocalContext.current
    // enable is nullable. Only an exact true makes the card clickable and gives it full-strength
    // colours. A null value is treated like disabled for both, but it does not show the sold-out
    // badge.
    val enable = product.enable
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .background(primary2)
            .padding(horizontal = 20.dp)
            .singleClickable(enable == true) { onSelectItem(product) }
            // The whole product is read out as a single button.
            .semantics(mergeDescendants = false) {
                // The spoken text is assembled in a fixed order: name, tags, price part,
                // description, selection state, then position in the list, with ", " between
                // parts.
                val buffer = StringBuilder()
                buffer.append(product.name)
                product.tags?.forEach {
                    buffer.append(", $it")
                }
                // The discount branch needs a positive discount and a non-null originPrice. For
                // example, with discount 20, totalPrice 8000 and originPrice 10000, it appends the
                // discounted price 8000, the rate "20%" and the original price 10000, each
                // formatted by toKoreanWonString.
                if (product.discount != null && product.discount!! > 0 && product.originPrice != null) {
                    product.totalPrice?.let {
                        buffer.append(", 할인가 ").append(it.toInt().toKoreanWonString(context))
                    }
                    buffer.append(", 할인율 ${product.discount}%")
                    buffer.append(", 원가 ").append(product.originPrice!!.toInt().toKoreanWonString(context))
                } else {
                    product.totalPrice?.let {
                        buffer.append(", 원가 ").append(it.toInt().toKoreanWonString(context))
                    }
                }
                product.description?.let {
                    buffer.append(", $it")
                }
                buffer.append(if (product.isSelected) ", 선택됨" else ", 선택안됨")
                // index is zero-based, so the first of three products is announced as ", 3 개 중 1
                // 번째".
                buffer.append(", $count 개 중 ${index + 1} 번째")
                contentDescription = buffer.toString()
                role = Role.Button
            },
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(
            width = if (product.isSelected) 1.5.dp else 1.dp,
            color = when {
                // Selection wins over the disabled check, so a selected but disabled product still
                // gets the primary1 border at 1.5dp.
                product.isSelected -> primary1
                product.enable != true -> neutral6
                else -> neutral5
            }
        )
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 18.dp)
        ) {
            Row(
                modifier = Modifier.background(primary2)
            ) {
                // The radio button calls the same onSelectItem as the card and is enabled under
                // the same enable == true rule. Its semantics are cleared so it is not announced
                // apart from the card.
                RenbezaRadioButton(
                    product.isSelected,
                    {
                        onSelectItem(product)
                    },
                    Modifier
                        .padding(2.dp)
                        .size(20.dp)
                        .clearAndSetSemantics { },
                    product.enable == true
                )
                Spacer(modifier = Modifier.width(8.dp))
                Column {
                    // When name is null the whole row is skipped, including the sold-out badge and
                    // the tag badges, even though the tags are still spoken.
                    if (product.name != null) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The name is followed by the badges from the trailing lambda. The
                            // appended space keeps the last word of the name apart from the first
                            // badge.
                            MultiLineTextWithContent(
                                product.name + " ",
                                Modifier
                                    .fillMaxWidth()
                                    .clearAndSetSemantics { },
                                TypographyTokens.body1Regular,
                                if (product.enable == true) neutral1 else neutral4
                            ) {
                                // The sold-out badge needs enable to be exactly false, so a null
                                // enable shows no badge.
                                if (product.enable == false) {
                                    Badge(
                                        Modifier
                                            .padding(horizontal = 2.dp)
                                            .clearAndSetSemantics { },
                                        text = stringResource(NaviVerticalStringIds.navi_vertical_parking_soldout),
                                        backgroundColor = primary5_1,
                                        textColor = primary5,
                                        style = TypographyTokens.caption2Bold
                                    )
                                }
                                // Tag badges are drawn in list order and use a dimmer text colour
                                // when the product is not enabled.
                                if (!product.tags.isNullOrEmpty()) {
                                    product.tags.forEach { tag ->
                                        Badge(
                                            Modifier
                                                .padding(horizontal = 2.dp)
                                                .clearAndSetSemantics { },
                                            text = tag,
                                            backgroundColor = primary6,
                                            textColor = if (product.enable == true) primary1 else primary1_3,
                                            style = TypographyTokens.caption2Bold
                                        )
                                    }
                                }
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // With a null totalPrice the whole price row is empty, so the discount and
                        // the original price are hidden even when they are set.
                        if (product.totalPrice != null) {
                            Text(
                                text = product.totalPrice.toKoreanWonString(LocalContext.current).toString(),
                                modifier = Modifier.clearAndSetSemantics { },
                                color = if (product.enable == true) neutral1 else neutral4,
                                style = TypographyTokens.headlineBold
                            )
                            // This condition matches the one that drives the spoken discount text.
                            // If one is changed, the other must change too, or what is heard will
                            // differ from what is shown.
                            if (product.discount != null && product.discount!! > 0 && product.originPrice != null) {
                                Text(
                                    text = "${product.discount}%",
                                    modifier = Modifier
                                        .padding(start = 3.dp)
                                        .clearAndSetSemantics { },
                                    color = if (product.enable == true) t_srt else primary5_2,
                                    style = TypographyTokens.body2Bold
                                )
                            }
                            // This repeats the condition above, so the struck-through original
                            // price appears only together with the discount percentage.
                            if (product.discount != null && product.discount!! > 0 && product.originPrice != null) {
                                Text(
                                    text = product.originPrice!!.toKoreanWonString(LocalContext.current).toString(),
                                    modifier = Modifier
                                        .padding(start = 3.dp)
                                        .clearAndSetSemantics { },
                                    color = neutral4,
                                    textDecoration = TextDecoration.LineThrough,
                                    style = TypographyTokens.body2Regular
                                )
                            }
                        }
                    }
                    // The description is cut to one line with an ellipsis on screen, while the
                    // card's spoken text contains it in full.
                    if (product.description != null) {
                        Spacer(modifier = Modifier.height(3.dp))
                        Text(
                            text = product.description!!,
                            modifier = Modifier.clearAndSetSemantics { },
                            color = if (product.enable == true) neutral2 else neutral4,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TypographyTokens.body2Regular
                        )
                    }
                    Spacer(modifier = Modifier.height(9.dp))
                }
            }
            // The detail button sits below the radio row and follows the same enable == true rule
            // as the card.
            ProductDetailButton(
                product,
                { onClickDetail(product) },
                product.enable == true
            )
        }
    }
}

/**
 * Used for the Loading state. The parking flag takes precedence over the electro and valet flags.
 * When all three are false, the keyed item is still added but draws nothing.
 */
private fun LazyListScope.CompositeProductListEmptyState(
    isNeedParkingTab: Boolean,
    isNeedElectroTab: Boolean,
    isNeedValetTab: Boolean,
    showParkingProductRequestPage: () -> Unit
) {
    // This key must not equal any product id or the other string key in the same list, because
    // lazy list keys have to be unique.
    item(key = "상품리스트_빈_상태") {
        if (isNeedParkingTab) {
            Spacer(modifier = Modifier.height(20.dp))
            ParkingProductRequestButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = showParkingProductRequestPage
            )
        } else if (isNeedElectroTab || isNeedValetTab) {
            Spacer(modifier = Modifier.height(13.dp))
            // A bordered notice card with centred body text is shown only for electro or valet
            // tabs. It has 13dp of space above it and 24dp below.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(primary2)
                    .padding(20.dp, 0.dp),
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(1.dp, neutral6)
            ) {
                Column(modifier = Modifier.padding(PaddingValues(20.dp))) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        text = stringResource(NaviVerticalStringIds.navi_vertical_synergy_poi_detail_body),
                        color = neutral1,
                        style = TypographyTokens.body2Regular
                    )
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Adds one keyed item per product and then, if the parking tab is needed, a request button. An
 * empty product list still gets the button.
 */
private fun LazyListScope.CompositeProductListSuccessState(
    productListState: CompositeState.Success,
    onSelectItem: (CompositeProduct) -> Unit,
    onClickDetail: (CompositeProduct) -> Unit,
    isNeedParkingTab: Boolean,
    isNeedElectroTab: Boolean,
    isNeedValetTab: Boolean,
    showParkingProductRequestPage: () -> Unit
) {
    // The same originProducts list is used both for the items and, through its size, for the
    // spoken position count.
    val products = productListState.originProducts

    // Product ids must be unique within the list; duplicate keys make the lazy list throw.
    itemsIndexed(
        items = products,
        // Items are emitted with a key of the product id.
        key = { _, product -> product.productId }
    ) { index, product ->
        Column(modifier = Modifier.fillMaxWidth()) {
            // The first card gets 6 + 6 = 12dp above it and later cards get 6dp. Together with the
            // 2dp after each card, the gap between cards is 8dp.
            if (index == 0) {
                Spacer(modifier = Modifier.height(6.dp))
            }
            Spacer(modifier = Modifier.height(6.dp))
            CompositeProduct(
                product,
                index,
                productListState.originProducts.size,
                onSelectItem,
                onClickDetail
            )
            Spacer(modifier = Modifier.height(2.dp))
        }
    }
    // The request button comes after all products, so it appears at the end of the list.
    if (isNeedParkingTab) {
        item(key = "주차 상품 요청하기") {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(24.dp))
                ParkingProductRequestButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = showParkingProductRequestPage
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
        }
    }
}


/**
 * Draws a full-width tappable card for requesting parking products. The 20dp bottom padding sits
 * outside the card, and heightIn keeps the card at least 48dp tall. The caller's modifier is
 * applied to the outer Box.
 */
@Composable
private fun ParkingProductRequestButton(
    modifier: Modifier,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier.padding(bottom = 20.dp)
    ) {
        // singleClickable wraps the tap handler, and the card's border and background use fixed
        // design tokens whatever the state.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .padding(horizontal = 20.dp)
                .singleClickable { onClick() },
            shape = RoundedCornerShape(8.dp),
            backgroundColor = primary6,
            border = BorderStroke(1.dp, t_flight),
            elevation = 0.dp
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(NaviVerticalStringIds.navi_vertical_parking_need_rate_tag),
                color = primary1,
                style = TypographyTokens.body2Medium,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Draws the pill-shaped "detail" button under a product. The prefix string is read once and used
 * both as the visible label and in the spoken description.
 */
@Composable
private fun ProductDetailButton(
    product: CompositeProduct,
    onClick: () -> Unit,
    enabled: Boolean
) {
    val prefix = stringResource(NaviVerticalStringIds.navi_vertical_composite_poi_product_detail_info)

    // Horizontal padding comes before singleClickable, so the 30dp margins are outside the
    // tappable area. The semantics replace everything inside the pill.
    Surface(
        modifier = Modifier
            .padding(30.dp, 0.dp)
            .singleClickable(enabled) { onClick() }
            .clearAndSetSemantics {
                role = Role.Button
                // The name and the prefix are joined directly with no separator. The card's own
                // spoken text is separate, because this node clears and sets its own semantics.
                contentDescription = product.name + prefix
            },
        shape = RoundedCornerShape(20.dp),
        border = BorderStroke(
            width = 1.dp,
            color = if (enabled) {
                neutral4
            } else {
                neutral6
            }
        )
    ) {
        Row(
            modifier = Modifier
                .background(primary2)
                .padding(
                    start = 14.dp,
                    top = 6.dp,
                    end = 12.dp,
                    bottom = 8.dp
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = prefix,
                color = if (enabled) {
                    neutral2
                } else {
                    neutral4
                },
                style = TypographyTokens.body2Regular

            )
            Spacer(modifier = Modifier.width(4.dp))
            // The arrow is decorative: its contentDescription is null, and the parent semantics
            // are cleared anyway.
            Image(
                painter = painterResource(
                    id = if (enabled) {
                        DrawableIds.navi_ic_16_arrow_right
                    } else {
                        app.resource2.DrawableIds.navi_ic_16_arrow_right_dim
                    }
                ),
                contentDescription = null
            )
        }
    }
}

/**
 * The preview calls the Success builder directly with the mock state. All flags are false, so no
 * parking request button or notice appears.
 */
@Preview
@Composable
fun PreviewCompositeProductList() = TDesignTheme {
    LazyColumn {
        CompositeProductListSuccessState(
            productListState = CompositeState.mockData,
            onSelectItem = {},
            onClickDetail = {},
            isNeedParkingTab = false,
            isNeedElectroTab = false,
            isNeedValetTab = false,
            showParkingProductRequestPage = {}
        )
    }
}
