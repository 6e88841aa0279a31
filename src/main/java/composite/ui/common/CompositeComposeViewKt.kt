/*
 * Builds the Compose pieces of a composite purchase screen: a price breakdown, a payment picker, a
 * selectable row with optional tooltip, a popup body and a list of agreement terms with an
 * all-agree checkbox. The two LazyListScope extensions add items to a caller's lazy list, while
 * the @Composable functions are placed directly. SelectLayout wraps SelectBox, and both term
 * layouts draw each row with TermItem. None of these functions keeps state: selection, check
 * marks, error flags and amounts all come in as parameters, and every user action is passed back
 * through the given callbacks.
 */
package composite.ui.common

import app.buttons.TextWithIcon
import app.design.typography.bg2
import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.neutral3
import app.design.typography.neutral4
import app.design.typography.neutral5
import app.design.typography.neutral6
import app.design.typography.primary1
import app.design.typography.primary2
import app.design.typography.primary5
import app.design.typography.primary6
import app.design.typography.tDesignShape
import app.design.typography.TypographyTokens
import app.navi.resources.CompositeStringIds
import app.navi.text.toKoreanWonString
import app.navi.text.toTPointString
import app.payment6.PaymentScreen
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import parking.content.model.TermContentItem
import app.ui.compose2.CouponTooltip
import app.ui.compose2.DottedShape
import app.ui.compose2.singleClickable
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * Adds one lazy item with the price breakdown, top to bottom: an optional dotted divider, the
 * title with paidAmount, an optional discount row, an optional points row, another dotted divider
 * and the bold expected total. The total shown is the amount argument as given; it is not worked
 * out from the rows above it.
 */
fun LazyListScope.ExpectedPaymentAmountLayout(
    title: String?,
    amount: Long,
    showDivider: Boolean,
    paidAmount: Long,
    discountLabel: String?,
    discountAmount: Long,
    showPoint: Boolean,
    point: Long,
) {
    // All rows sit in a single item, so the lazy list treats the whole breakdown as one entry and
    // never recycles part of it.
    item {
        // The leading dotted divider appears only when showDivider is true; the divider above the
        // total at the bottom is always drawn.
        if (showDivider) {
            Column(
                modifier = Modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .height(1.dp)
                        .fillMaxWidth()
                        .background(color = neutral5, shape = DottedShape(10.dp))
                )
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // mergeDescendants makes accessibility services read the label and its amount as one
        // element. The same modifier is used on each row below.
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .semantics(mergeDescendants = true, properties = { }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) lets the label take the free width, which pushes the amount to the end of
            // the row.
            Text(
                modifier = Modifier
                    .weight(1f),
                text = title ?: "",
                color = neutral2,
                style = TypographyTokens.body1Regular
            )

            Text(
                text = paidAmount.toKoreanWonString(LocalContext.current).toString(),
                color = neutral2,
                style = TypographyTokens.body1Regular
            )
        }

        // The discount row needs both a label and a positive amount; a zero or negative discount,
        // or a null label, hides it.
        if (discountLabel != null && discountAmount > 0) {
            Spacer(modifier = Modifier.height(4.dp))

            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .semantics(mergeDescendants = true, properties = { }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = discountLabel,
                    color = neutral2,
                    style = TypographyTokens.body1Regular
                )

                // The discount is shown as a deduction, for example 3000 becomes -3000 before it
                // is formatted as won.
                Text(
                    text = (-1 * discountAmount).toKoreanWonString(LocalContext.current).toString(),
                    color = neutral2,
                    style = TypographyTokens.body1Regular
                )
            }
        }

        // The points row is shown only when showPoint is set and the point balance is positive.
        if (showPoint && point > 0) {
            // usePoint starts as the full balance and is lowered below when the remaining amount
            // is smaller.
            var usePoint = point

            // Points used are capped by the amount left to pay
            if (discountLabel != null && discountAmount > 0) {
                // Example: paidAmount 10000, discountAmount 3000, point 8000 gives 7000 < 8000, so
                // usePoint becomes 7000 and the row shows -7000.
                if ((paidAmount - discountAmount) < usePoint) {
                    usePoint = paidAmount - discountAmount
                }
            } else {
                // With no discount row, the check compares points against paidAmount alone. When
                // it triggers, usePoint is set to paidAmount minus discountAmount, which is just
                // paidAmount when the discount is 0.
                if (paidAmount < usePoint) {
                    usePoint = paidAmount - discountAmount
                }
            }

            Spacer(modifier = Modifier.height(4.dp))

            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .semantics(mergeDescendants = true, properties = { }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(NaviVerticalStringIds.navi_vertical_point),
                    color = neutral2,
                    style = TypographyTokens.body1Regular
                )

                // Points are negated like the discount and formatted with the points formatter
                // rather than the won formatter.
                Text(
                    text = (-1 * usePoint).toTPointString(LocalContext.current).toString(),
                    color = neutral2,
                    style = TypographyTokens.body1Regular
                )
            }
        }

        Column(
            modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(color = neutral5, shape = DottedShape(10.dp))
            )
        }

        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .semantics(mergeDescendants = true, properties = { }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The bold label and the larger title2Bold amount mark this row as the total.
            Text(
                text = stringResource(NaviVerticalStringIds.navi_vertical_composite_purchase_expected_payment_amount),
                modifier = Modifier.weight(1f),
                color = neutral1,
                style = TypographyTokens.body1Bold
            )
            Text(
                text = amount.toKoreanWonString(LocalContext.current).toString(),
                color = neutral1,
                style = TypographyTokens.title2Bold
            )
        }
    }
}

/**
 * Shows a titled payment section with an optional coupon tooltip, or nothing when showPayment is
 * false. Taps go straight to clickPayment.
 */
@Composable
fun PaymentLayout(
    paymentScreenType: PaymentScreen.CompositePurchase,
    showPayment: Boolean,
    title: String,
    amount: Long,
    isError: Boolean,
    tooltip: String?,
    clickPayment: () -> Unit
) {
    if (showPayment) {
        // A Box is used so the tooltip can sit on top of the column at the top-end corner, not
        // below it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 2.dp, end = 20.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(20.dp))

                Text(
                    text = title,
                    color = neutral1,
                    style = TypographyTokens.body2Bold
                )

                Spacer(modifier = Modifier.height(12.dp))

                // The payment section comes from the app runtime delegate. This screen supplies
                // the paymentContent slot, and isEnabled is always passed as true.
                AppRuntime.delegate.payment.PaymentSection(
                    modifier = Modifier,
                    paymentType = paymentScreenType,
                    appliedPrice = amount,
                    backgroundColor = primary2,
                    paymentContent = {
                        val color = if (isError) primary5 else primary1
                        val textMessage = stringResource(
                            id = if (isError) {
                                NaviVerticalStringIds.navi_vertical_payment_error
                            } else {
                                NaviVerticalStringIds.navi_vertical_composite_purchase_payment_none
                            }
                        )
                        val drawableRes = if (isError) {
                            DrawableRes.navi_ic_16_info_red
                        } else {
                            DrawableRes.navi_ic_16_info_primary1
                        }

                        TextWithIcon(
                            text = textMessage,
                            icon = ImageVector.vectorResource(drawableRes),
                            modifier = Modifier.padding(top = 8.dp),
                            color = color,
                            textStyle = TypographyTokens.body2Regular,
                            spacing = 4.dp,
                            iconTint = color
                        )
                    },
                    isEnabled = true,
                    onClick = clickPayment,
                )
            }

            // With a null tooltip nothing is overlaid; otherwise the tooltip is pinned to the top
            // end and shifted down 6dp.
            if (tooltip != null) {
                CouponTooltip(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 6.dp),
                    text = tooltip
                )
            }
        }
    }
}

/**
 * Lays out a popup body: centered message text above a flat rounded card that holds contentMessage
 * in bold primary text.
 */
@Composable
fun PopupPrimary6Box(
    message: String,
    contentMessage: String
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth(),
            color = neutral2,
            style = TypographyTokens.body1Regular,
            textAlign = TextAlign.Center
        )

        // Elevation 0 keeps the card flat, so only its primary6 background sets it apart.
        Card(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            backgroundColor = primary6,
            shape = RoundedCornerShape(8.dp),
            elevation = 0.dp,
        ) {
            Text(
                text = contentMessage,
                modifier = Modifier.padding(start = 24.dp, top = 18.dp, end = 24.dp, bottom = 18.dp),
                color = primary1,
                style = TypographyTokens.body2Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Draws a 56dp rounded row with an optional leading icon or image, a single-line title, an
 * optional subtitle and a trailing arrow. A null onClick makes the row read-only: it gets no click
 * handler, no arrow and muted colors.
 */
@Composable
fun SelectBox(
    selected: Boolean,
    showAddIcon: Boolean,
    imageUrl: String?,
    enabled: Boolean,
    selectBoxTitle: String,
    subtitle: String?,
    onClick: (() -> Unit)?
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The modifier order matters here. The border is drawn, then content is clipped to the
        // same 4dp corners, then the click handler is added, so the click feedback stays inside
        // the rounded shape.
        val selectBoxModifier = Modifier
            .semantics(properties = { role = Role.Button })
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = if (onClick == null) {
                    neutral6
                } else if (selected && enabled) {
                    primary1
                } else {
                    neutral6
                },
                shape = RoundedCornerShape(4.dp)
            )
            .clip(RoundedCornerShape(4.dp))
            .align(Alignment.CenterStart)
            .let { baseModifier ->
                if (onClick == null) {
                    baseModifier
                } else {
                    baseModifier.singleClickable(
                        onClick = onClick
                    )
                }
            }

        // Text color is checked in this order: no onClick gives neutral4, selected and enabled
        // gives primary1, enabled alone gives neutral3, and anything else gives neutral1.
        val textColor = if (onClick == null) {
            neutral4
        } else if (selected && enabled) {
            primary1
        } else if (enabled) {
            neutral3
        } else {
            neutral1
        }

        Surface(
            modifier = selectBoxModifier,
            color = bg2
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(start = 16.dp, end = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The add icon takes priority over imageUrl, but it only shows while enabled. If
                // neither applies, no leading element or spacer is drawn.
                if (showAddIcon && enabled) {
                    Image(
                        painter = painterResource(DrawableRes.navi_ic_24_add_blue),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                } else if (imageUrl != null) {
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = stringResource(CompositeStringIds.composite_content_description_select_card),
                        modifier = Modifier
                            .width(36.dp)
                            .height(24.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }

                // weight(1f) with one line and ellipsis keeps a long title from pushing the
                // subtitle and arrow out of the row.
                Text(
                    text = selectBoxTitle,
                    modifier = Modifier.weight(1f),
                    color = textColor,
                    style = TypographyTokens.body1Regular,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(modifier = Modifier.width(4.dp))

                    if (subtitle != null) {
                        Text(
                            text = subtitle,
                            color = neutral2,
                            style = TypographyTokens.body2Regular
                        )

                        Spacer(modifier = Modifier.width(6.dp))
                    }

                    // The arrow shows that the row can be tapped, so it appears exactly when a
                    // click handler is attached.
                    if (onClick != null) {
                        Image(
                            painter = painterResource(DrawableRes.navi_ic_16_arrow_right_big),
                            contentDescription = null
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows a section title over a SelectBox and, when tooltip is non-null, a speech-bubble tooltip at
 * the top-end corner. Nothing is emitted when isVisible is false.
 */
@Composable
fun SelectLayout(
    isVisible: Boolean,
    title: String,
    selected: Boolean,
    showAddIcon: Boolean,
    imageUrl: String?,
    enabled: Boolean,
    selectBoxTitle: String,
    subtitle: String?,
    tooltip: String?,
    onClick: (() -> Unit)?
) {
    if (isVisible) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 2.dp, end = 20.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(20.dp))

                Text(
                    text = title,
                    color = neutral1,
                    style = TypographyTokens.body2Bold
                )

                Spacer(modifier = Modifier.height(12.dp))

                SelectBox(
                    selected = selected,
                    showAddIcon = showAddIcon,
                    imageUrl = imageUrl,
                    enabled = enabled,
                    selectBoxTitle = selectBoxTitle,
                    subtitle = subtitle,
                    onClick = onClick
                )
            }

            if (tooltip != null) {
                // The tooltip is a filled primary bubble with a down-pointing arrow under it. The
                // arrow is aligned to the end and inset 14dp, so it sits near the bubble's right
                // edge.
                Column(
                    modifier = Modifier.align(Alignment.TopEnd),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Surface(
                        shape = RoundedCornerShape(4.dp),
                        color = primary1
                    ) {
                        Text(
                            text = tooltip,
                            modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
                            color = primary2,
                            style = TypographyTokens.body2Bold
                        )
                    }

                    Image(
                        painter = painterResource(DrawableRes.navi_tool_tip_arrow_down),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.End)
                            .padding(end = 14.dp)
                    )
                }
            }
        }
    }
}

/**
 * Draws one agreement row: a checkbox, a single-line title and a view link. Both callbacks receive
 * the term's code, not its URL.
 */
@Composable
fun TermItem(
    termContentItem: TermContentItem,
    clickAction: (termItemId: String) -> Unit,
    goToWebAction: (termItemId: String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, bottom = 11.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val iconResId = if (termContentItem.isChecked) {
            DrawableRes.navi_ic_checkbox_on
        } else {
            DrawableRes.navi_ic_checkbox_off
        }

        // Only the checkbox image is clickable, and it reports termContentItem.code through
        // clickAction. The caller is expected to flip isChecked.
        Image(
            painter = painterResource(iconResId),
            contentDescription = stringResource(CompositeStringIds.composite_content_description_check_box),
            modifier = Modifier.singleClickable(
                onClick = { clickAction(termContentItem.code) }
            )
        )

        Text(
            text = termContentItem.title,
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            color = neutral2,
            style = TypographyTokens.body2Regular,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // The view link is disabled when the term has no landingUrl, so goToWebAction is called
        // only for terms that have one.
        Text(
            text = stringResource(NaviVerticalStringIds.navi_vertical_composite_purchase_agreement_show),
            modifier = Modifier.singleClickable(
                enabled = termContentItem.landingUrl != null,
                onClick = { goToWebAction(termContentItem.code) }
            ),
            color = neutral3,
            style = TypographyTokens.body2Regular
        )
    }
}

/**
 * Adds an all-agree header item followed by one lazy item per term. isAllChecked is passed in and
 * is not worked out from the terms.
 */
fun LazyListScope.TermLayout(
    terms: List<TermContentItem>,
    isAllChecked: Boolean,
    clickTermAllAction: () -> Unit,
    clickTermAction: (termItemId: String) -> Unit,
    goToWebAction: (termItemId: String) -> Unit
) {
    // The header item is always added, but it is empty when terms is empty; the items call then
    // adds nothing.
    item {
        if (terms.isNotEmpty()) {
            Row(
                modifier = Modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val iconResId = if (isAllChecked) {
                    DrawableRes.navi_ic_checkbox_on
                } else {
                    DrawableRes.navi_ic_checkbox_off
                }

                // The all-agree checkbox only calls clickTermAllAction; updating each term is up
                // to the caller.
                Image(
                    painter = painterResource(iconResId),
                    contentDescription = stringResource(CompositeStringIds.composite_content_description_check_box_all),
                    modifier = Modifier.singleClickable(
                        onClick = clickTermAllAction
                    )
                )

                Spacer(modifier = Modifier.width(8.dp))

                Text(
                    text = stringResource(NaviVerticalStringIds.navi_vertical_composite_purchase_agreement_all),
                    color = neutral1,
                    style = TypographyTokens.body2Bold
                )
            }

            Spacer(modifier = Modifier.height(15.dp))
        }
    }
    // Each term is its own lazy item, so only visible rows are composed, unlike the bordered
    // variant.
    items(
        count = terms.size
    ) { index ->
        TermItem(
            termContentItem = terms[index],
            clickAction = clickTermAction,
            goToWebAction = goToWebAction
        )
    }
}

/**
 * Adds a single lazy item with the all-agree header, a divider and every term inside one bordered,
 * rounded column. The modifier argument applies to that column.
 */
fun LazyListScope.TermLayoutWithBorder(
    modifier: Modifier = Modifier,
    terms: List<TermContentItem>,
    isAllChecked: Boolean,
    clickTermAllAction: () -> Unit,
    clickTermAction: (termItemId: String) -> Unit,
    goToWebAction: (termItemId: String) -> Unit
) {
    item {
        // An empty terms list gives an empty item with no border at all.
        if (terms.isNotEmpty()) {
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colors.secondary,
                        shape = tDesignShape.small
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 17.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val iconResId = if (isAllChecked) {
                        DrawableRes.navi_ic_checkbox_on
                    } else {
                        DrawableRes.navi_ic_checkbox_off
                    }

                    Image(
                        painter = painterResource(iconResId),
                        contentDescription = stringResource(CompositeStringIds.composite_content_description_check_box_all),
                        modifier = Modifier.singleClickable(
                            onClick = clickTermAllAction
                        )
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    Text(
                        text = stringResource(NaviVerticalStringIds.navi_vertical_composite_purchase_agreement_all),
                        color = neutral1,
                        style = TypographyTokens.body2Bold
                    )
                }

                // The padding comes before the background, so the 1dp line is inset 20dp from each
                // side and has 8dp of space below it.
                Spacer(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, bottom = 8.dp)
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(neutral6)
                )

                // The terms are composed eagerly in a plain loop, because they must all sit inside
                // the one bordered column; a long list is not lazily recycled here.
                for (term in terms) {
                    TermItem(
                        termContentItem = term,
                        clickAction = clickTermAction,
                        goToWebAction = goToWebAction
                    )
                }
            }
        }
    }
}
