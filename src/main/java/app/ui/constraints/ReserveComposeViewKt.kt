/*
 * Builds the Compose screen for a taxi reservation that is still being dispatched. It shows the
 * booking details, the dispatch progress steps, the fare and cancel-fee tables, notices, a
 * customer-center button and a fold-out panel for raising the offered fare. Callers pass the data
 * in as ReserveRetryViewModel.ViewState, WheelCall or CallFareState values, and most composables
 * here only draw them. Only UpCallUI keeps its own remembered state. Its plus and minus buttons
 * call updateFareState, which uses the small top-level helpers to step and clamp the fare, switch
 * icons, pick a warning and decide whether to shake. The confirm button sends the chosen fare back
 * up through ReserveState's updateReservation callback.
 */
package app.ui.constraints

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import renbeza.button.RenbezaButtons
import com.kakao.wheel.domain.model.api.ReservationPenaltyInfo
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isAngelCall
import com.kakao.wheel.domain.model.api.toServiceType
import app.constants.AppConstants
import app.extension.getPhoneFormatNumber
import app.ui.util.toMoneyFormatString
import app.feedback.SoundFeedback
import com.kakao.taxi.R.drawable as DrawableIds
import app.identity.IntentFactory
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.wheel.call.CallFareState
import app.wheel.call.DispatchStatus
import app.wheel.call.ReserveRetryViewModel
import ui.theme2.TextAppearance
import ui.theme2.applyBold
import ui.theme2.applyHighlight
import ui.theme2.bold
import app.ui.util.format
import app.wheel.WheelDrawableIds

/**
 * Draws one label and value row of the reservation table: a fixed 100dp single-line label on the
 * left and a right-aligned single-line value filling the rest. Both texts are ellipsized, so long
 * place names are cut off on screen. Screen readers still get the full text because the row is one
 * semantic node.
 */
@Composable
fun BookingLabelAndText(labelText: String, itemText: String, modifier: Modifier = Modifier, accessibilityText: String? = null) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .clearAndSetSemantics {
                // accessibilityText replaces only the spoken value, not the label. For the
                // reservation date, ReserveInfo passes a longer spoken form while the screen shows
                // the compact one.
                contentDescription = "$labelText ${accessibilityText ?: itemText}"
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            modifier = Modifier
                .width(100.dp)
                .wrapContentHeight(),
            text = labelText,
            style = TextAppearance.body1,
            color = colorResource(ColorResources.neutral3),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            modifier = Modifier
                .padding(start = 20.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            text = itemText,
            style = TextAppearance.body1,
            color = colorResource(ColorResources.neutral2),
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.End,
            maxLines = 1
        )
    }
}

/**
 * Draws a full-width 8dp strip in the bg color, used as a thick separator between sections rather
 * than a hairline.
 */
@Composable
fun Divider(modifier: Modifier = Modifier) {
    Spacer(
        modifier = Modifier
            .height(8.dp)
            .fillMaxWidth()
            .background(colorResource(ColorResources.bg))
    )
}

/**
 * Draws the tappable header of the fare-raise section and, when expanded, the UpCallUI panel under
 * it. The caller owns the expanded flag. A tap only calls onFoldClick, so the panel opens or
 * closes only after the caller flips the value it passes back in. Two sibling layouts are emitted
 * into the caller's scope, the header and then the panel, so they stack only because ReserveState
 * places this inside a Column.
 */
@Composable
fun FoldingUpCall(
    showRetryFragment: CallFareState,
    expanded: Boolean,
    onFoldClick: () -> Unit,
    modifier: Modifier = Modifier,
    onClick: (Int, Int, Int, Int) -> Unit
) {
    // The interaction source is remembered so it survives recomposition. Together with indication
    // = null it makes the whole header respond to taps without a ripple.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    ConstraintLayout(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .clickable(interactionSource = interactionSource, indication = null) { onFoldClick() }
            .semantics {
                // Gives screen readers the fold state, since the arrow image has no content
                // description. One fixed string is used when expanded and another when folded.
                stateDescription = if (expanded) "펼쳐짐" else "접힘"
            }
    ) {
        val (title, foldIcon, subtitle) = createRefs()
        // The bottom padding drops from 24dp to 6dp when expanded so the subtitle sits close under
        // the title. When folded, the title alone keeps the header symmetric.
        Text(
            modifier = Modifier
                .wrapContentWidth()
                .padding(top = 24.dp, bottom = if (expanded) 6.dp else 24.dp)
                .wrapContentHeight()
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start, margin = 20.dp)
                },
            text = stringResource(id = StringIds.wheel_reserve_upcall_title),
            style = TextAppearance.body1.bold(),
            color = colorResource(ColorResources.neutral1)
        )
        // The arrow asset changes with the state: an up arrow when the panel is open, the fold
        // icon when it is closed.
        val foldPainter = if (expanded) {
            painterResource(id = DrawableIds.ic_arrow_up)
        } else {
            painterResource(id = DrawableResources.ic_16_fold)
        }
        // The icon is vertically centered on the title by linking both its top and bottom to the
        // title, and it is pinned 20dp from the right edge.
        Image(
            painter = foldPainter,
            contentDescription = null,
            modifier = Modifier.constrainAs(foldIcon) {
                top.linkTo(title.top)
                bottom.linkTo(title.bottom)
                end.linkTo(parent.end, margin = 20.dp)
            }
        )
        // The subtitle ref is created in every composition but constrained and drawn only when
        // expanded. An unused ref simply lays out nothing.
        if (expanded) {
            Text(
                modifier = Modifier
                    .wrapContentHeight()
                    .constrainAs(subtitle) {
                        top.linkTo(title.bottom)
                        start.linkTo(title.start)
                    },
                text = stringResource(id = StringIds.wheel_reserve_upcall_subtitle),
                style = TextAppearance.body1,
                color = colorResource(ColorResources.neutral3)
            )
        }
    }
    // The panel is emitted outside the ConstraintLayout, so it follows the header in the caller's
    // Column rather than being constrained inside it.
    if (expanded) {
        UpCallUI(showRetryFragment, onClick)
    }
}

/**
 * Shows the notice block at the bottom of the screen: a heading and three fixed info lines on a
 * bg-colored panel.
 */
@Composable
fun ReserveBottomNotice(modifier: Modifier = Modifier) {
    // The first padding comes before background, so the 20dp top gap stays outside the colored
    // panel. The second padding sits inside it as the panel's inner margin.
    Column(
        modifier =
        Modifier
            .padding(top = 20.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(ColorResources.bg))
            .padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 24.dp)
    ) {
        Text(
            modifier =
            Modifier
                .semantics { heading() },
            text = stringResource(id = StringIds.wheel_reserve_notice_title),
            style = TextAppearance.body2,
            color = colorResource(ColorResources.neutral2)
        )
        // mergeDescendants with an empty block joins the three info lines into one accessibility
        // node, so they are read together after the heading.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .semantics(mergeDescendants = true) { }
        ) {
            Text(
                modifier =
                Modifier
                    .padding(top = 8.dp),
                text = stringResource(id = StringIds.wheel_reserve_notice_info_1),
                style = TextAppearance.body2,
                color = colorResource(ColorResources.neutral4)
            )
            Text(
                modifier =
                Modifier
                    .padding(top = 8.dp),
                text = stringResource(id = StringIds.wheel_reserve_notice_info_2),
                style = TextAppearance.body2,
                color = colorResource(ColorResources.neutral4)
            )
            Text(
                modifier =
                Modifier
                    .padding(top = 8.dp),
                text = stringResource(id = StringIds.wheel_reserve_notice_info_3),
                style = TextAppearance.body2,
                color = colorResource(ColorResources.neutral4)
            )
        }
    }
}

/**
 * Shows the cancel-fee section: a bold heading followed by one row per penalty entry, drawn by
 * ReserveCancelFeeInfoList. An empty list leaves only the heading.
 */
@Composable
fun ReserveCancelFeeInfo(penaltyInfoList: List<ReservationPenaltyInfo>, modifier: Modifier = Modifier) {
    Column(
        modifier =
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 20.dp, end = 20.dp)
    ) {
        Text(
            modifier =
            Modifier
                .wrapContentSize()
                .padding(top = 20.dp, bottom = 4.dp)
                .semantics { heading() },
            text = stringResource(id = StringIds.wheel_reserve_cancel_fee_info_title),
            style = TextAppearance.body1.bold(),
            color = colorResource(ColorResources.neutral1)
        )
        ReserveCancelFeeInfoList(penaltyInfoList = penaltyInfoList)
    }
}

/**
 * Draws one row per ReservationPenaltyInfo, in list order, with the description on the left and
 * the fare text on the right.
 */
@Composable
fun ReserveCancelFeeInfoList(
    penaltyInfoList: List<ReservationPenaltyInfo>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier =
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // The index from forEachIndexed is ignored, so order is the only thing taken from the list
        // position.
        penaltyInfoList.forEachIndexed { _, penaltyInfo ->
            val fare = when (val penaltyFare = penaltyInfo.fare) {
                // A missing fare is shown as a dash.
                null -> "-"
                // A zero fare shows the no-cancel-fee string instead of a zero amount.
                0 -> stringResource(id = StringIds.wheel_reserve_no_cancel_fee)
                else -> {
                    // Only positive amounts are formatted as money through the fare format string;
                    // negative values fall back to a dash. For example, 5000 becomes the formatted
                    // money string of 5000, and -100 shows a dash.
                    if (penaltyFare > 0) {
                        format(
                            StringIds.wheel_fare_format,
                            LocalContext.current,
                            "fare" to penaltyFare.toMoneyFormatString()
                        ).toString()
                    } else {
                        "-"
                    }
                }
            }
            // Each row is one accessibility node that reads the description and the same fare text
            // the user sees, comma separated.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 8.dp)
                    .clearAndSetSemantics {
                        contentDescription = "${penaltyInfo.desc}, $fare"
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The description wraps to its own width and is cut to one line. The fare Text
                // then fills the remaining width and right-aligns inside it.
                Text(
                    modifier = Modifier
                        .wrapContentWidth(),
                    text = penaltyInfo.desc,
                    style = TextAppearance.body1,
                    color = colorResource(ColorResources.neutral3),
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Start,
                    maxLines = 1
                )
                Text(
                    modifier =
                    Modifier
                        .fillMaxWidth(),
                    text = fare,
                    style = TextAppearance.body1,
                    color = colorResource(ColorResources.neutral2),
                    textAlign = TextAlign.End
                )
            }
        }
    }
}

/**
 * Shows a 52dp outlined button that opens the customer center through the intent built by
 * IntentFactory.customerCenter(). It uses the Context taken from LocalContext when the button is
 * composed.
 */
@Composable
fun ReserveCustomerCenter(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    Column(
        modifier =
        Modifier
            .padding(start = 20.dp, top = 12.dp, end = 20.dp)
            .height(52.dp)
            .fillMaxWidth()
            .border(1.dp, colorResource(ColorResources.neutral5), RoundedCornerShape(4.dp))
            .graphicsLayer {
                shape = RoundedCornerShape(4.dp)
                clip = true
            }
            .background(colorResource(ColorResources.transparent))
            .clickable(role = Role.Button) { context.startActivity(IntentFactory.customerCenter()) },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = StringIds.wheel_connect_customer_center),
            color = colorResource(ColorResources.neutral1),
            style = TextAppearance.body1
        )
    }
}

/**
 * Shows the fare header: a bold title on the left, the fare to pay on the right, and optionally a
 * VAT note and a struck-through earlier fare. The fare parameter is the amount shown. The earlier
 * fare comes from call.retryFare.currentFare and appears only when it differs.
 */
@Composable
fun ReserveDetailFareInfo(call: WheelCall?, fare: Int, modifier: Modifier = Modifier) {
    // priceText is built once for the accessibility description. The visible fare text below is
    // formatted again from the same fare value.
    val priceText = format(StringIds.wheel_fare_format, LocalContext.current, "fare" to fare.toMoneyFormatString())
    ConstraintLayout(
        modifier =
        Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.CenterVertically)
            .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 16.dp)
            .clearAndSetSemantics {
                contentDescription = "요금 안내, $priceText"
                heading()
            }
    ) {
        val (title, vatText, fareText, originFareText) = createRefs()
        Text(
            modifier = Modifier
                .wrapContentSize()
                .constrainAs(title) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            text = stringResource(id = StringIds.wheel_riding_fare_guide),
            color = colorResource(ColorResources.neutral1),
            style = TextAppearance.body1.bold()
        )
        // The VAT-excluded note appears only for a non-null call that isAngelCall() accepts. It is
        // chained to the left of the fare text and centered on it.
        if (call != null && call.isAngelCall()) {
            Text(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(end = 8.dp)
                    .constrainAs(vatText) {
                        end.linkTo(fareText.start)
                        top.linkTo(fareText.top)
                        bottom.linkTo(fareText.bottom)
                    },
                text = "(${stringResource(id = StringIds.wheel_angel_vat_excluded)})",
                color = colorResource(ColorResources.neutral2),
                style = TextAppearance.body2
            )
        }
        // currentFare falls back to 0 when the call or its retryFare data is missing, and it is
        // only read afterwards.
        var currentFare = call?.retryFare?.currentFare ?: 0
        Text(
            modifier = Modifier
                .wrapContentSize()
                .constrainAs(fareText) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            text = format(StringIds.wheel_fare_format, LocalContext.current, "fare" to fare.toMoneyFormatString()).toString(),
            color = colorResource(ColorResources.neutral1),
            style = TextAppearance.body1.bold(),
        )
        // When the stored fare differs from the displayed one, the stored fare is drawn struck
        // through under the new fare and aligned to its right edge. For example, a currentFare of
        // 20000 with a fare of 25000 shows 25000 in bold with 20000 crossed out below it.
        if (currentFare != fare) {
            Text(
                modifier = Modifier
                    .wrapContentSize()
                    .constrainAs(originFareText) {
                        top.linkTo(fareText.bottom)
                        end.linkTo(fareText.end)
                    },
                text = format(StringIds.wheel_fare_format, LocalContext.current, "fare" to currentFare.toMoneyFormatString()).toString(),
                color = colorResource(ColorResources.neutral4),
                textDecoration = TextDecoration.LineThrough,
                style = TextAppearance.body2,
            )
        }
    }
}

/**
 * Draws the screen's headline area from the view state. A retry title, when present, replaces both
 * the normal title and the subtitle.
 */
@Composable
fun ReserveDetailTitle(viewState: ReserveRetryViewModel.ViewState, modifier: Modifier = Modifier) {
    Column(
        modifier =
        Modifier
            .padding(top = 24.dp, bottom = 24.dp)
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The retry title goes through applyBold with the neutral1 color, while the normal title
        // goes through applyHighlight with an explicit bold weight. The two paths style their text
        // differently.
        if (viewState.retryTitleText != null) {
            Text(
                modifier =
                Modifier
                    .padding(start = 20.dp)
                    .semantics { heading() },
                text = viewState.retryTitleText.applyBold(colorResource(ColorResources.neutral1)),
                color = colorResource(ColorResources.neutral1),
                style = TextAppearance.title1,
            )
        } else {
            // Each missing view-state text falls back to its own default string resource, so the
            // title and subtitle can fall back independently.
            val title = viewState.titleText ?: stringResource(id = StringIds.wheel_reserve_dispatch)
            Text(
                modifier =
                Modifier
                    .padding(start = 20.dp)
                    .semantics { heading() },
                text = title.applyHighlight(),
                color = colorResource(ColorResources.neutral1),
                style = TextAppearance.title1,
                fontWeight = FontWeight.Bold
            )
            val subtitle = viewState.subtitleText ?: stringResource(id = StringIds.wheel_reserve_dispatch_subtitle)
            Text(
                modifier =
                Modifier
                    .padding(start = 20.dp, top = 12.dp, end = 20.dp),
                text = subtitle,
                color = colorResource(ColorResources.neutral2),
                style = TextAppearance.body1
            )
        }
    }
}

/**
 * Lists the reservation details: date, origin, each stopover, destination, service type and
 * passenger phone, one BookingLabelAndText row each. A null call still draws every row with empty
 * or dash values, except the stopovers, which are then left out.
 */
@Composable
fun ReserveInfo(call: WheelCall?, modifier: Modifier = Modifier) {
    Column(
        modifier =
        Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier =
            Modifier
                .padding(start = 20.dp, top = 20.dp, bottom = 12.dp)
                .semantics { heading() },
            text = stringResource(id = StringIds.wheel_reserve_info_title),
            style = TextAppearance.body1.bold(),
            color = colorResource(ColorResources.neutral1)
        )
        Column(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                .fillMaxWidth()
        ) {
            // A missing scheduled_at shows an empty date, not a dash. In that case the
            // accessibility text is also null, so BookingLabelAndText reads the empty value.
            val reserveDate = call?.scheduled_at?.let {
                it.format(AppConstants.RESERVATION_DATE_FORMAT)
            } ?: ""
            BookingLabelAndText(
                labelText = stringResource(id = StringIds.wheel_reserve_date),
                itemText = reserveDate,
                accessibilityText = call?.scheduled_at
                    ?.let {
                        it.format(AppConstants.ACCESSIBILITY_DATE_FORMAT)
                    }
            )
            val origin = call?.origin?.name ?: "-"
            BookingLabelAndText(labelText = stringResource(id = StringIds.wheel_origin_location), itemText = origin)
            // Stopovers are numbered from 1 through the n placeholder of the way-point string. The
            // second stopover, at index 1, is labelled with n = 2.
            call?.stopovers?.forEachIndexed { index, waypoint ->
                val pointName = format(
                    StringIds.wheel_way_point_location,
                    LocalContext.current,
                    "n" to (index + 1)
                ).toString()
                BookingLabelAndText(labelText = pointName, itemText = waypoint.displayName ?: "-")
            }
            val destination = call?.destination?.name ?: "-"
            BookingLabelAndText(labelText = stringResource(id = StringIds.wheel_destination_location), itemText = destination)

            // The raw serviceType is converted with toServiceType, and each known type maps to its
            // own display string. A null call or a null conversion result shows a dash.
            val serviceType = when (call?.serviceType?.toServiceType()) {
                ServiceType.STANDARD -> {
                    stringResource(id = StringIds.wheel_call_standard)
                }
                ServiceType.ECONOMY -> {
                    stringResource(id = StringIds.wheel_call_economy)
                }
                ServiceType.PREMIUM -> {
                    stringResource(id = StringIds.wheel_call_premium)
                }
                null -> "-"
            }
            BookingLabelAndText(labelText = stringResource(id = StringIds.wheel_reserve_product_info), itemText = serviceType)
            // The phone number is passed through getPhoneFormatNumber even when the call or
            // passenger is null.
            val phone = getPhoneFormatNumber(call?.passenger?.phone)
            BookingLabelAndText(labelText = stringResource(id = StringIds.wheel_reserve_contact), itemText = phone)
        }
    }
}

/**
 * Draws the dispatch progress card. A column of three circles joined by lines sits on the left
 * with two step labels beside it, and the fold-out fare-raise section appears under them when the
 * view state carries retry data. The fold state and reservation updates are passed up through
 * onFoldClick and updateReservation.
 */
@Composable
fun ReserveState(viewState: ReserveRetryViewModel.ViewState, onFoldClick: () -> Unit, updateReservation: (Int, Int) -> Unit, modifier: Modifier = Modifier) {
    ConstraintLayout(
        modifier =
        Modifier
            .background(colorResource(ColorResources.bg2))
            .wrapContentHeight()
            .animateContentSize()
            .fillMaxWidth()
    ) {
        val (stateIcons, stateTexts, upCall) = createRefs()
        Column(
            modifier =
            Modifier
                .constrainAs(stateIcons) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .width(24.dp)
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The first circle is always gray. Only the second and third circles change with the
            // state.
            Image(
                modifier =
                Modifier
                    .padding(top = 26.dp)
                    .wrapContentHeight()
                    .wrapContentWidth(),
                painter = painterResource(id = WheelDrawableIds.wheel_ic_24_reserve_circle_gray),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
            Spacer(
                modifier =
                Modifier
                    .width(2.dp)
                    .height(27.dp)
                    .background(colorResource(ColorResources.neutral6))
            )
            // The middle circle turns blue only while the call status is DISPATCHING, which
            // matches the dark color of the dispatching label.
            Image(
                modifier =
                Modifier
                    .wrapContentHeight()
                    .wrapContentWidth(),
                painter =
                painterResource(
                    id =
                    if (viewState.call?.status == WheelCall.Status.DISPATCHING) {
                        WheelDrawableIds.wheel_ic_24_reserve_circle_blue
                    } else {
                        WheelDrawableIds.wheel_ic_24_reserve_circle_gray
                    }
                ),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
            Spacer(
                modifier =
                Modifier
                    .width(2.dp)
                    .height(27.dp)
                    .background(colorResource(ColorResources.neutral6))
            )
            // The last circle turns blue when reserveState is RESERVED or USER_WAIT, the same two
            // states that darken the reserved label.
            Image(
                modifier =
                Modifier
                    .padding(0.dp)
                    .padding(bottom = 26.dp)
                    .wrapContentHeight()
                    .wrapContentWidth(),
                painter =
                painterResource(
                    id =
                    if ((viewState.reserveState == DispatchStatus.RESERVED || viewState.reserveState == DispatchStatus.USER_WAIT)) {
                        WheelDrawableIds.wheel_ic_24_reserve_circle_blue
                    } else {
                        WheelDrawableIds.wheel_ic_24_reserve_circle_gray
                    }
                ),
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
        }
        // Step labels beside the state icons
        ConstraintLayout(
            modifier = Modifier.constrainAs(stateTexts) {
                top.linkTo(stateIcons.top)
                start.linkTo(stateIcons.end)
            }
        ) {
            val (dispatchingText, reservedText) = createRefs()
            // The dispatching label is neutral1 only when the call status is DISPATCHING. Any
            // other status, or a null call, gives neutral4.
            Text(
                modifier = Modifier.constrainAs(dispatchingText) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                text = stringResource(id = com.kakao.taxi.R.string.wheel_reserve_state_dispatching),
                color = colorResource(
                    when (viewState.call?.status) {
                        WheelCall.Status.DISPATCHING -> ColorResources.neutral1
                        else -> ColorResources.neutral4
                    }
                ),
                style = TextAppearance.body1
            )
            // The reserved label is stacked directly under the dispatching label. Its color
            // follows reserveState, not the call status.
            Text(
                modifier = Modifier.constrainAs(reservedText) {
                    top.linkTo(dispatchingText.bottom)
                    start.linkTo(parent.start)
                },
                text = stringResource(id = com.kakao.taxi.R.string.wheel_reserve_state_reserved),
                color = colorResource(
                    when (viewState.reserveState) {
                        DispatchStatus.USER_WAIT, DispatchStatus.RESERVED -> ColorResources.neutral1
                        else -> ColorResources.neutral4
                    }
                ),
                style = TextAppearance.body1
            )
        }
        // The whole up-call section, its 1dp separator line and FoldingUpCall, exists only when
        // showRetryFragment is non-null. The non-null value is passed down as the fare state.
        viewState.showRetryFragment?.let {
            val showUp = viewState.showUpCall
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .constrainAs(upCall) {
                        top.linkTo(stateIcons.bottom)
                        start.linkTo(parent.start)
                    }
            ) {
                // Padding is applied before background here, so the neutral6 color covers the full
                // width. The 20dp side insets shrink only the content area.
                Spacer(
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .padding(start = 20.dp, end = 20.dp)
                        .background(colorResource(ColorResources.neutral6))
                )
                FoldingUpCall(
                    showRetryFragment = it,
                    expanded = showUp,
                    onFoldClick = onFoldClick,
                    onClick = { _, _, recommendFare, fare -> updateReservation(recommendFare, fare) }
                )
            }
        }
    }
}

/**
 * Shows the fare stepper: minus and plus buttons around a large fare, a warning line and a confirm
 * button. It reads the recommended fare, call and estimation from CallFareState. The chosen fare
 * lives in remembered state that the button handlers change through updateFareState. Confirm
 * passes the limits, the recommended fare and the current fare to onClick.
 */
@Composable
fun UpCallUI(
    showRetryFragment: CallFareState,
    onClick: (Int, Int, Int, Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val recommendedPrice = showRetryFragment.recommendFare
    val call = showRetryFragment.call
    val estimation = showRetryFragment.estimation
    val fixedFareRange = estimation?.fixedFareRange
    // The lower limit falls back to 10000 when there is no fixed fare range.
    val minimum = fixedFareRange?.min ?: 10000
    // The upper limit falls back to four times the call's estimated fare. An estimate of 8000
    // gives a maximum of 32000, and a missing estimate gives 0.
    val maximum = fixedFareRange?.max ?: ((call.estimatedInfo?.fare ?: 0) * 4)
    // Holds a string resource id for the warning line, where 0 means no warning. It is filled from
    // the fare by updateButtonsAndWarning.
    val warningText = remember { mutableIntStateOf(0) }
    // The starting fare is the recommended fare, or the call's current retry fare when the
    // recommendation is 0. Because it is remembered, later changes to the recommendation do not
    // reset a fare the user has already stepped.
    val fare = remember {
        mutableStateOf(if (recommendedPrice == 0) call.retryFare.currentFare else recommendedPrice)
    }
    // The icon states start as the enabled drawables and are corrected on the first composition by
    // updateButtonsAndWarning.
    val minusIcon = remember {
        mutableStateOf(DrawableResources.ic_24_minus_on)
    }
    val plusIcon = remember {
        mutableStateOf(DrawableResources.ic_24_plus_on)
    }
    // isPlaying decides whether the rotation and offset are applied to the fare text. isAnimateUp
    // flips the animation targets so a shake starts.
    val isPlaying = remember {
        mutableStateOf(false)
    }
    val isAnimateUp = remember {
        mutableStateOf(false)
    }
    // Setting isAnimateUp to true moves the rotation from -1 degree to 1 degree over 6 reversing
    // 20ms runs. When it finishes, both flags are reset, which turns the shake off on the fare
    // text.
    val degree = animateFloatAsState(
        targetValue = if (isAnimateUp.value) 1f else -1f,
        animationSpec = repeatable(
            iterations = 6,
            animation = tween(durationMillis = 20),
            repeatMode = RepeatMode.Reverse
        ),
        finishedListener = { isAnimateUp.value = false; isPlaying.value = false }
    )
    // Runs alongside the rotation, moving the fare text sideways between -2dp and 2dp with the
    // same timing. It resets the same two flags when it finishes.
    val paddingHorizontal = animateDpAsState(
        targetValue = if (isAnimateUp.value) 2.dp else -2.dp,
        animationSpec = repeatable(
            iterations = 6,
            animation = tween(durationMillis = 20),
            repeatMode = RepeatMode.Reverse
        ),
        finishedListener = { isAnimateUp.value = false; isPlaying.value = false }
    )
    // Runs on every composition, so the plus and minus icons and the warning always match the
    // current fare and limits, including the initial fare before any tap.
    updateButtonsAndWarning(minimum, maximum, fare, plusIcon, minusIcon, warningText)
    Column(
        Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 20.dp)
            .border(1.dp, colorResource(ColorResources.neutral5), RoundedCornerShape(8.dp))
            .graphicsLayer {
                shape = RoundedCornerShape(8.dp)
                clip = true
            }
            .background(colorResource(ColorResources.primary2))
    ) {
        ConstraintLayout(
            Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(start = 20.dp, top = 32.dp, end = 20.dp, bottom = 20.dp)
        ) {
            val (minusButton, fareText, plusButton, warningTextRef, confirmButton) = createRefs()
            // The minus button's enabled flag comes from updatePlusMinusEnable, so it stops
            // responding once the fare reaches the minimum. Its icon switches to the off drawable
            // at the same point.
            Image(
                painter = painterResource(id = minusIcon.value),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(0.dp)
                    .border(1.dp, colorResource(ColorResources.neutral6), RoundedCornerShape(4.dp))
                    .graphicsLayer {
                        shape = RoundedCornerShape(4.dp)
                        clip = true
                    }
                    .background(colorResource(ColorResources.transparent))
                    .padding(4.dp)
                    .clickable(
                        enabled = updatePlusMinusEnable(
                            isPlus = false,
                            fare = fare.value,
                            min = minimum,
                            max = maximum
                        ),
                        onClick = {
                            updateFareState(minimum, maximum, fare, plusIcon, minusIcon, warningText, isAnimateUp, isPlaying, false)
                        }
                    )
                    .constrainAs(minusButton) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }
                    .clearAndSetSemantics { }
            )
            // The fare text sits centered between the two buttons. It is rotated and offset only
            // while isPlaying is true and rests at 0 degrees and 0dp otherwise.
            Text(
                modifier =
                Modifier
                    .wrapContentHeight()
                    .rotate(if (isPlaying.value) degree.value else 0f)
                    .offset(x = if (isPlaying.value) paddingHorizontal.value else 0.dp)
                    .constrainAs(fareText) {
                        start.linkTo(minusButton.end)
                        end.linkTo(plusButton.start)
                        top.linkTo(minusButton.top)
                        bottom.linkTo(minusButton.bottom)
                    },
                text =
                format(
                    StringIds.base_format_won_price,
                    LocalContext.current,
                    "fare" to fare.value.toMoneyFormatString()
                ).toString(),
                color = colorResource(id = ColorResources.neutral1),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // The plus button mirrors the minus button: it is disabled, and its icon switches to
            // the off drawable, once the fare reaches the maximum.
            Image(
                painter = painterResource(id = plusIcon.value),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(0.dp)
                    .border(1.dp, colorResource(ColorResources.neutral6), RoundedCornerShape(4.dp))
                    .graphicsLayer {
                        shape = RoundedCornerShape(4.dp)
                        clip = true
                    }
                    .padding(4.dp)
                    .background(colorResource(ColorResources.transparent))
                    .clickable(
                        enabled = updatePlusMinusEnable(
                            isPlus = true,
                            fare = fare.value,
                            min = minimum,
                            max = maximum
                        ),
                        onClick = {
                            updateFareState(minimum, maximum, fare, plusIcon, minusIcon, warningText, isAnimateUp, isPlaying, true)
                        }
                    )
                    .constrainAs(plusButton) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }
                    .clearAndSetSemantics { }
            )
            // The warning line is always laid out and made invisible with alpha 0 when there is no
            // warning. This keeps the confirm button from jumping when a warning appears.
            Text(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .alpha(if (warningText.intValue != 0) 1f else 0f)
                    .constrainAs(warningTextRef) {
                        top.linkTo(minusButton.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                text =
                if (warningText.intValue != 0) stringResource(id = warningText.intValue) else "",
                color = colorResource(id = ColorResources.primary5),
                style = TextAppearance.body2,
                textAlign = TextAlign.Center
            )
            // Confirm passes the remembered fare as it stands, without further checks against the
            // limits.
            RenbezaButtons.PrimaryH52(
                { onClick(minimum, maximum, recommendedPrice, fare.value) },
                Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .constrainAs(confirmButton) {
                        top.linkTo(warningTextRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            ) {
                Text(text = stringResource(id = com.kakao.taxi.R.string.wheel_reserve_upcall_confirm))
            }
        }
    }
}

/**
 * Recomputes both button icons and the warning id from the fare and the two limits, writing the
 * results into the given state holders.
 */
private fun updateButtonsAndWarning(
    minimum: Int,
    maximum: Int,
    fare: MutableState<Int>,
    plusIcon: MutableState<Int>,
    minusIcon: MutableState<Int>,
    updateWarningText: MutableIntState
) {
    minusIcon.value = updatePlusMinusIcon(isPlus = false, fare.value, minimum, maximum)
    plusIcon.value = updatePlusMinusIcon(isPlus = true, fare.value, minimum, maximum)
    updateWarningText.intValue = updateDirectWarnText(fare.value, minimum, maximum)
}

// Steps the fare by 1000 and starts the shake animation when a limit is reached
internal fun updateFareState(
    minimum: Int,
    maximum: Int,
    fare: MutableState<Int>,
    plusIcon: MutableState<Int>,
    minusIcon: MutableState<Int>,
    updateWarningText: MutableIntState,
    isAnimateUp: MutableState<Boolean>,
    isPlaying: MutableState<Boolean>,
    isPlus: Boolean
) {
    // Steps the fare by 1000 toward the pressed direction, clamped to the limit on that side only.
    fare.value = fare.value.updateDirectFare(isPlus, 1000, minimum, maximum)
    // Refreshes the icons and warning before the shake check, so both reflect the new fare in the
    // same frame.
    updateButtonsAndWarning(minimum, maximum, fare, plusIcon, minusIcon, updateWarningText)
    // The shake and vibration start on the tap that lands on a limit. With a minimum of 10000, a
    // maximum of 30000 and a fare of 29000, pressing plus gives 30000, which shakes, shows the
    // maximum warning and disables plus.
    isPlaying.value = startShakeAnimation(fare.value, minimum, maximum)
    isAnimateUp.value = isPlaying.value
}

/**
 * Returns true and triggers a vibration through SoundFeedback when the fare is at or beyond either
 * limit. It returns false when the fare lies strictly between them.
 */
fun startShakeAnimation(fare: Int, min: Int, max: Int): Boolean {
    return if (fare <= min || fare >= max) {
        SoundFeedback.playVibration(true)
        true
    } else if (fare > min && fare < max) {
        false
    } else true
}

/**
 * Adds or subtracts gap and clamps only on the side being moved. For example, 12500 minus 1000
 * with a minimum of 12000 gives 11500, which is raised to 12000, and 29500 plus 1000 with a
 * maximum of 30000 gives 30000.
 */
fun Int.updateDirectFare(isPlus: Boolean, gap: Int, min: Int, max: Int): Int {
    val marginValue = gap * if (isPlus) 1 else -1
    val raw = this + marginValue
    return if (isPlus) kotlin.math.min(raw, max) else kotlin.math.max(raw, min)
}

/**
 * The maximum check runs first. If the limits meet or cross, for example a maximum of 0 from a
 * missing estimate with a minimum of 10000, any fare gets the maximum warning.
 */
fun updateDirectWarnText(fare: Int, min: Int, max: Int): Int {
    return if (fare >= max) {
        StringIds.wheel_retry_maxminum_fare
    } else if (fare <= min) {
        StringIds.wheel_retry_minimum_fare
    } else {
        0
    }
}

/**
 * Plus is enabled only below the maximum and minus only above the minimum. At exactly a limit,
 * that side's button is disabled.
 */
fun updatePlusMinusEnable(isPlus: Boolean, fare: Int, min: Int, max: Int): Boolean {
    return when {
        isPlus -> fare < max
        else -> fare > min
    }
}

/**
 * Uses the same boundary rule as updatePlusMinusEnable, so an off icon is shown exactly when its
 * button is disabled.
 */
fun updatePlusMinusIcon(isPlus: Boolean, fare: Int, min: Int, max: Int): Int {
    return when {
        isPlus -> if (fare >= max) DrawableResources.ic_24_plus_off else DrawableResources.ic_24_plus_on
        else -> if (fare <= min) DrawableResources.ic_24_minus_off else DrawableResources.ic_24_minus_on
    }
}
