/*
 * Builds the Compose cards for a parking lot's home screen: a product price card, a time-ticket
 * card and a visit-discount tile. ParkingHomePriceItemCard turns a ParkingLotDetail.Product into
 * badges and formatted prices and hands them to PriceItemCard. PriceItemCard draws the title,
 * prices and notes, a purchase button and, for sold-out products with a stand-by status, a
 * waiting-list row. ParkingHomeTimeItemCard likewise derives an hour label, an hourly price and
 * sale-hour text from a filter and the lot detail, then passes them to TimeItemCard. Click
 * callbacks are wrapped so they carry the product or lot the card was built from.
 */
package parking.home.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.buttons.Shimmer
import com.kakao.taxi.R
import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.neutral3
import app.design.typography.neutral4
import app.design.typography.neutral5
import app.design.typography.primary1
import app.design.typography.primary2
import app.design.typography.primary5
import app.design.typography.primary5_1
import app.design.typography.primary6
import app.design.typography.t_flight
import app.design.typography.TypographyTokens
import app.lorbeto.toParkingPriceFormat
import app.navi.text.toHourString
import app.parking.ui.ObreZa2
import app.parking.ui.PriceItemBadge
import app.ui.compose2.Badge
import app.ui.compose2.MultiLineTextWithContent
import app.text.styled.singleClickable
import coil.compose.AsyncImage
import coil.request.ImageRequest
import parking7.ParkingLotDetail

/**
 * Clicking the whole box reports the product through onClick. The purchase button and the waiting
 * row inside PriceItemCard report through onClickPurchase and onClickSeasonItemWaiting instead.
 */
@Composable
fun ParkingHomePriceItemCard(
    modifier: Modifier = Modifier,
    parkingLotDetail: ParkingLotDetail,
    product: ParkingLotDetail.Product,
    onClick: (ParkingLotDetail.Product) -> Unit,
    onClickSeasonItemWaiting: (ParkingLotDetail, ParkingLotDetail.Product) -> Unit,
    onClickPurchase: (ParkingLotDetail.Product) -> Unit,
) {
    Box(
        modifier = modifier.singleClickable { onClick(product) },
        contentAlignment = Alignment.TopStart
    ) {
        // The list is rebuilt on each recomposition. The sold-out badge is added before any tags,
        // so it is drawn first.
        val badges = mutableListOf<PriceItemBadge>()
        // Only this badge passes true as its last argument, while tag badges pass false.
        // PriceItemCard greys the card out and hides its purchase button when any badge reports
        // isDisable.
        if (product.isSoldOut) {
            badges.add(
                PriceItemBadge(
                    stringResource(id = R.string.navi_vertical_parking_soldout),
                    primary5,
                    primary5_1,
                    true
                )
            )
        }
        // Each tag becomes one badge, in the order the iterator yields them. If there are no tags,
        // only the sold-out badge, if any, remains.
        if (product.tags.isNotEmpty()) {
            val iterator = product.tags.iterator()
            while (iterator.hasNext()) {
                badges.add(
                    PriceItemBadge(
                        iterator.next(),
                        primary1,
                        primary6,
                        false,
                    )
                )
            }
        }
        // The current price goes through toInt before formatting, while originPrice below is
        // formatted without that conversion.
        val price = product.price.toInt().toParkingPriceFormat()
        // A struck-through original price is kept only when it is strictly greater than the
        // current price. For example, originPrice 5000 with price 3000 keeps the formatted 5000.
        // Equal values, lower values or null all give null, and then no strikethrough is drawn.
        val originPrice = product.originPrice?.let {
            if (it > product.price) it.toParkingPriceFormat() else null
        }

        // showPurchaseButton is always true from this caller, so whether the button appears
        // depends only on isDisable inside PriceItemCard. Each callback becomes a no-argument
        // lambda that captures this lot and product.
        PriceItemCard(
            displayName = product.title,
            badges = badges,
            price = price,
            originPrice = originPrice,
            description = product.description,
            availableUsingDateTime = product.availableUsingDateTime,
            showPurchaseButton = true,
            standBy = product.standBy,
            isSoldOut = product.isSoldOut,
            onClickSeasonItemWaiting = {
                onClickSeasonItemWaiting(parkingLotDetail, product)
            },
            onClickPurchase = {
                onClickPurchase(product)
            }
        )
    }
}

/**
 * The preview body is an empty MaterialTheme, so it renders only the white background.
 */
@Preview(showBackground = true, showSystemUi = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun ParkingHomePriceItemCardPreview() {
    MaterialTheme {
    }
}

/**
 * Builds the time-ticket card from the selected filter time and the lot's price data. The box is
 * clipped to 10dp rounded corners.
 */
@Composable
fun ParkingHomeTimeItemCard(modifier: Modifier = Modifier, filter: ObreZa2.Filter, parkingLotDetail: ParkingLotDetail) {
    val context = LocalContext.current
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // toHourString takes a Context, which is why LocalContext is read above. Its result is
        // turned into a plain String for displayName.
        val displayName = filter.selectedTime.toHourString(
            context
        ).toString()
        val price = parkingLotDetail.price.pricePer1Hour.toParkingPriceFormat()
        // If either the operating start time or end time is null or empty, the "no sale time" text
        // is used. Otherwise both are joined with "~" into one format argument, so "09:00" and
        // "18:00" become "09:00~18:00".
        val saleTime =
            if (parkingLotDetail.price.operatingStartTime.isNullOrEmpty() || parkingLotDetail.price.operatingEndTime.isNullOrEmpty()) {
                stringResource(id = R.string.navi_vertical_parking_no_sale_time)
            } else {
                stringResource(
                    id = R.string.navi_vertical_parking_sale_time,
                    parkingLotDetail.price.operatingStartTime + "~" + parkingLotDetail.price.operatingEndTime
                )
            }
        // The coupon row is never shown from here because showCoupon is false. A null monthlyPrice
        // makes TimeItemCard skip the monthly row.
        TimeItemCard(
            showCoupon = false,
            displayName = displayName,
            price = price,
            monthlyPrice = parkingLotDetail.price.monthlyPrice?.toParkingPriceFormat(),
            description = saleTime,
        )
    }
}

/**
 * All values arrive already formatted as strings. isDisable, derived from the badges, controls the
 * text colours and whether the purchase button appears.
 */
@Composable
fun PriceItemCard(
    displayName: String,
    badges: List<PriceItemBadge>?,
    price: String,
    originPrice: String?,
    description: String?,
    availableUsingDateTime: String?,
    showPurchaseButton: Boolean,
    standBy: ParkingLotDetail.StandByStatus?,
    isSoldOut: Boolean,
    onClickSeasonItemWaiting: () -> Unit,
    onClickPurchase: () -> Unit,
) {
    // This is true only when badges is non-null and at least one badge has isDisable set. For a
    // null list, any() is never called and the null result does not equal true, so the result is
    // false.
    val isDisable = badges?.any { it.isDisable } == true
    // primaryColor is used for the title and the price. The secondary texts pick their own grey
    // but also switch to neutral4 when disabled.
    val primaryColor = if (isDisable) neutral4 else neutral1
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all width left over beside the purchase button, so
            // the button keeps its natural size.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The trailing space separates the title from the inline badges. Clearing
                    // semantics removes the title from accessibility; the purchase button's
                    // description carries the name instead.
                    MultiLineTextWithContent(
                        text = "$displayName ",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clearAndSetSemantics { },
                        style = TypographyTokens.body1Regular,
                        color = primaryColor,
                        content = {
                            if (!badges.isNullOrEmpty()) {
                                badges.forEach { item ->
                                    Badge(
                                        modifier = Modifier
                                            .padding(horizontal = 2.dp)
                                            .heightIn(min = 20.dp),
                                        backgroundColor = item.backgroundColor,
                                        shape = RoundedCornerShape(2.dp),
                                        border = null,
                                        textModifier = Modifier.padding(
                                            start = 4.dp,
                                            top = 0.dp,
                                            end = 4.dp,
                                            bottom = 1.dp
                                        ),
                                        text = item.text,
                                        textColor = item.textColor,
                                        style = TypographyTokens.caption2Bold
                                    )
                                }
                            }
                        }
                    )
                }
                // Both texts use alignByBaseline, so the large price and the smaller
                // struck-through price share one baseline. The row's semantics are cleared.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(top = 6.dp)
                        .clearAndSetSemantics { }
                ) {
                    Text(
                        text = price,
                        modifier = Modifier.alignByBaseline(),
                        color = primaryColor,
                        style = TypographyTokens.headlineBold
                    )
                    // From ParkingHomePriceItemCard, this value is non-null only when the original
                    // price exceeded the current one.
                    if (!originPrice.isNullOrEmpty()) {
                        Text(
                            text = originPrice,
                            modifier = Modifier
                                .alignByBaseline()
                                .padding(start = 6.dp),
                            color = if (isDisable) neutral4 else neutral3,
                            textDecoration = TextDecoration.LineThrough,
                            style = TypographyTokens.body2Regular,
                        )
                    }
                }
                // Description and availability lines are each skipped when null or empty. Each
                // adds 4dp top padding only when present.
                if (!description.isNullOrEmpty()) {
                    Text(
                        text = description,
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .clearAndSetSemantics { },
                        color = if (isDisable) neutral4 else neutral3,
                        style = TypographyTokens.body2Regular
                    )
                }
                if (!availableUsingDateTime.isNullOrEmpty()) {
                    Text(
                        text = availableUsingDateTime,
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .clearAndSetSemantics { },
                        color = if(isDisable) neutral4 else neutral2,
                        style = TypographyTokens.body2Regular
                    )
                }
            }
            // The button is hidden whenever the card is disabled, for example when the sold-out
            // badge is present.
            if (showPurchaseButton && !isDisable) {
                // clip comes before singleClickable, so the press feedback follows the 6dp
                // corners. Padding comes after it, so the padded area is also part of the touch
                // target.
                Text(
                    text = stringResource(id = R.string.navi_vertical_parking_item_purchase),
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .background(t_flight, shape = RoundedCornerShape(6.dp))
                        .border(
                            width = 1.dp,
                            color = neutral5,
                            shape = RoundedCornerShape(6.dp)
                        )
                        .clip(RoundedCornerShape(6.dp))
                        .singleClickable {
                            onClickPurchase()
                        }
                        .padding(horizontal = 10.dp, vertical = 5.dp)
                        .clearAndSetSemantics {
                            // This button is the only part of the card that exposes semantics. It
                            // reports Role.Button and a description made from displayName followed
                            // by a fixed suffix.
                            role = Role.Button
                            contentDescription = "$displayName, 구매"
                        },
                    color = primary2,
                    style = TypographyTokens.body2Regular,
                )
            }
        }

        // The waiting row needs both a non-null stand-by status and a sold-out product. A sold-out
        // product without a status shows nothing here.
        if (standBy != null && isSoldOut) { // 계절권
            Spacer(modifier = Modifier.height(16.dp))
            // While the status is NeedCheck, a 48dp shimmer stands in for the row. It matches the
            // row's minimum height, so the layout does not jump when the status resolves.
            if (standBy is ParkingLotDetail.StandByStatus.NeedCheck) {
                Shimmer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                )
            } else {
                // Every status other than NeedCheck and WaitingAvailable falls through to the
                // "registered" text and the primary6 background.
                val isAvailable = standBy is ParkingLotDetail.StandByStatus.WaitingAvailable
                val bg = if (isAvailable) primary2 else primary6
                // Clicks are throttled through throttleMills = 500. Padding is applied after the
                // clickable, so the whole row stays tappable. The empty semantics block leaves the
                // row with no accessible content.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .background(bg, RoundedCornerShape(4.dp))
                        .border(
                            width = 1.dp,
                            color = t_flight,
                            shape = RoundedCornerShape(4.dp)
                        )
                        .singleClickable(throttleMills = 500) { onClickSeasonItemWaiting() }
                        .padding(vertical = 4.dp, horizontal = 10.dp)
                        .clearAndSetSemantics {
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The bell is decorative, so contentDescription is null.
                    Image(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(id = R.drawable.navi_img_24_bell_on),
                        contentDescription = null,
                    )
                    Text(
                        modifier = Modifier.padding(start = 4.dp),
                        text = stringResource(
                            id = when (isAvailable) {
                                // isAvailable picks between the two waiting texts, so the label
                                // and background colour always change together.
                                true -> R.string.navi_vertical_parking_season_ticket_waiting_available
                                false -> R.string.navi_vertical_parking_season_ticket_waiting_registered
                            }
                        ),
                        color = primary1,
                        style = TypographyTokens.body1Regular,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            // The 4dp spacer is added only when the waiting block is shown, giving the card extra
            // bottom space in that case.
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}


/**
 * Shows a fixed heading, an optional coupon line, the hour label with its price, an optional
 * monthly price and an optional description.
 */
@Composable
fun TimeItemCard(
    showCoupon: Boolean,
    displayName: String,
    price: String,
    monthlyPrice: String?,
    description: String?,
) {

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = stringResource(id = R.string.navi_vertical_parking_item_time_ticket_info),
            color = neutral1,
            style = TypographyTokens.body1Bold
        )
        // With the coupon row shown, the next row's top padding drops from 10dp to 6dp to keep the
        // spacing even.
        if (showCoupon) {
            Row(
                modifier = Modifier.padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_24_coupon_blue_fill),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp)
                )
                Text(
                    modifier = Modifier.padding(start = 4.dp),
                    text = stringResource(id = R.string.navi_vertical_parking_item_time_ticket_coupon),
                    color = primary1,
                    style = TypographyTokens.body2Bold,
                )
            }
        }
        // SpaceBetween pushes the price to the right edge and keeps the label on the left.
        Row(
            modifier = Modifier
                .padding(top = if (showCoupon) 6.dp else 10.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // displayName is inserted into a format resource rather than shown as it is.
            Text(
                text = stringResource(
                    id = R.string.navi_vertical_parking_item_time_ticket_mid,
                    displayName
                ),
                color = neutral1,
                style = TypographyTokens.body1Regular
            )
            Text(
                text = price,
                color = neutral1,
                style = TypographyTokens.headlineBold
            )
        }


        // Unlike description, only null hides this row. An empty string still draws the title with
        // an empty price.
        if (monthlyPrice != null) {
            Row(
                modifier = Modifier
                    .padding(top = 6.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The first fragment uses the Text colour neutral1, and the appended fragment is
                // coloured primary1 by its span.
                Text(
                    text = buildAnnotatedString {
                        append(stringResource(id = R.string.navi_vertical_parking_home_non_partner_ship_monthly_price_title))

                        withStyle(
                            style = SpanStyle(
                                color = primary1
                            )
                        ) {
                            append(stringResource(id = R.string.navi_vertical_parking_home_non_partner_ship_monthly_price_title3))
                        }
                    },
                    color = neutral1,
                    style = TypographyTokens.body1Regular
                )
                Text(
                    text = monthlyPrice,
                    color = neutral1,
                    style = TypographyTokens.headlineBold
                )
            }
        }



        // The description goes last, under 6dp of top padding, and is omitted when null or empty.
        if (!description.isNullOrEmpty()) {
            Text(
                text = description,
                modifier = Modifier.padding(top = 6.dp),
                color = neutral2,
                style = TypographyTokens.body2Regular
            )
        }
    }
}


/**
 * The tile has a fixed size of 134 by 130 dp. Clicking anywhere on it reports the given
 * visitDiscount.
 */
@Composable
fun VisitDiscountItemCard(
    modifier: Modifier = Modifier,
    visitDiscount: ParkingLotDetail.VisitDiscount,
    onClickVisitDiscount: (ParkingLotDetail.VisitDiscount) -> Unit,
) {
    // background and clip come before singleClickable, so the press feedback stays inside the 8dp
    // corners. The horizontal padding is applied last, so it does not shrink the touch area.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .size(134.dp, 130.dp)
            .background(primary2, shape = RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .singleClickable {
                onClickVisitDiscount(visitDiscount)
            }
            .padding(horizontal = 12.dp)
    ) {
        val context = LocalContext.current
        // Coil loads imageUrl with a crossfade and shows the same default drawable as the
        // placeholder while loading. Coil uses fallback when the data is null.
        AsyncImage(
            model = ImageRequest
                .Builder(context)
                .data(visitDiscount.imageUrl)
                .crossfade(true)
                .build(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            placeholder = painterResource(id = R.drawable.navi_im_46_default_none),
            fallback = painterResource(id = R.drawable.navi_im_46_default_none),
            modifier = Modifier
                .size(size = 36.dp)
                .clip(CircleShape)
        )

        // The name and the condition are each limited to one unwrapped line ending in an ellipsis.
        // The discount text below has no such limit.
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = visitDiscount.name,
            color = neutral3,
            style = TypographyTokens.caption1Regular,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )

        Text(
            text = visitDiscount.condition,
            color = neutral1,
            style = TypographyTokens.body2Regular,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        // The discount text sits in bold directly under the condition, with no padding between
        // them.
        Text(
            text = visitDiscount.discount,
            color = neutral1,
            style = TypographyTokens.body2Bold,
        )
    }
}
