/*
 * Renders the payment part of the after-dispatch screen as a Compose column: a heading row, then a
 * rounded card that lists the payment method, reservation fares, a fare-info row, the coupon and
 * point use. It reads almost everything from the passed screen data, plus one nullable flag
 * collected from the view model that decides whether a card-registration row is offered. Its only
 * local state is a remembered flag that limits the card-registration impression log to one per
 * time the section enters composition. Taps are not acted on here: they log analytics events and
 * hand AfterDispatchEvent values to onEvent, so the caller owns navigation and dialogs.
 */
package ui.afterdispatch.section

import analytics2.AnalyticsEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.afterdispatch.AfterDispatchScreenData
import com.kakao.taxi.model.evet.AfterDispatchEvent
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingFragmentState
import app.ui.image.RenbezaImage
import com.kakao.taxi.R
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme
import app.taxi.tiara.addNewTiaraEvent
import afterdispatch.AfterDispatchingViewModel

/**
 * tiaraSectionName is the prefix of every analytics action name built below and is also sent as
 * the section name. isBoarding and isOperationStarted only pick the status word used in one event
 * name. The view model defaults to the Mavericks lookup for the hosting scope, so callers usually
 * leave it out and it is mainly overridden to supply a different instance.
 */
@Composable
fun AfterDispatchPaymentSection(
    tiaraSectionName: String,
    hideTitle: Boolean,
    afterDispatchScreenData: AfterDispatchScreenData,
    onEvent: (AfterDispatchEvent) -> Unit,
    modifier: Modifier = Modifier,
    isBoarding: Boolean = false,
    isOperationStarted: Boolean = false,
    viewModel: AfterDispatchingViewModel = mavericksViewModel<AfterDispatchingViewModel, AfterDispatchingFragmentState>()
) {
    // Stays true until the card registration area impression has been logged once
    var isCardRegisterEnabled by remember { mutableStateOf(true) }
    // The collected state value is invoked to get a nullable Boolean. Only an exact true unlocks
    // the card-registration row further down, so both null and false hide it.
    val readyToConnectAndUseKakaoPay: Boolean? =
        viewModel.collectAsState { it.readyToConnectAndUseKakaoPay }.value.invoke()
    // isBoarding wins over isOperationStarted. With both true the status is "탑승중". With isBoarding
    // false and isOperationStarted true it is "운행시작". With both false it falls through to "배차완료".
    // The result is only spliced into the fare-info analytics name.
    val status: String = if (isBoarding) {
        "탑승중"
    } else if (isOperationStarted) {
        "운행시작"
    } else {
        "배차완료"
    }
    // The horizontal padding is applied on top of the caller's modifier, so callers should not add
    // their own 20 dp side padding.
    Column(modifier.padding(horizontal = 20.dp)) {
        // Everything inside this branch, the payment card included, is emitted only when hideTitle
        // is false. With hideTitle true the outer padded column is composed empty.
        if (!hideTitle) {
            Column(Modifier.fillMaxSize().padding(vertical = 20.dp)) {
                val paymentLabel: String = stringResource(R.string.taxi_after_dispatch_payment_info)
                // The merge then clear-and-set chain makes the whole row one accessibility node, a
                // heading that reads only the payment label.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(vertical = 9.dp)
                        .semantics(mergeDescendants = true) {}
                        .clearAndSetSemantics {
                            heading()
                            contentDescription = paymentLabel
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        paymentLabel,
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.body1B
                    )
                    // The description takes the remaining width through weight and is end-aligned,
                    // so a long text wraps on the right while the label keeps its natural width.
                    if (afterDispatchScreenData.reservationInfo != null) {
                        Text(
                            stringResource(R.string.taxi_after_dispatch_fare_elasticity_description),
                            modifier = Modifier.weight(1f),
                            color = RenbezaTheme.colors.neutral3,
                            textAlign = TextAlign.End,
                            style = RenbezaTheme.typography.body2
                        )
                    }
                }
                Spacer(Modifier.height(12.dp))
                // The card background is drawn behind the inner column, and the 16 dp padding is
                // inside it, so the rows sit inset within the rounded shape.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .background(RenbezaTheme.colors.bg2, RoundedCornerShape(4.dp))
                ) {
                    Column(Modifier.padding(16.dp)) {
                        // The card-registration row needs three things at once: offline payment,
                        // an active ride, and the view-model flag being true. If any of them
                        // changes, the row and its divider disappear on the next recomposition.
                        if (afterDispatchScreenData.isPaymentOffline && afterDispatchScreenData.isRiding &&
                            readyToConnectAndUseKakaoPay == true
                        ) {
                            // The impression is logged during composition, guarded by the
                            // remembered flag, so repeated recompositions log it only once. If the
                            // section leaves composition and comes back, remember starts over at
                            // true and the impression is logged again.
                            if (isCardRegisterEnabled) {
                                val tiaraEventName: String = "${tiaraSectionName}_탑승중_카드등록영역노출"
                                addNewTiaraEvent(
                                    AnalyticsEvent.NewTiaraEvent(actionName = tiaraEventName, sectionName = tiaraSectionName)
                                )
                                // Writing this state during composition triggers one more
                                // recomposition, in which the guard is already false, so no second
                                // event follows.
                                isCardRegisterEnabled = false
                            }
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable(enabled = true) {
                                        val tiaraEventName: String = "${tiaraSectionName}_탑승중_카드등록영역선택"
                                        addNewTiaraEvent(
                                            AnalyticsEvent.NewTiaraEvent(
                                                actionName = tiaraEventName,
                                                sectionName = tiaraSectionName
                                            )
                                        )
                                        onEvent(AfterDispatchEvent.ConnectKakaoPay)
                                    }
                                    .semantics(mergeDescendants = true) {}
                                    .clearAndSetSemantics {},
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The decorative images pass a null content description. They
                                // carry no meaning of their own beyond the row's text.
                                Image(
                                    painterResource(R.drawable.img_40_3d_30),
                                    contentDescription = null,
                                    modifier = Modifier.wrapContentSize()
                                )
                                Spacer(Modifier.width(6.dp))
                                // The label is converted to styled text with bold decoration and
                                // limited to one line, so long translations are cut with an
                                // ellipsis rather than pushing the arrow off the row.
                                Text(
                                    stringResource(R.string.taxi_after_dispatch_register_card)
                                        .toStyledText(StyleDecorator.Bold),
                                    color = RenbezaTheme.colors.neutral1,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = RenbezaTheme.typography.body2
                                )
                                // The weighted spacer soaks up the free width, which pins the
                                // arrow icon to the right edge.
                                Spacer(Modifier.weight(1f))
                                Image(
                                    painterResource(R.drawable.ic_16_arrow_right_blue),
                                    contentDescription = null,
                                    modifier = Modifier.wrapContentSize(),
                                    colorFilter = ColorFilter.tint(RenbezaTheme.colors.neutral1)
                                )
                            }
                            // The 12 dp spacers around the 1 dp divider separate the registration
                            // row from the payment method row. They belong to the same conditional
                            // block, so they vanish with it.
                            Spacer(Modifier.height(12.dp))
                            Divider(
                                Modifier.fillMaxWidth().height(1.dp),
                                color = RenbezaTheme.colors.neutral6
                            )
                            Spacer(Modifier.height(12.dp))
                        }
                        val paymentMethodLabel: String = stringResource(R.string.taxi_complete_payment_method)
                        // Each value row gives its label and its value weight 1f each, so both
                        // halves get equal width. Long values wrap inside the right half instead
                        // of squeezing the label. The 20 dp minimum height keeps rows even when
                        // text is short.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .defaultMinSize(minHeight = 20.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                paymentMethodLabel,
                                modifier = Modifier.wrapContentHeight().weight(1f),
                                color = RenbezaTheme.colors.neutral2,
                                style = RenbezaTheme.typography.body2
                            )
                            Text(
                                afterDispatchScreenData.paymentCardName,
                                modifier = Modifier.wrapContentHeight().weight(1f),
                                color = RenbezaTheme.colors.neutral1,
                                textAlign = TextAlign.End,
                                style = RenbezaTheme.typography.body2
                            )
                        }
                        // The null check also smart-casts reservationInfo, which is why the fare
                        // rows below read its fields without safe calls.
                        if (afterDispatchScreenData.reservationInfo != null) {
                            // An empty paymentInfoTitle skips this info row entirely. Note that
                            // the paymentInfoVisible block further down can show another row with
                            // the same title and text, so both may appear for a reservation.
                            if (afterDispatchScreenData.paymentInfoTitle.length > 0) {
                                Spacer(Modifier.height(6.dp))
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight()
                                        .defaultMinSize(minHeight = 20.dp)
                                        .clickable(enabled = true) {
                                            onEvent(
                                                AfterDispatchEvent.ShowPlatformPeeDialog(
                                                    afterDispatchScreenData.platformPeeCautionDialogText
                                                )
                                            )
                                        },
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // The inner weighted row keeps the title and its info icon
                                    // together on the left half, while the value text fills the
                                    // right half.
                                    Row(
                                        modifier = Modifier.wrapContentHeight().weight(1f),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Text(
                                            afterDispatchScreenData.paymentInfoTitle,
                                            modifier = Modifier.wrapContentHeight(),
                                            color = RenbezaTheme.colors.neutral2,
                                            style = RenbezaTheme.typography.body2
                                        )
                                        Spacer(Modifier.width(2.dp))
                                        RenbezaImage(R.drawable.ic_16_info_n3, null)
                                    }
                                    Text(
                                        afterDispatchScreenData.paymentInfoText,
                                        modifier = Modifier.wrapContentHeight().weight(1f),
                                        color = RenbezaTheme.colors.neutral1,
                                        textAlign = TextAlign.End,
                                        style = RenbezaTheme.typography.body2
                                    )
                                }
                            }
                            Spacer(Modifier.height(6.dp))
                            // The reservation fare rows show the commission and the payment fare
                            // strings as they arrive from the screen data, with no formatting
                            // here. Any currency or unit text must already be in those strings.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .defaultMinSize(minHeight = 20.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    stringResource(R.string.taxi_reservation_fare),
                                    modifier = Modifier.wrapContentHeight().weight(1f),
                                    color = RenbezaTheme.colors.neutral2,
                                    style = RenbezaTheme.typography.body2
                                )
                                Text(
                                    afterDispatchScreenData.reservationInfo.reservationPlatformCommission,
                                    modifier = Modifier.wrapContentHeight().weight(1f),
                                    color = RenbezaTheme.colors.neutral1,
                                    textAlign = TextAlign.End,
                                    style = RenbezaTheme.typography.body2
                                )
                            }
                            Spacer(Modifier.height(6.dp))
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .defaultMinSize(minHeight = 20.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    stringResource(R.string.taxi_appointed_reservation_reserve_driving_fare),
                                    modifier = Modifier.wrapContentHeight().weight(1f),
                                    color = RenbezaTheme.colors.neutral2,
                                    style = RenbezaTheme.typography.body2
                                )
                                Text(
                                    afterDispatchScreenData.reservationInfo.reservationPaymentFare,
                                    modifier = Modifier.wrapContentHeight().weight(1f),
                                    color = RenbezaTheme.colors.neutral1,
                                    textAlign = TextAlign.End,
                                    style = RenbezaTheme.typography.body2
                                )
                            }
                        }
                        // paymentInfoVisible is checked independently of reservationInfo. It
                        // controls the tappable fare-info row whether or not the trip is a
                        // reservation.
                        if (afterDispatchScreenData.paymentInfoVisible) {
                            Spacer(Modifier.height(6.dp))
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .defaultMinSize(minHeight = 20.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                Row(
                                    modifier = Modifier
                                        .wrapContentHeight()
                                        .weight(1f)
                                        .clickable(enabled = true) {
                                            // The action name joins the section name, the status
                                            // computed at the top and a fixed suffix. For example,
                                            // with isOperationStarted true and isBoarding false it
                                            // becomes "${tiaraSectionName}_운행시작_탄력요금안내". The event
                                            // is logged, then the dialog text is forwarded.
                                            val tiaraEventName: String = "${tiaraSectionName}_${status}_탄력요금안내"
                                            addNewTiaraEvent(
                                                AnalyticsEvent.NewTiaraEvent(
                                                    actionName = tiaraEventName,
                                                    sectionName = tiaraSectionName
                                                )
                                            )
                                            onEvent(
                                                AfterDispatchEvent.ShowPlatformPeeDialog(
                                                    afterDispatchScreenData.platformPeeCautionDialogText
                                                )
                                            )
                                        },
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The title and value set their content description to their
                                    // own text. Only the title half is clickable, so a tap on the
                                    // value text does not open the dialog.
                                    Text(
                                        afterDispatchScreenData.paymentInfoTitle,
                                        modifier = Modifier.semantics {
                                            contentDescription = afterDispatchScreenData.paymentInfoTitle
                                        },
                                        color = RenbezaTheme.colors.neutral2,
                                        style = RenbezaTheme.typography.body2
                                    )
                                    Spacer(Modifier.width(2.dp))
                                    RenbezaImage(R.drawable.ic_16_info_n3, null)
                                }
                                Text(
                                    afterDispatchScreenData.paymentInfoText,
                                    modifier = Modifier
                                        .wrapContentHeight()
                                        .weight(1f)
                                        .semantics {
                                            contentDescription = afterDispatchScreenData.paymentInfoText
                                        },
                                    color = RenbezaTheme.colors.neutral1,
                                    textAlign = TextAlign.End,
                                    style = RenbezaTheme.typography.body2
                                )
                            }
                        }
                        // The coupon row and the point row are both skipped when isBizCall is
                        // true. The fare rows above are unaffected.
                        if (!afterDispatchScreenData.isBizCall) {
                            Spacer(Modifier.height(6.dp))
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .defaultMinSize(minHeight = 20.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                val couponLabel: String = stringResource(R.string.base_coupon)
                                Row(
                                    modifier = Modifier
                                        .wrapContentHeight()
                                        .weight(1f)
                                        .clickable(enabled = afterDispatchScreenData.isRiding) {
                                            onEvent(
                                                AfterDispatchEvent.ShowCouponPaymentDialog(
                                                    afterDispatchScreenData.reservationInfo?.isPetReservation ?: false
                                                )
                                            )
                                        }
                                        .semantics(mergeDescendants = true) {}
                                        .clearAndSetSemantics {
                                            if (afterDispatchScreenData.isRiding) {
                                                role = Role.Button
                                                contentDescription = couponLabel
                                            }
                                        },
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        couponLabel,
                                        modifier = Modifier.wrapContentHeight(),
                                        color = RenbezaTheme.colors.neutral2,
                                        style = RenbezaTheme.typography.body2
                                    )
                                    // The arrow hint is hidden for rideItemType "PET" even while
                                    // riding, but the click above is still enabled in that case,
                                    // so the row remains tappable without the arrow.
                                    if (afterDispatchScreenData.isRiding && afterDispatchScreenData.rideItemType != "PET") {
                                        Spacer(Modifier.width(2.dp))
                                        Image(painterResource(R.drawable.ic_16_arrow_right), contentDescription = null)
                                    }
                                }
                                Text(
                                    afterDispatchScreenData.couponName,
                                    modifier = Modifier
                                        .wrapContentHeight()
                                        .weight(1f)
                                        .semantics {
                                            contentDescription = afterDispatchScreenData.couponName
                                        },
                                    color = if (afterDispatchScreenData.isPaymentOffline && afterDispatchScreenData.isRiding) {
                                        RenbezaTheme.colors.neutral2
                                    } else {
                                        RenbezaTheme.colors.neutral1
                                    },
                                    textAlign = TextAlign.End,
                                    style = RenbezaTheme.typography.body2
                                )
                            }
                            // When tPointUse is true, the row shows a fixed "in use" resource
                            // string rather than an amount. When it is false, the row and its
                            // spacer are omitted.
                            if (afterDispatchScreenData.tPointUse) {
                                val tPointLabel: String = stringResource(R.string.home_tpoint)
                                val tPointUseLabel: String = stringResource(R.string.taxi_riding_tpoint_use)
                                Spacer(Modifier.height(6.dp))
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight()
                                        .defaultMinSize(minHeight = 20.dp),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // The label and the value use the same equal-weight split as
                                    // the other value rows, so the point row lines up with the
                                    // coupon and payment method rows above it.
                                    Text(
                                        tPointLabel,
                                        modifier = Modifier.wrapContentHeight().weight(1f),
                                        color = RenbezaTheme.colors.neutral2,
                                        style = RenbezaTheme.typography.body2
                                    )
                                    Text(
                                        tPointUseLabel,
                                        modifier = Modifier.wrapContentHeight().weight(1f),
                                        color = RenbezaTheme.colors.neutral1,
                                        textAlign = TextAlign.End,
                                        style = RenbezaTheme.typography.body2
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
