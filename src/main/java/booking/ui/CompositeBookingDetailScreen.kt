/*
 * Builds the booking detail screen in Jetpack Compose from a CompositeBookingDetailState. Its
 * parts become a place header, a notification card, a price card, an optional QR retry row, sub
 * actions and service info, all stacked in one vertically scrolling column.
 * CompositeBookingDetailScreen owns the scroll state and hands it to BookingToolbar, which draws
 * over the column and fades in its background and title during the first 56dp of scrolling. Every
 * user action leaves through a callback passed down from the screen. The only state kept here is
 * the scroll position and the selected notification tab, and the main action is pinned to the
 * bottom over the content.
 */
package booking.ui

import app.design.typography.bg2
import app.design.typography.neutral1
import app.design.typography.neutral2
import app.design.typography.neutral3
import app.design.typography.neutral5
import app.design.typography.neutral6
import app.design.typography.primary1
import app.design.typography.primary2
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.booking.ui.BookingServiceInfo
import app.booking.ui.BookingVerticalMainAction
import app.booking.ui.BookingVerticalSubAction
import app.booking.ui.VerticalInfoLayout
import app.booking.ui.VerticalSubActionSimpleRightArrowLayout
import app.booking4.BookingDefaultInfo
import app.booking4.BookingDetailInfo
import app.booking4.BookingNotificationMessage
import app.booking4.BookingToolbarInfo
import app.booking4.CompositeBookingDetailState
import app.design.typography.TDesignTheme
import app.design.typography.TypographyTokens
import app.di6.NaviIcons
import app.navi.text.toKoreanWonString
import app.resource2.DrawableIds
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import app.text.styled.applyCompSpanStyleState
import app.ui.compose2.BottomElevation
import app.ui.compose2.ColoredShadowCard
import app.ui.compose2.ShadowProperty
import app.ui.compose2.noRippleSingleClickable
import app.ui.compose2.singleClickable
import app.vertical3.VerticalCode
import bell.animation.BellStateHolder
import parking.booking.analytics.BookingTracker
import parking.composite.ui.toName
import ui.booking.customview.BookingBell
import ui.booking.customview.BookingVerticalDashLine
import ui.booking.customview.LineVertical

/**
 * Draws the price card: one VerticalInfoLayout per entry of verticalDetailInfos, dash lines
 * between and below them, then a price row and a price detail row. The label, the price and
 * whether the detail row exists depend only on the first entry. A Parking entry with
 * isGarriVexPick shows the season ticket label and content and no detail row. Otherwise the price
 * comes from bookingPrice.price and the label switches between final and estimate on
 * isBookingCompleted. With an empty list no VerticalInfoLayout is drawn, the bottom dash line
 * still is, and the else branches apply.
 */
@Composable
fun BookingCard(
    bookingDetailInfo: BookingDetailInfo,
    modifier: Modifier = Modifier,
    showBookingDetailBottomSheet: () -> Unit,
    moveToVertical: (VerticalCode) -> Unit,
    callToNumber: (String) -> Unit
) {
    // The shadow uses neutral6 at 5% alpha with a 16dp radius, the same values as the notification
    // card, and the 16dp bottom padding spaces this card from the section after it.
    ColoredShadowCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        color = Color.White,
        shadowProperty = ShadowProperty(
            color = neutral6,
            alpha = 0.05f,
            shadowRadius = 16.dp
        )
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            bookingDetailInfo.verticalDetailInfos.forEachIndexed { index, vertical ->
                VerticalInfoLayout(
                    vertical,
                    moveToVertical = moveToVertical,
                    callToNumber = callToNumber
                )

                // 만약 마지막 인덱스가 아니라면
                if (index < bookingDetailInfo.verticalDetailInfos.size - 1) {
                    // Lines go only between entries: with three entries, indexes 0 and 1 each draw
                    // one and index 2 does not, so the dash line after the loop is the only line
                    // under the last entry.
                    BookingVerticalDashLine()
                }

            }

            // 아래 선
            BookingVerticalDashLine()

            // Price block with 20/16/20/12dp padding; it always holds the price row and holds the
            // detail row unless the first entry is a Parking entry with isGarriVexPick.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // priceLabel
                val priceLabelStr = when (val info = bookingDetailInfo.verticalDetailInfos.firstOrNull()) {
                    is BookingDetailInfo.VerticalDetailInfo.Parking ->
                        when {
                            // isGarriVexPick is tested before isBookingCompleted, so such a
                            // Parking entry keeps the season ticket label even after the booking
                            // completes.
                            info.isGarriVexPick -> stringResource(
                                id = NaviVerticalStringIds.navi_vertical_composite_booking_final_price_parking_season_ticket
                            )

                            bookingDetailInfo.isBookingCompleted -> stringResource(
                                id = NaviVerticalStringIds.navi_vertical_composite_booking_final_price
                            )

                            else -> stringResource(
                                id = NaviVerticalStringIds.navi_vertical_composite_booking_estimate_price
                            )
                        }

                    else -> when {
                        // For a non-Parking first entry, or for no entry at all, only
                        // isBookingCompleted picks between the final and the estimate label.
                        bookingDetailInfo.isBookingCompleted -> stringResource(
                            id = NaviVerticalStringIds.navi_vertical_composite_booking_final_price
                        )

                        else -> stringResource(
                            id = NaviVerticalStringIds.navi_vertical_composite_booking_estimate_price
                        )
                    }
                }

                // Must branch on the same cases as the label above: the season ticket content
                // pairs with the season ticket label, and every other case formats
                // bookingPrice.price with toKoreanWonString using the current context.
                val priceStr = when (val info = bookingDetailInfo.verticalDetailInfos.firstOrNull()) {
                    is BookingDetailInfo.VerticalDetailInfo.Parking ->
                        when {
                            info.isGarriVexPick -> stringResource(
                                id = NaviVerticalStringIds.navi_vertical_composite_booking_final_price_parking_season_ticket_content
                            )

                            else -> bookingDetailInfo.bookingPrice.price.toKoreanWonString(
                                LocalContext.current
                            ).toString()

                        }

                    else -> bookingDetailInfo.bookingPrice.price.toKoreanWonString(
                        LocalContext.current
                    ).toString()
                }

                // Merging descendants under one contentDescription makes TalkBack read label and
                // price as a single phrase joined by a space. Both Texts clear their own semantics
                // so neither is read a second time.
                Row(
                    modifier = Modifier.semantics(
                        mergeDescendants = true
                    ) {
                        contentDescription = "$priceLabelStr $priceStr"
                    },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives the label all the width the price does not take, so a long
                    // label wraps instead of pushing the price out of the row.
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .clearAndSetSemantics { },
                        textAlign = TextAlign.Start,
                        color = neutral1,
                        style = TypographyTokens.body1Bold,
                        text = priceLabelStr
                    )

                    Text(
                        modifier = Modifier
                            .wrapContentWidth()
                            .clearAndSetSemantics { },
                        textAlign = TextAlign.End,
                        color = primary1,
                        style = TypographyTokens.title2Bold,
                        text = priceStr
                    )
                }

                // The first entry is read again here because the info bindings above exist only
                // inside their when expressions.
                val info = bookingDetailInfo.verticalDetailInfos.firstOrNull()
                // The empty branch is intended: a Parking entry with isGarriVexPick gets neither
                // detail text nor arrow.
                if (info is BookingDetailInfo.VerticalDetailInfo.Parking && info.isGarriVexPick) {
                    // 정기권 픽업은 아래 텍스트 없음
                } else {
                    // The text depends on cancelled, completed and payment type, in that order of
                    // priority; see getPriceDetailAnnotatedStr.
                    val annotatedStr = getPriceDetailAnnotatedStr(bookingDetailInfo)

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            modifier = Modifier
                                .noRippleSingleClickable {
                                    // The text stays clickable in every state, but a cancelled
                                    // booking ignores the tap, which matches the arrow being
                                    // hidden for that state below.
                                    if (!bookingDetailInfo.isBookingCancelled) showBookingDetailBottomSheet()
                                }
                                .semantics { },
                            textAlign = TextAlign.Center,
                            color = neutral2,
                            style = TypographyTokens.body2Regular,
                            text = annotatedStr
                        )

                        // 예약취소 상태가 아닌 경우에만 아래 화살표 표시
                        if (!bookingDetailInfo.isBookingCancelled) {
                            // The 12x16dp arrow is the visual hint that the text opens the bottom
                            // sheet; a null contentDescription keeps it silent for TalkBack.
                            Image(
                                modifier = Modifier
                                    .padding(start = 2.dp, top = 1.dp)
                                    .size(12.dp, 16.dp)
                                    .align(Alignment.CenterVertically),
                                painter = painterResource(DrawableIds.navi_ic_16_arrow_down),
                                contentDescription = null
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Appends prefix, then the optional accent, then the optional suffix; only the accent gets
 * primary1 and bold. For example, prefix "A", accent "B" and right null give "AB" with only "B"
 * styled, and null for both returns the prefix alone.
 */
@Composable
fun makePriceDetailAnnotatedStr(
    prefix: String,
    accentText: String?,
    right: String?
) = buildAnnotatedString {
    append(prefix)
    if (accentText != null) {
        withStyle(
            SpanStyle(
                color = primary1,
                fontWeight = FontWeight.Bold
            )
        ) {
            append(accentText)
        }
    }
    if (right != null) append(right)
}

// 예약 요금 텍스트 할인 쿠폰 포인트 유무를 체크해서 가져온다.
@Composable
private fun getPriceDetailAnnotatedStr(bookingDetailInfo: BookingDetailInfo) = when {
    // Booking status is checked before payment type: cancelled wins over completed, completed wins
    // over any discount, and only a booking in neither state looks at getType(). In that last
    // branch all four variants are built before the type is checked, so every string resource is
    // resolved whichever text is shown.
    bookingDetailInfo.isBookingCancelled -> {
        // 예약취소
        makePriceDetailAnnotatedStr(
            stringResource(id = NaviVerticalStringIds.navi_vertical_composite_booking_price_detail_fail),
            null,
            null
        )
    }

    bookingDetailInfo.isBookingCompleted -> {
        // 예약완료
        makePriceDetailAnnotatedStr(
            stringResource(id = NaviVerticalStringIds.navi_vertical_composite_booking_price_detail_default),
            null,
            null
        )
    }

    else -> {
        // 결제 전
        val remain =
            stringResource(id = NaviVerticalStringIds.navi_vertical_composite_booking_price_detail_available_prefix)
        // coupon and point become the accented words; right1 follows a coupon alone, while right2
        // follows a point alone and also coupon plus point.
        val coupon = stringResource(id = NaviVerticalStringIds.navi_vertical_coupon)
        val point = stringResource(id = NaviVerticalStringIds.navi_vertical_point)
        val right1 =
            stringResource(id = NaviVerticalStringIds.navi_vertical_composite_booking_price_detail_available_suffix_1)
        val right2 =
            stringResource(id = NaviVerticalStringIds.navi_vertical_composite_booking_price_detail_available_suffix_2)

        // Left: 할인 미적용
        val notApplied = makePriceDetailAnnotatedStr(
            prefix = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_booking_price_detail_default),
            accentText = null,
            right = null
        )

        // Right: 쿠폰 적용중
        val appliedCoupon = makePriceDetailAnnotatedStr(
            remain, coupon, right1
        )

        // Right: 포인트 적용중
        val appliedPoint = makePriceDetailAnnotatedStr(
            remain, point, right2
        )

        // Both names are joined with ", " into one accent span, so coupon "X" and point "Y" give
        // remain, then a styled "X, Y", then right2.
        val appliedCouponAndPoint = makePriceDetailAnnotatedStr(
            remain, "$coupon, $point", right2
        )

        //  적용 포인트 타입에 따라 다른 텍스트 적용
        when (bookingDetailInfo.bookingPrice.getType()) {
            // Because this when is the returned value, it must cover every PaymentType; if
            // PaymentType gains a value, this stops compiling until a branch is added.
            BookingDetailInfo.BookingPrice.PaymentType.DEFAULT -> notApplied
            BookingDetailInfo.BookingPrice.PaymentType.POINT -> appliedPoint
            BookingDetailInfo.BookingPrice.PaymentType.COUPON -> appliedCoupon
            BookingDetailInfo.BookingPrice.PaymentType.COUPON_POINT -> appliedCouponAndPoint

        }
    }
}

/**
 * Header with the logo, the place name, which is clickable when navigation is possible, and a row
 * with car number and model. The 56dp top padding keeps the header clear of the 56dp toolbar that
 * overlays the column.
 */
@Composable
fun BookingDefaultInfoLayout(
    bookingDefaultInfo: BookingDefaultInfo,
    moveToPoiDetail: (String, VerticalCode) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 56.dp, end = 0.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Navigation needs a non-empty placeId and a non-null vertical. isAvailablePoiDetail
            // and onClick test the same condition, so the arrow shows exactly when the name is
            // clickable.
            val isAvailablePoiDetail =
                !bookingDefaultInfo.placeId.isNullOrEmpty() && bookingDefaultInfo.vertical != null
            val onClick =
                if (!bookingDefaultInfo.placeId.isNullOrEmpty() && bookingDefaultInfo.vertical != null) {
                    {
                        moveToPoiDetail(bookingDefaultInfo.placeId, bookingDefaultInfo.vertical)
                    }
                } else null
            Image(
                painter = painterResource(id = NaviIcons.navi_ic_20_t_logo),
                contentDescription = null,
                contentScale = ContentScale.Inside
            )

            // Without a destination the plain Modifier leaves the name without any click handling.
            val modifierClickable = if (onClick == null) {
                Modifier
            } else {
                Modifier.noRippleSingleClickable { onClick() }
            }

            // The Row merges its children and carries poiName as its description, while the Text
            // and the arrow clear theirs, so TalkBack reads the place name once.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = modifierClickable
                    .semantics(mergeDescendants = true) {
                        contentDescription = bookingDefaultInfo.poiName
                    }, // 접근성 TalkBack contentDescription은 부모 Row에
            ) {
                // weight(1f, false) lets the name shrink to its content, so the arrow sits right
                // after a short name, while a long name is cut to one line with an ellipsis and
                // leaves room for the arrow.
                Text(
                    modifier = Modifier
                        .padding(start = 6.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                        .weight(1f, false)
                        .clearAndSetSemantics { }, // contentDescription clear
                    color = neutral1,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TypographyTokens.title2Bold,
                    text = bookingDefaultInfo.poiName
                )

                if (isAvailablePoiDetail) {
                    Image(
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .clearAndSetSemantics { },
                        painter = painterResource(id = DrawableIds.navi_ic_16_arrow_right_big_black_02),
                        contentDescription = null,
                        contentScale = ContentScale.Inside
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(2.dp))

        // Each part is optional: carNumber shows when not null, and the 1dp separator plus
        // carModel show only when carModel is non-empty, so with no carNumber the row starts with
        // the separator.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // 차량번호
            if (bookingDefaultInfo.carNumber != null) {
                Text(
                    color = neutral2,
                    style = TypographyTokens.body2Regular,
                    text = bookingDefaultInfo.carNumber
                )
            }

            // 차종
            if (bookingDefaultInfo.carModel.isNullOrEmpty().not()) {
                // separator
                Spacer(
                    modifier = Modifier
                        .padding(start = 8.dp, end = 8.dp)
                        .height(11.dp)
                        .width(1.dp)
                        .background(neutral5)
                        .align(Alignment.CenterVertically)
                )

                Text(
                    color = neutral2,
                    style = TypographyTokens.body2Regular,
                    text = bookingDefaultInfo.carModel
                )
            }
        }
    }
}

@Preview
@Composable
private fun BookingDefaultInfoLayoutPreview1() {
    TDesignTheme {
    }
}

/**
 * Notification card. With no messages nothing is drawn; with two or more, a tab row of vertical
 * names comes first; in every other case the bell and the selected message are shown. The bell
 * angles come from bellState.
 */
@Composable
fun BookingNotificationMessageLayout(
    bookingNotificationMessage: BookingNotificationMessage,
    bellState: BellStateHolder,
    modifier: Modifier = Modifier
) {
    // An empty list draws nothing at all, not even the card or its 16dp bottom padding.
    if (bookingNotificationMessage.messages.isEmpty()) {
        return
    }

    // Merging descendants on the card lets TalkBack treat the tabs, bell and message as one
    // focusable element.
    ColoredShadowCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)
            .semantics(mergeDescendants = true) {
            },
        shape = RoundedCornerShape(8.dp),
        color = Color.White,
        shadowProperty = ShadowProperty(
            color = neutral6,
            alpha = 0.05f,
            shadowRadius = 16.dp
        )
    ) {
        // This is the selected message tab. It is remembered inside the card, so it survives
        // recomposition while the message count stays the same. It starts at the first message,
        // which is also the only one shown when there are no tabs.
        val index = remember(bookingNotificationMessage.messages.size) { mutableStateOf(0) }

        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 알림 장애 여러개 메세지
            if (bookingNotificationMessage.messages.size > 1) {
                Spacer(modifier = Modifier.size(3.dp))

                // The tab row exists only for more than one message; with a single message the
                // card shows only the bell row at index 0.
                Row(
                    modifier = Modifier.wrapContentHeight(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Each tab is the verticalCode name of its message. A tap stores its position
                    // in index, which recomposes the card so that tab turns bold neutral1, the
                    // others regular neutral3, and the text below switches to that message.
                    bookingNotificationMessage.messages.forEachIndexed { messageIndex, _ ->
                        val isSelected = messageIndex == index.value

                        Text(
                            modifier = Modifier.singleClickable {
                                index.value = messageIndex
                            },
                            color = if (isSelected) neutral1 else neutral3,
                            style = if (isSelected) TypographyTokens.body2Bold else TypographyTokens.body2Regular,
                            text = bookingNotificationMessage.messages[messageIndex].verticalCode.toName()
                        )
                        // Separators go only between tabs: three messages give two groups of 8dp
                        // space, a vertical line and 8dp space.
                        if (messageIndex < bookingNotificationMessage.messages.size - 1) {
                            Spacer(modifier = Modifier.size(8.dp))

                            LineVertical(
                                modifier = Modifier
                                    .height(12.dp)
                                    .width(1.dp)
                                    .align(Alignment.CenterVertically)
                            )

                            Spacer(modifier = Modifier.size(8.dp))
                        }
                    }
                }

                Spacer(modifier = Modifier.size(12.dp))
            }

            // 종 아이콘, 장애 메세지
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // topDegree and bottomDegree are read as state values here, so this row recomposes
                // whenever the holder changes them.
                BookingBell(bellState.topDegree.value, bellState.bottomDegree.value)

                Spacer(modifier = Modifier.size(8.dp))

                // index.value must stay below messages.size. It is only ever set from
                // forEachIndexed positions of this list, and goes back to 0 when the count
                // changes. It starts at 0, which the early return for an empty list keeps valid.
                val notificationText by bookingNotificationMessage.messages[index.value].notification.applyCompSpanStyleState(
                    // 강조할 글씨 (메세지마다 다름)
                    arrayOf(SpanStyle(
                        color = primary1,
                        fontWeight = FontWeight.Bold
                    ))
                )

                // notificationText is state produced by applyCompSpanStyleState with the single
                // primary1 bold SpanStyle passed above.
                Text(
                    color = neutral1,
                    style = TypographyTokens.body1Regular,
                    text = notificationText
                )
            }
        }
    }
}

/**
 * Toolbar that overlays the scrolling content: a back button, the place name, a more button and a
 * bottom elevation. The background, title and elevation all share one alpha derived from
 * scrollState.
 */
@Composable
fun BookingToolbar(
    state: BookingToolbarInfo,
    scrollState: ScrollState,
    onFinish: () -> Unit,
    onClickMore: (verticalCode: VerticalCode, cancelAvailable: Boolean) -> Unit
) {
    // screenHeight is the toolbar's 56dp in pixels, the distance over which it fades in. Below it,
    // the alpha reduces to scroll divided by screenHeight: at density 3, 56dp is 168px, so scroll
    // 0 gives 0, scroll 84 gives 0.5, and 168 or more gives 1.
    val screenHeight = with(LocalDensity.current) { 56.dp.toPx() }

    //투명 -> 불투명
    val newColor =
        if (scrollState.value < screenHeight) 1 - (screenHeight - scrollState.value) / screenHeight else 1f

    // zIndex(2f) draws the toolbar above its siblings in the screen's Box, and bg2 at the scroll
    // alpha lets the header show through before scrolling starts.
    Box(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()
            .background(bg2.copy(alpha = newColor))
            .zIndex(2f),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .semantics(mergeDescendants = false) {
                    role = Role.Button
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The 56dp square is the touch target; singleClickable calls onFinish, and its
            // semantics give TalkBack a button role and a label.
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .singleClickable {
                        onFinish()
                    }
                    .semantics(mergeDescendants = false) {
                        role = Role.Button
                        contentDescription = "뒤로 가기"
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    modifier = Modifier.align(Alignment.Center),
                    painter = painterResource(id = DrawableIds.navi_ic_24_back_black),
                    contentDescription = "뒤로 가기",
                    contentScale = ContentScale.Inside
                )
            }

            // The title uses the same alpha, so the place name appears in the toolbar as the
            // header scrolls away beneath it.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .alpha(newColor),
                color = neutral1,
                style = TypographyTokens.title2Bold,
                text = state.poiName
            )

            // Passes the toolbar info's verticalCode and cancelAvailable with the click, so the
            // caller receives both values at the moment of the tap.
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .singleClickable {
                        onClickMore(state.verticalCode, state.cancelAvailable)
                    }
                    .semantics(mergeDescendants = false) {
                        role = Role.Button
                        contentDescription = "더보기"
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    modifier = Modifier.align(Alignment.Center),
                    painter = painterResource(id = DrawableRes.navi_ic_more),
                    contentDescription = "더보기",
                    contentScale = ContentScale.Inside
                )
            }
        }

        // BottomElevation gets the same alpha value, so the shadow under the bar appears together
        // with the background.
        BottomElevation(
            Modifier.align(Alignment.BottomCenter),
            newColor
        )
    }
}

/**
 * Screen entry point. The content sections are stacked in a fixed order inside one scrolling
 * column, and each gets the same 20dp side padding on bg2. BookingServiceInfo and the trailing
 * spacer are full width on primary2. The toolbar and the main action come after the column in the
 * Box, so they are drawn over it.
 */
@Composable
fun CompositeBookingDetailScreen(
    state: CompositeBookingDetailState,
    bellState: BellStateHolder,
    onFinish: () -> Unit,
    onClickMore: (verticalCode: VerticalCode, cancelAvailable: Boolean) -> Unit,
    showBookingDetailBottomSheet: () -> Unit,
    moveToVertical: (VerticalCode) -> Unit,
    callToNumber: (String) -> Unit,
    moveToPoiDetail: (String, VerticalCode) -> Unit,
    navigateToQrScanScreen: () -> Unit
) {
    // statusBarsPadding keeps all children, the overlaid toolbar included, below the status bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(bg2)
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        val backgroundModifier = Modifier.background(bg2)
        // Created at this level so that one ScrollState drives both the column and the toolbar
        // fade.
        val scrollState = rememberScrollState()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Background comes before padding in the chain, so bg2 also fills the 20dp side
            // padding.
            val contentModifier = backgroundModifier.padding(start = 20.dp, end = 20.dp)

            BookingDefaultInfoLayout(
                state.bookingDefaultInfo, moveToPoiDetail = moveToPoiDetail,
                modifier = contentModifier
            )

            BookingNotificationMessageLayout(
                state.bookingNotificationMessage,
                bellState,
                modifier = contentModifier
            )

            BookingCard(
                state.bookingDetailInfo,
                modifier = contentModifier,
                showBookingDetailBottomSheet = showBookingDetailBottomSheet,
                moveToVertical = moveToVertical,
                callToNumber = callToNumber
            )

            // Draws only for an Electro first entry that is waiting for charge or requesting auth;
            // see VerticalElectroQRLayout.
            VerticalElectroQRLayout(
                bookingDetailInfo = state.bookingDetailInfo,
                modifier = contentModifier,
                navigateToQrScanScreen = navigateToQrScanScreen
            )

            BookingVerticalSubAction(
                verticalSubAction = state.verticalSubAction,
                modifier = contentModifier
            )

            // A season ticket title is passed only when the first entry is a Parking entry with
            // isGarriVexPick; == true also covers a null from the as? cast or an empty list, and
            // in those cases the title is null.
            BookingServiceInfo(
                modifier = Modifier.background(primary2),
                serviceInfo = state.serviceInfo,
                title =
                if ((state.bookingDetailInfo.verticalDetailInfos.firstOrNull() as? BookingDetailInfo.VerticalDetailInfo.Parking)
                        ?.isGarriVexPick == true
                ) {
                    stringResource(id = NaviVerticalStringIds.navi_vertical_composite_booking_service_info_parking_season_ticket)
                } else {
                    null
                }
            )

            // 여백
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(primary2)
            )
        }

        // 툴바
        BookingToolbar(
            state.bookingToolbarInfo,
            scrollState = scrollState,
            onFinish = onFinish,
            onClickMore = onClickMore
        )

        // 액션
        BookingVerticalMainAction(
            state.verticalMainAction,
            modifier = Modifier.align(Alignment.BottomCenter)
        )

        // 테스트 서버에서만 예약 Id/VerticalCode 표시
        if (AppRuntime.delegate.app.isTestServer) {
            // Only on a test server, shows bookingId and verticalCode at the top of the Box, over
            // the content.
            Text(
                modifier = Modifier.padding(start = 20.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                color = primary1, fontSize = 14.sp,
                text = "BookingId: ${state.bookingDefaultInfo.bookingId}, VerticalCode: ${state.bookingDefaultInfo.verticalCode}"
            )
        }
    }
}

/**
 * Shows the QR scan retry row when the first entry is an Electro entry that is waiting for charge
 * or requesting auth; in every other case it draws nothing and takes no space.
 */
@Composable
fun VerticalElectroQRLayout(
    bookingDetailInfo: BookingDetailInfo,
    modifier: Modifier,
    navigateToQrScanScreen: () -> Unit
) {
    val verticalDetailInfo = bookingDetailInfo.verticalDetailInfos.firstOrNull()
    if (verticalDetailInfo != null) {
        val electroDetailInfo = verticalDetailInfo as? BookingDetailInfo.VerticalDetailInfo.Electro
        // A non-Electro entry casts to null and fails both checks, so only the two Electro states
        // get through.
        if ((electroDetailInfo != null && electroDetailInfo.isWaitingCharge()) ||
            (electroDetailInfo != null && electroDetailInfo.isRequestAuth())
        ) {
            Column(
                modifier = modifier
                    .padding(bottom = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A click runs navigateToQrScanScreen first and then sends the tracker event, with
                // the row always enabled and bordered in neutral5.
                VerticalSubActionSimpleRightArrowLayout(
                    iconRes = NaviIcons.navi_ic_48_3d_28,
                    title = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_electro_qrscan_again_title),
                    clickAction = {
                        navigateToQrScanScreen()
                        BookingTracker.sendClickQRRetry()
                    },
                    enable = true,
                    inlineDrawableRes = DrawableRes.navi_ic_16_arrow_right_big,
                    message = stringResource(id = NaviVerticalStringIds.navi_vertical_composite_electro_qrscan_again_desc),
                    borderColor = neutral5
                )
            }
        }
    }
}
