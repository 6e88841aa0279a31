/*
 * Draws the booking-complete screen and its fare-rule dialog from the state of a
 * BookingCompleteViewModel. CompleteScreen collects the whole state and hands its scene to
 * CompleteScene, which stacks a prepayment title, trip details, payment details and guide text in
 * a scrolling column under a fixed bottom home bar. User actions leave as callbacks: the fare-rule
 * link calls requestFareInfoDialog, and the home bar records the tap, calls requestBookingComplete
 * and then pops the back stack. CompleteDialogScreen watches only the dialog field and shows
 * FareInfoDialog while it is FareInfo. The private Info and InfoTitle rows are shared by the trip
 * and payment sections.
 */
package presentation.complete2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.coupon.Payment
import app.coupon.PaymentMethodType
import app.compose.scaffold.RenbezaScaffold
import app.compose2.stringResourceFormat
import app.fare2.FareRuleState
import com.airbnb.mvrx.compose.collectAsState
import app.resources8.StringIds
import app.zalrotix.FareInfoDialog
import app.ui.compose.WarningToast
import app.ui.util.toKoreanWonString
import com.kakao.splyt.presentation.complete.BookingCompleteViewModel
import com.kakao.splyt.presentation.complete.CompleteState
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import resources.StringResources
import unnamed.RenbezaTheme

/**
 * Kept apart from CompleteScreen, so the dialog depends only on the view model's dialog field and
 * can be placed by the caller independently of the page content.
 */
@Composable
fun CompleteDialogScreen(
    completeViewModel: BookingCompleteViewModel
) {
    // Selects just the dialog property, so changes elsewhere in CompleteState do not recompose
    // this function.
    val dialog = completeViewModel.collectAsState(CompleteState::dialog)
    // Remembered so that each recomposition passes the same lambda to the dialog. Dismissing
    // resets the state to None, which the when below renders as nothing, so the dialog
    // closes.
    val onDismissRequest = remember { { completeViewModel.setDialog(FareRuleState.None) } }
    dialog.value.let {
        // Only FareInfo shows a dialog. None and any other state render nothing.
        when (it) {
            is FareRuleState.FareInfo -> FareInfoDialog(
                fareRule = it.fareRule,
                onDismissRequest = onDismissRequest,
                onPositiveButtonClick = onDismissRequest
            )
            else -> Unit
        }
    }
}

/**
 * The toast text and both navigation callbacks come from the caller, while scene data and the
 * fare-rule and booking-complete requests go through the view model.
 */
@Composable
fun CompleteScreen(
    completeViewModel: BookingCompleteViewModel,
    bookingId: Long,
    warningToast: String?,
    popBackStack: () -> Unit,

    onInquiryClick: () -> Unit,
    warningToastDismissRequest: () -> Unit
) {
    // Collects the whole CompleteState, so any change to it recomposes the screen, although only
    // scene is read here.
    val state = completeViewModel.collectAsState()
    // Called unconditionally in the body with the booking id, so it runs on every composition of
    // this function.
    CompleteTiara.PageTiara(bookingId)
    Box(contentAlignment = Alignment.TopStart) {
        // In onToHomeClick the tap is recorded and requestBookingComplete is issued before
        // popBackStack, so both happen while this screen is still on the back stack.
        CompleteScene(
            scene = state.value.scene,
            onFareRuleClick = { completeViewModel.requestFareInfoDialog() },
            onInquiryClick = onInquiryClick,
            onToHomeClick = {
                CompleteTiara.onToHomeClick(bookingId)
                completeViewModel.requestBookingComplete(bookingId)
                popBackStack()
            },
        )
        // Drawn after the scene in the same Box, so the toast lies on top of it at the top start;
        // a null message draws nothing.
        warningToast?.let { WarningToast(it, warningToastDismissRequest) }
    }
}

/**
 * Stateless apart from the scroll position: all text comes from the scene, and every click is
 * forwarded to a callback.
 */
@Composable
internal fun CompleteScene(
    scene: CompleteSceneModel,
    onFareRuleClick: () -> Unit,
    onInquiryClick: () -> Unit,
    onToHomeClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    // An empty topBar lambda leaves the page without a top bar, and innerPadding keeps the content
    // clear of the scaffold's insets.
    RenbezaScaffold(modifier = modifier, topBar = {}) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(RenbezaTheme.colors.bg)
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // The 52 dp bottom padding equals the height of the home bar at the bottom of the
            // enclosing Box, so the last lines can scroll fully above the bar instead of staying
            // under it.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 52.dp),
            ) {
                // The white1 background covers only the title, trip and payment sections, which
                // sets them apart from the bg colour of the outer Box and of the description
                // below.
                Column(modifier = Modifier.background(RenbezaTheme.colors.white1)) {
                    Divider(modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                        color = RenbezaTheme.colors.neutral6
                    )
                    // prePayedCharge is put into the title string under the key expected_fare,
                    // with no unit added here.
                    Text(
                        modifier = Modifier
                            .padding(start = 20.dp, top = 14.dp, end = 20.dp, bottom = 14.dp)
                            .fillMaxWidth(),
                        text = stringResourceFormat(
                            resId = StringResources.splyt_complete_pre_payment_title,
                            dictionary = arrayOf("expected_fare" to scene.prePayedCharge)
                        ),
                        style = RenbezaTheme.typography.body1,
                        color = RenbezaTheme.colors.primary1,
                    )
                    Divider(modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                        color = RenbezaTheme.colors.neutral6
                    )
                    DriverInfoContent(scene = scene)
                    // Both payment sections depend on this value; with a null type the card shows
                    // only the title and the trip details.
                    val paymentMethod = scene.paymentMethodType
                    if (paymentMethod != null) {
                        PaymentInfoContent(paymentMethodType = paymentMethod, payments = scene.deposits)
                    }

                    if (paymentMethod != null) {
                        // The amount text depends on the method: with T_POINT and a prePayedCharge
                        // of 3000 it reads "3000P", and with any other method the same value goes
                        // into base_format_won_price under the key fare.
                        val prepayMoney = if (paymentMethod == PaymentMethodType.T_POINT) {
                            "${scene.prePayedCharge}P"
                        } else {
                            stringResourceFormat(
                                resId = StringIds.base_format_won_price,
                                dictionary = arrayOf("fare" to scene.prePayedCharge)
                            )
                        }
                        // The method label comes from paymentMethodString, not from
                        // paymentMethodType, so the scene must keep the two consistent.
                        PaymentResultInfoContent(paymentAmount = prepayMoney, paymentMethod = scene.paymentMethodString)
                    }
                }

                // Lies outside the white1 column, so it scrolls with the card but keeps the bg
                // colour.
                DescriptionContent(
                    modifier = Modifier.fillMaxWidth(),
                    onFareRuleClick = onFareRuleClick,
                    onInquiryClick = onInquiryClick
                )
            }
            // Aligned to BottomCenter of the Box and not inside the scrolling Column, so the bar
            // stays fixed while the content scrolls; the whole 52 dp row is clickable.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .background(RenbezaTheme.colors.primary1)
                    .align(Alignment.BottomCenter)
                    .clickable { onToHomeClick() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = StringResources.splyt_goto_home),
                    fontSize = 16.sp,
                    color = RenbezaTheme.colors.primary2,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

@Composable
@Preview
private fun PreviewCompleteScene() {
    RenbezaTheme {
    }
}

/**
 * Shows static guide strings and two clickable lines; nothing here reads the scene.
 */
@Composable
internal fun DescriptionContent(
    onFareRuleClick: () -> Unit,
    onInquiryClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .background(RenbezaTheme.colors.bg)
            .padding(20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column {
            Text(
                text = stringResource(StringResources.splyt_completed_fare_guide_text1),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral2,
            )
            Spacer(
                Modifier.height(8.dp)
            )
            Text(
                text = stringResource(StringResources.splyt_completed_fare_guide_text2),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral2,
            )
            Spacer(
                Modifier.height(8.dp)
            )
            // Clicking calls onFareRuleClick, which CompleteScreen turns into
            // requestFareInfoDialog; the dialog itself appears only through CompleteDialogScreen,
            // once the dialog state is FareInfo.
            RenbezaText(
                modifier = Modifier.clickable { onFareRuleClick() },
                text = stringResource(StringResources.splyt_completed_fare_guide_button_text).toStyledText(
                    StyleDecorator.Color(color = RenbezaTheme.colors.primary1),
                    StyleDecorator.Underline
                ),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral2,
            )
            Spacer(Modifier.height(20.dp))
            // Two resources are joined with a newline into one Text, so they share one style and
            // wrap as a single block.
            Text(
                text = stringResource(StringResources.splyt_prepay_description) +
                        "\n" + stringResource(StringResources.splyt_prepay_coupon_description),
                style = RenbezaTheme.typography.caption1,
                color = RenbezaTheme.colors.neutral4,
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(id = StringResources.splyt_complete_autopay_cancel),
                style = RenbezaTheme.typography.caption1,
                color = RenbezaTheme.colors.neutral2
            )
            Spacer(Modifier.height(4.dp))
            // Only this underlined line calls onInquiryClick; the autopay-cancel text above it is
            // not clickable.
            Text(
                text = stringResource(id = StringResources.splyt_complete_autopay_cancel_inquiry).toStyledText(
                    StyleDecorator.Underline
                ),
                modifier = Modifier.clickable { onInquiryClick() },
                style = RenbezaTheme.typography.caption1,
                color = RenbezaTheme.colors.neutral2
            )
        }
    }
}

@Composable
@Preview
private fun PreviewDescriptionContent() {
    RenbezaTheme {
    }
}

/**
 * Shows pickup keyword, drop-off keyword and operation time as label and value rows under one
 * heading.
 */
@Composable
internal fun DriverInfoContent(
    scene: CompleteSceneModel,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .padding(start = 24.dp, top = 16.dp, end = 24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column {
            InfoTitle(title = stringResource(StringResources.splyt_complete_driving_info_title))
            Spacer(Modifier.height(16.dp))
            Info(
                label = stringResource(id = StringResources.splyt_from),
                value = scene.pickUpSearchKeyword
            )
            Spacer(Modifier.height(8.dp))
            Info(
                label = stringResource(id = StringResources.splyt_to),
                value = scene.dropOffSearchKeyword
            )

            Spacer(Modifier.height(8.dp))
            Info(
                label = stringResource(id = StringResources.splyt_history_driving_time),
                value = scene.operationTime
            )
            Spacer(Modifier.height(16.dp))
        }
        // Aligned to the bottom of the Box, this hairline overlays the column's end; the final 16
        // dp spacer is what keeps it below the last row, and its low-alpha black colour keeps it
        // faint.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            color = Color(0x0A000000),
        )
    }
}

@Composable
@Preview
private fun PreviewDriverInfoContent() {
    RenbezaTheme {

    }
}

/**
 * All parameters have defaults; the optional color, when given, applies to both label and value,
 * and when null the label uses neutral3 and the value neutral1.
 */
@Composable
private fun Info(
    modifier: Modifier = Modifier,
    label: String = "",
    value: String = "",
    color: Color? = null,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The minimum width of 100 dp keeps values lined up for short labels, while a longer label
        // pushes its value to the right.
        Text(
            modifier = Modifier.defaultMinSize(minWidth = 100.dp),
            text = label,
            style = RenbezaTheme.typography.body2,
            color = color ?: RenbezaTheme.colors.neutral3,
        )
        Spacer(Modifier.width(12.dp))
        // weight(1f) takes the rest of the row, and TextAlign.End pushes the value to the right
        // edge, wrapping long values within that space.
        Text(
            modifier = Modifier.weight(1f),
            text = value,
            style = RenbezaTheme.typography.body2,
            textAlign = TextAlign.End,
            color = color ?: RenbezaTheme.colors.neutral1
        )
    }
}

@Composable
private fun InfoTitle(
    modifier: Modifier = Modifier,
    title: String = ""
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = title,
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral1,
        )
    }
}

/**
 * Lists each deposit in payments and marks some as pending, depending on the main
 * paymentMethodType.
 */
@Composable
internal fun PaymentInfoContent(
    paymentMethodType: PaymentMethodType,
    payments: List<Payment>,
    modifier: Modifier = Modifier
) {
    // Read once outside the loop because toKoreanWonString needs a Context for each amount.
    val context = LocalContext.current
    Box(
        modifier = modifier
            .padding(start = 24.dp, top = 16.dp, end = 24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column {
            InfoTitle(title = stringResource(id = StringResources.splyt_complete_payment_info_title))
            Spacer(Modifier.height(8.dp))

            // Each row gets its own 8 dp spacer, so with the 8 dp after the title the first row
            // starts 16 dp down; an empty list leaves only the heading and spacers.
            payments.forEach {
                Spacer(Modifier.height(8.dp))
                // A deposit whose method is T_POINT or COUPON but differs from the main type shows
                // the pending-apply text in primary1 instead of an amount. For example, with main
                // type CARD and deposits CARD and COUPON, the CARD row shows its amount and the
                // COUPON row shows pending.
                if (it.method != paymentMethodType && listOf(PaymentMethodType.T_POINT, PaymentMethodType.COUPON).contains(
                        it.method
                    )) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        Text(
                            modifier = Modifier.defaultMinSize(minWidth = 100.dp),
                            text = it.typeLabel,
                            style = RenbezaTheme.typography.body2,
                            color = RenbezaTheme.colors.neutral3,
                        )
                        Spacer(Modifier.width(12.dp))
                        Text(
                            modifier = Modifier.weight(1f),
                            text = stringResource(id = StringResources.splyt_driving_payment_info_pending_apply_price),
                            style = RenbezaTheme.typography.body2,
                            textAlign = TextAlign.End,
                            color = RenbezaTheme.colors.primary1
                        )
                    }
                } else {
                    // Reached for every other deposit, including a T_POINT or COUPON deposit that
                    // matches the main type; the amount is formatted through toKoreanWonString and
                    // then toString.
                    Info(label = it.typeLabel, value = it.amount.toKoreanWonString(context).toString())
                }
            }
            Spacer(Modifier.height(16.dp))
        }
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            color = Color(0x0A000000),
        )
    }
}

@Composable
@Preview
private fun PreviewPaymentInfoContent() {
    RenbezaTheme {

    }
}

/**
 * Both values arrive already formatted; CompleteScene builds paymentAmount with a P suffix or the
 * won format.
 */
@Composable
internal fun PaymentResultInfoContent(
    paymentAmount: String,
    paymentMethod: String,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .padding(horizontal = 24.dp, vertical = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column {
            // The primary1 colour overrides both label and value on this row, marking the prepaid
            // amount, while the method row below uses neutral1 for both.
            Info(
                label = stringResource(id = StringResources.splyt_complete_payment_info_pre_payment_price),
                value = paymentAmount,
                color = RenbezaTheme.colors.primary1,
            )
            Spacer(Modifier.height(8.dp))
            Info(label = stringResource(id = StringResources.splyt_complete_payment_info_method), value = paymentMethod, color = RenbezaTheme.colors.neutral1)
        }
    }
}

@Composable
@Preview
private fun PreviewPaymentResultInfoContent() {
    RenbezaTheme {

    }
}
