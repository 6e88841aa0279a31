/*
 * A composable that collects the purchase view model's one-shot UI events while it stays in
 * composition and turns each into a platform action: finishing the activity, navigating, opening a
 * web view, picker or popup, or calling the supplied PIN check. The context is read once and cast
 * to AppCompatActivity, and events that need an activity are skipped when that cast gives null.
 * Popup and picker callbacks write results back into the view model through coroutines launched in
 * the effect's scope, so that work is cancelled when the composable leaves composition.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import ui.dialog.DialogUtil
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import carmapper.toParkingCar
import parking.launcher.ParkingNavigator
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime
import app.resource.DateUtils.toDateFormatStringOnlyDate

@Composable
fun ParkingGarriVexPurchaseEventHandler(
    viewModel: PurchaseViewModel,
    pinCheck: () -> Unit
) {
    val context = LocalContext.current
    val activity = context as? AppCompatActivity

    // Keyed on Unit, so collection starts once and is not restarted on recomposition;
    // launchIn(this) binds it to the effect's scope.
    LaunchedEffect(Unit) {
        viewModel.uiEvent
            .onEach { event ->
                when (event) {
                    is PurchaseViewModel.UiEvent.Finish -> {
                        activity?.finish()
                    }
                    is PurchaseViewModel.UiEvent.GoToGarriVexDetailScreen -> {
                        ParkingNavigator.goToMainAndGarriVexDetailPage(context, event.token)
                    }
                    is PurchaseViewModel.UiEvent.ShowCarOwnerWebView -> {
                        AppRuntime.delegate.screen.showCarOwnerWebView(
                            context = context,
                            url = event.url,
                            title = event.title,
                        )
                    }
                    PurchaseViewModel.UiEvent.ShowCarSelectPopup -> {
                        // Returning from onEach drops only this event; collection of later events
                        // continues.
                        if (activity == null) return@onEach
                        val userCars = viewModel.getUserCarList()
                        // With no registered cars, the user is sent to the car add screen instead
                        // of being shown an empty selection popup.
                        if (userCars.isEmpty()) {
                            AppRuntime.delegate.carInfo.showCarAddScreen(
                                activity,
                                "PARKING",
                                "PARKING"
                            )
                        } else {
                            // The chosen car is converted with toParkingCar and handed to the view
                            // model in a coroutine launched in the effect scope.
                            AppRuntime.delegate.carInfo.showCarSelectPopup(
                                context = activity,
                                verticalCode = "PARKING",
                                result = { selectedCar ->
                                    launch { viewModel.updateSelectedCarInfo(selectedCar.toParkingCar()) }
                                },
                            )
                        }
                    }
                    is PurchaseViewModel.UiEvent.CarSelected -> {
                        if (activity == null) return@onEach
                        // The choice is stored through the car-info delegate before the view model
                        // refetches the last selected car, so the refetch starts only after the
                        // store call returns.
                        AppRuntime.delegate.carInfo.setSelectedCar(activity, event.carId)
                        viewModel.fetchLastSelectedCar()
                    }
                    PurchaseViewModel.UiEvent.ShowDateTimePickerWhenStartedAt -> {
                        if (activity == null) return@onEach
                        val dialogTitle = activity.getString(NaviVerticalStringIds.navi_vertical_parking_season_ticket_usage_started_dialog_title)
                        // Labels keep the order of availableDates, so the index the picker returns
                        // maps back to the same date, and the dialog opens on the current selected
                        // index.
                        val formattedDate = viewModel.uiState.value.availableDates.map { it.toDateFormatStringOnlyDate(true, context) }

                        with(DialogUtil) { activity.showPickerStyleDialog(
                            title = dialogTitle,
                            dataList = formattedDate,
                            initSelectedIndex = viewModel.uiState.value.selectedAvailableDateIndex,
                            isCenterPicked = true,
                            cancelBtnString = activity.getString(NaviVerticalStringIds.navi_vertical_close),
                            okBtnString = activity.getString(NaviVerticalStringIds.navi_vertical_parking_season_ticket_usage_started_dialog_apply),
                            negativeListener = {},
                            positiveListener = { index ->
                                launch {
                                    // The index is updated first, so the date passed to the price
                                    // fetch is read after the new pick has been applied.
                                    viewModel.updateSelectedAvailableIndex(index)
                                    viewModel.fetchEstimatedPrice(
                                        viewModel.uiState.value.garriVexItemId,
                                        viewModel.uiState.value.selectedAvailableDate,
                                    )
                                }
                            }
                        ) }
                    }
                    PurchaseViewModel.UiEvent.ShowPaymentSelectPopup -> {
                        if (activity == null) return@onEach
                        // The popup gets the current estimated price and screen type, skips its
                        // own PIN check and ignores the success result. Coupons are fetched only
                        // when the popup asks, using the current coupon group id.
                        AppRuntime.delegate.payment.showPaymentPopupV2(
                            context = activity,
                            originPrice = viewModel.uiState.value.estimatedPrice,
                            needPinCheck = false,
                            screenType = viewModel.uiState.value.paymentScreenType,
                            onSuccess = { _, _ -> },
                            onFetchCoupons = {
                                viewModel.fetchCoupons(viewModel.uiState.value.couponGroupId)
                            },
                        )
                    }
                    is PurchaseViewModel.UiEvent.PinCheck -> {
                        // The PIN check is left to the caller's callback.
                        pinCheck()
                    }
                }
            }
            .launchIn(this)
    }
}
