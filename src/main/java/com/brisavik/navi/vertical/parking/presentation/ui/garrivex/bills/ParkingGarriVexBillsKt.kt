/*
 * Collects the bills view model's one-off UI events inside a Compose effect and turns each into an
 * Android action: a toast, the payment popup, a PIN check plus a tracked click, a phone dialer
 * intent, or finishing the activity. The host activity comes from casting the composition's
 * context, and events that need it are dropped or do nothing when that cast fails.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.bills

import garrivex.analytics.GarriVexTracker
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import ui.dialog.showToast
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.runtime.AppRuntime

@Composable
fun ParkingGarriVexBillsEventHandler(
    viewModel: ParkingGarriVexBillsViewModel,
    pinCheck: () -> Unit,
) {
    val context = LocalContext.current

    // Null when the context is not an AppCompatActivity; toast and popup events are then skipped,
    // and dialing and finishing become no-ops through the safe calls.
    val activity = context as? AppCompatActivity

    // Keyed on Unit, so collection starts once when this composable enters composition and is
    // cancelled with the effect's scope when it leaves.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.onEach { v ->
            when (v) {
                is ParkingGarriVexBillsViewModel.UiEvent.ShowToast -> {
                    if (activity == null) return@onEach
                    activity.showToast(
                        context.getString(v.msgRes),
                        backgroundColor = v.bgColorRes?.let {
                            ContextCompat.getColor(
                                context,
                                it
                            )
                        }
                    )
                }

                is ParkingGarriVexBillsViewModel.UiEvent.ShowPaymentPopup -> {
                    // Reads the state snapshot at the moment the event arrives; with no price set,
                    // the popup is not shown.
                    val paymentPrice = viewModel.uiState.value.paymentPrice ?: return@onEach
                    val price = paymentPrice.toLong()
                    if(activity == null) return@onEach
                    AppRuntime.delegate.payment.showPaymentPopupV2(
                        context = activity,
                        originPrice = price,
                        needPinCheck = false,
                        screenType = viewModel.uiState.value.paymentScreenType,
                        // The popup result is not used here
                        onSuccess = { _, _ ->
                        }
                    )
                }

                is ParkingGarriVexBillsViewModel.UiEvent.OnClickPayment -> {
                    // The PIN check is requested before the button click is sent to the tracker.
                    pinCheck()
                    GarriVexTracker.sendClickGarriVexPaymentButton()
                }

                is ParkingGarriVexBillsViewModel.UiEvent.OnClickParkingLotPhone -> {
                    try {
                        // Dashes are stripped, so "02-123-4567" becomes "021234567" before it goes
                        // into the tel: URI.
                        val phoneNumber = v.phoneNumber.replace("-", "")
                        val intent = Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:${phoneNumber}")
                        )
                        // ACTION_DIAL only opens the dialer with the number filled in; if no app
                        // can handle it, startActivity throws and the catch below prints the
                        // trace.
                        activity?.startActivity(intent)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                is ParkingGarriVexBillsViewModel.UiEvent.Finish -> { activity?.finish()}
            }
        }.launchIn(this)
    }
}
