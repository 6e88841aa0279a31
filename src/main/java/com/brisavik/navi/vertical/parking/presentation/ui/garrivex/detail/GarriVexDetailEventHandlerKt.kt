/*
 * Collects the detail view model's UI events and turns each one into an Android side effect: a
 * toast, a confirm dialog, a car picker, the payment popup, closing the screen, an external chat
 * page or a parking lot detail screen. A single collector starts in a LaunchedEffect keyed on Unit
 * and is cancelled when the composable leaves composition. Most branches act only when the context
 * is an AppCompatActivity; Close and MoveToPoiDetail use the plain context. Dialog and popup
 * callbacks call back into the view model, and a successful payment hands its intent to the
 * caller's pinCheck.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.parking3.ParkingManager
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail.GarriVexDetailViewModel.UiEvent
import foldable.ParkingGarriVexMoreDialogContent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import product.detail2.CancelResultType
import garrivex.analytics.GarriVexTracker
import ui.dialog.DialogUtil
import ui.dialog.showToast

/**
 * pinCheck receives the intent that the payment popup returns on success, so the caller decides
 * how the PIN check result is handled.
 */
@Composable
fun GarriVexDetailEventHandler(
    viewModel: GarriVexDetailViewModel,
    pinCheck: (Intent?) -> Unit
) {
    val context = LocalContext.current
    // The safe cast yields null for any context that is not an AppCompatActivity, and every branch
    // guarded by activity?.let then does nothing.
    val activity = context as? AppCompatActivity
    // Jobs from this scope are cancelled with the composition. Launching suspend work here lets
    // the collector keep taking events instead of waiting on it.
    val coroutineScope = rememberCoroutineScope()

    // Because the key is Unit, the effect never restarts on recomposition. A different viewModel
    // passed in later is not collected; the first one stays subscribed.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.onEach { event ->
            when (event) {
                is UiEvent.ShowToast -> {
                    activity?.let {
                        // This when is an expression with no else branch, so it must cover every
                        // CancelResultType constant, and adding a constant breaks compilation
                        // until a message is mapped here.
                        val message = when (event.type) {
                            CancelResultType.CANCEL_PAYMENT_SUCCESS ->
                                it.getString(NaviVerticalStringIds.navi_vertical_parking_season_ticket_toast_cancel_payment_success)

                            CancelResultType.CANCEL_PAYMENT_FAILURE ->
                                it.getString(NaviVerticalStringIds.navi_vertical_parking_season_ticket_toast_cancel_payment_failure)

                            CancelResultType.CANCEL_SUBSCRIPTION_SUCCESS ->
                                it.getString(NaviVerticalStringIds.navi_vertical_parking_season_ticket_toast_cancel_subscription_success)

                            CancelResultType.CANCEL_SUBSCRIPTION_FAILURE ->
                                it.getString(NaviVerticalStringIds.navi_vertical_parking_season_ticket_toast_cancel_subscription_failure)

                            CancelResultType.CHANGE_CAR_INFO_MAX ->
                                it.getString(NaviVerticalStringIds.navi_vertical_parking_season_ticket_toast_change_car_info_max)

                            CancelResultType.NO_SUBSCRIPTION_IN_USE ->
                                it.getString(NaviVerticalStringIds.navi_vertical_parking_season_ticket_toast_no_subscription_in_use)
                        }

                        it.showToast(message)

                        // finish runs after showToast, so the message is issued before the screen
                        // closes; when isFinish is false the user stays on the detail screen.
                        if (event.isFinish) {
                            it.finish()
                        }
                    }
                }
                is UiEvent.ShowMoreDialog -> {
                    activity?.let {
                        // with(DialogUtil) brings showConfirmDialog and dismissConfirmDialog into
                        // scope on the activity. The contactCs callback emits UiEvent.Close, which
                        // comes back through this same collector and opens the chat page.
                        with(DialogUtil) { it.showConfirmDialog(
                            content = {
                                ParkingGarriVexMoreDialogContent(
                                    isRegular = event.isRegularType,
                                    ticketState = event.ticketState,
                                    contactCs = { viewModel.updateUiEvent(UiEvent.Close) },
                                    onClickCancelPayment = {
                                        GarriVexTracker.sendEventClickCancelPaymentOnMore(
                                            event.isRegularType,
                                            event.ticketState
                                        )
                                        viewModel.cancelPayment()
                                        it.dismissConfirmDialog()
                                    },
                                    onClickCancelSubscription = {
                                        GarriVexTracker.sendEventClickCancelSubscriptionOnMore(
                                            event.isRegularType,
                                            event.ticketState
                                        )
                                        viewModel.cancelSubscription()
                                        it.dismissConfirmDialog()
                                    }
                                )
                            },
                            cancelBtnString = context.getString(NaviVerticalStringIds.navi_vertical_close),
                            negativeListener = {
                            }
                        ) }
                    }
                }
                is UiEvent.Retry -> {
                    activity?.let {
                        coroutineScope.launch {
                            // This suspends inside the launched job. An empty list sends the user
                            // to add a car; otherwise the user picks one of the existing cars.
                            val userCarList = viewModel.getUserCarList()
                            if (userCarList.isEmpty()) {
                                AppRuntime.delegate.carInfo.showCarAddScreen(
                                    context = it,
                                    verticalCode = "PARKING",
                                )
                            } else {
                                // The current carId is passed as text, for example 12 becomes
                                // "12", so the picker can preselect it. The chosen car's id and
                                // number are written back through updateCarInfo.
                                AppRuntime.delegate.carInfo.showCarSelectPopup(
                                    context = it,
                                    verticalCode = "PARKING",
                                    selectedCarId = viewModel.uiState.value.carId.toString(),
                                    result = { carInfo ->
                                        viewModel.updateCarInfo(carInfo.id.toInt(), carInfo.number)
                                    }
                                )
                            }
                        }
                    }
                }
                is UiEvent.NavigateBack -> {
                    activity?.let {
                        coroutineScope.launch {
                            // The price from uiState is widened to Long, for example 3000 becomes
                            // 3000L, and needPinCheck is always true here, so success forwards the
                            // returned intent to pinCheck.
                            AppRuntime.delegate.payment.showPaymentPopupV2(
                                context = it,
                                originPrice = viewModel.uiState.value.price.toLong(),
                                needPinCheck = true,
                                screenType = viewModel.uiState.value.paymentScreenType,
                                onSuccess = { _, intent ->
                                    pinCheck.invoke(intent)
                                },
                            )
                        }
                    }
                }
                is UiEvent.Dismiss -> {
                    activity?.let {
                        // Shows a confirmation dialog with a check icon, a title and a single
                        // confirm button.
                        with(DialogUtil) { it.showConfirmDialog(
                            title = it.getString(NaviVerticalStringIds.navi_vertical_parking_select_payment_success_popup_title),
                            iconRes = DrawableRes.navi_ic_48_check,
                            okBtnString = it.getString(NaviVerticalStringIds.navi_vertical_confirm),
                            positiveListener = {

                            }
                        ) }
                    }
                }
                is UiEvent.Finish -> {
                    // Unlike the toast branch, this closes the screen without any message; with no
                    // activity it is a no-op.
                    activity?.finish()
                }
                UiEvent.Close -> {
                    // ACTION_VIEW lets whatever app handles the web address open it.
                    try {
                        val opensNewWindow = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://support.example/chat")
                        )
                        context.startActivity(opensNewWindow)
                    } catch (e: ActivityNotFoundException) {
                        // When no app can handle the intent, the exception is only logged, so the
                        // user sees nothing happen.
                        e.printStackTrace()
                    }
                }
                is UiEvent.MoveToPoiDetail -> {
                    // The parking lot id is passed as a string, and this branch runs even when the
                    // context is not an activity.
                    ParkingManager.delegate.moveToPoiDetail(
                        context,
                        event.parkingLotId.toString(),
                    )
                }
            }
        }.launchIn(this)
    }
}
