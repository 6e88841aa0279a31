/*
 * Draws the payment step from PaymentViewModel's state, whose scene is a one-off booking
 * (Scene.Payment), a regular one (Scene.RegularPayment), or nothing yet (Scene.None). The reserve
 * button needs a scene other than None, a ticked agree-all box and at least one registered card.
 * When pressed, it passes the scene's reservationVo to reserve. Both system back and the app bar
 * back call releaseSeat. The effect at the end turns state.action into navigation through
 * MainViewModel or into the error callback, then resets the action to None. state.dialog is drawn
 * here and cleared with setDialog(DialogState.None).
 */
package com.kakao.mdrt.presentation.payment

import analytics2.AnalyticsAdapter
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.booking7.BookingRequest
import app.booking7.Destination
import app.booking8.Fare2
import app.compose.scaffold.RenbezaScaffold
import app.config.ServerUrls
import app.resources8.StringIds
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.mdrt.presentation.base.BaseDialogHandler
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.main.MainViewModel
import presentation.payment.compose.ReservationTimeClassifier
import renbeza.button.RenbezaButtons
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

/**
 * Payment step of a booking: boarding info, the estimated fare and the agreements; reserve books
 * with the seats already held, leaving releases them and goes back to the boarding times. A
 * reservation whose type changed meanwhile is offered again as a real-time one.
 */
@Composable
fun PaymentScreen(
    mainViewModel: MainViewModel,
    paymentViewModel: PaymentViewModel,
    serverUrls: ServerUrls,
    analytics: AnalyticsAdapter,
    classifier: ReservationTimeClassifier,
    onReservationError: (Throwable) -> Unit,
) {
    val state = paymentViewModel.collectAsState().value
    val scene = state.scene
    // rememberSaveable keeps the tick across configuration changes. The tick lives in this screen
    // only and is not part of the view model state.
    var agreed by rememberSaveable { mutableStateOf(false) }
    // One lambda serves both the system back and the app bar back, so both release the held seats.
    val onBack = { paymentViewModel.releaseSeat() }
    // BackHandler intercepts system back for as long as this screen is in the composition.
    BackHandler(onBack = onBack)

    RenbezaScaffold(
        topBar = {
            RenbezaAppBars.Flat(
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                title = stringResource(StringIds.mdrt_payment_info_title),
            )
        },
        bottomBar = {
            RenbezaButtons.BusinessH52(
                modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                enabled = scene !is Scene.None && agreed && state.hasCard(),
                onClick = {
                    when (scene) {
                        is Scene.Payment -> paymentViewModel.reserve(scene.reservationVo)
                        is Scene.RegularPayment -> paymentViewModel.reserve(scene.reservationVo)
                        // The button is disabled for Scene.None, so this branch only keeps the
                        // when complete.
                        Scene.None -> Unit
                    }
                },
                content = { Text(text = stringResource(StringIds.mdrt_payment_reserve_btn)) }
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier.fillMaxSize().padding(paddingValues).verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Both scene kinds share the heading and the fare. They differ in the time line
                // and the seats: a one-off booking shows one comma-joined seat list, while a
                // regular one shows a line for each days entry.
                when (scene) {
                    is Scene.Payment -> {
                        Text(text = stringResource(StringIds.mdrt_payment_boarding_info), style = RenbezaTheme.typography.title2)
                        Text(text = scene.boardingDateTime, color = RenbezaTheme.colors.neutral1)
                        // There is no seat line when seatNumbers is null. Seats 3 and 4 show as
                        // "3, 4".
                        scene.reservationVo.seatNumbers?.let { Text(text = it.joinToString(", "), color = RenbezaTheme.colors.neutral3) }
                        FareText(scene.fare, scene.reservationVo.numberOfAdults, scene.reservationVo.numberOfTeenagers, scene.reservationVo.numberOfChildren, scene.reservationVo.isFree)
                    }

                    is Scene.RegularPayment -> {
                        Text(text = stringResource(StringIds.mdrt_payment_boarding_info), style = RenbezaTheme.typography.title2)
                        Text(text = scene.boardingInfoEstimateGetOnTime, color = RenbezaTheme.colors.neutral1)
                        // Each entry destructures into days and seats, shown two spaces apart.
                        scene.daysAndSeats.forEach { (days, seats) -> Text(text = "$days  $seats", color = RenbezaTheme.colors.neutral3) }
                        FareText(scene.fare, scene.reservationVo.numberOfAdults, scene.reservationVo.numberOfTeenagers, scene.reservationVo.numberOfChildren, scene.reservationVo.isFree)
                    }

                    Scene.None -> Unit
                }
                // Shown when no card is registered or the cards have not loaded yet. This is the
                // same condition that disables the reserve button.
                if (!state.hasCard()) Text(text = stringResource(StringIds.mdrt_payment_require_card), color = RenbezaTheme.colors.neutral3)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Ticking only flips the local flag. The agreements listed below have no boxes
                    // of their own here.
                    Checkbox(checked = agreed, onCheckedChange = { agreed = it })
                    Text(text = stringResource(StringIds.mdrt_payment_agree_all), color = RenbezaTheme.colors.neutral1)
                }
                // Scene.None has no agreements, so nothing is listed.
                val agreements = when (scene) {
                    is Scene.Payment -> scene.agreements
                    is Scene.RegularPayment -> scene.agreements
                    Scene.None -> emptyList()
                }
                agreements.forEach { Text(text = it.title, color = RenbezaTheme.colors.neutral3) }
            }
        }
    )

    // ReservationTypeChanged gets its own dialog, whose confirm clears the dialog and then calls
    // occupySeatsAndReserve with the dialog's reservationVo. Every other dialog state, None
    // included, goes to BaseDialogHandler with the same close callback.
    when (val dialog = state.dialog) {
        is DialogState.ReservationTypeChanged -> AlertDialog(
            onDismissRequest = { paymentViewModel.setDialog(DialogState.None) },
            text = { Text(text = dialog.message) },
            confirmButton = {
                TextButton(onClick = {
                    paymentViewModel.setDialog(DialogState.None)
                    paymentViewModel.occupySeatsAndReserve(dialog.reservationVo)
                }) { Text(text = stringResource(com.kakao.taxi.R.string.confirm)) }
            },
        )

        else -> BaseDialogHandler(baseDialog = dialog, onClose = { paymentViewModel.setDialog(DialogState.None) })
    }

    // Keyed on the action, so each new action value runs this block once.
    LaunchedEffect(state.action) {
        when (val action = state.action) {
            is PaymentAction.ToReservationInfoScene ->
                mainViewModel.executePath(Destination.ReservationInfo(action.callId))
            is PaymentAction.ToSelectBoardingTimeScene ->
                mainViewModel.executePath(Destination.SelectBoardingTime(action.reservationVo, action.popBackStackCount))
            is PaymentAction.Fail -> onReservationError(action.throwable)
            // None returns early and skips the reset below.
            PaymentAction.None -> return@LaunchedEffect
        }
        // Resetting to None changes the key. A later action, even one equal to the last, then
        // relaunches the effect.
        paymentViewModel.setAction(PaymentAction.None)
    }
}

/**
 * A card list that is null because it has not loaded counts as no card, so reserving stays
 * disabled until the cards arrive.
 */
private fun PaymentState.hasCard() = cardList().orEmpty().isNotEmpty()

@Composable
private fun FareText(fare: Fare2, adults: Int, teens: Int, kids: Int, isFree: Boolean) {
    // A free ride totals 0. Otherwise each fare is multiplied by its passenger count: adult 1,500
    // × 2 plus child 800 × 1 gives 3,800.
    val total = if (isFree) 0 else fare.adult * adults + fare.teen * teens + fare.child * kids
    Text(text = stringResource(StringIds.mdrt_payment_estimated_fee), style = RenbezaTheme.typography.title2)
    // %,d adds digit grouping in the default locale, so 3800 shows as "3,800" in an English
    // locale.
    Text(text = "%,d".format(total), color = RenbezaTheme.colors.neutral1)
}
