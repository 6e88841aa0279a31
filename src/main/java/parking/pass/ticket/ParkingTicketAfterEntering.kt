/*
 * Listens for one-time UI events from the parking pass/ticket view model and carries out their
 * effects: closing the screen, sending analytics, showing dialogs, and handing navigation or
 * purchase to ParkingManager's delegate. A ticket click goes through these steps in order:
 * analytics, a check that the ticket is available today, a direct purchase when there is no pick
 * id, and otherwise a cautions popup. Only confirming that popup asks the view model to convert
 * the pass into the ticket.
 */
package parking.pass.ticket

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.parking3.ParkingManager
import app.parkingticket.CommonPrimary6BoxContent
import app.resource2.DrawableIds
import app.resource2.StringIds
import app.resources7.NaviVerticalStringIds
import parking.analytics.AfterEnteringAnalytics
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ticket.ChangePassToTicketRequest
import ui.dialog.DialogUtil

@Composable
fun ParkingTicketAfterEnteringEventHandler(
    viewModel: ParkingPassTicketViewModel,
) {
    val context = LocalContext.current
    // Null when the context is not an AppCompatActivity; finishing and dialogs are then silently
    // skipped by the safe calls below.
    val activity = context as? AppCompatActivity

    // The Unit key starts collection once when the composable enters composition; launchIn(this)
    // ties the collector to the effect's scope, so it is cancelled when the composable leaves.
    LaunchedEffect(Unit) {
        viewModel.uiEvent.onEach { event ->
            when (event) {
                is ParkingPassTicketViewModel.UiEvent.OnClickClose -> {
                    activity?.finish()
                    // The activity is already finished by this point; close analytics is sent only
                    // when the state is Success, and return@onEach ends handling of this event
                    // without stopping collection.
                    val uiState = viewModel.uiState.value as? ParkingPassTicketViewModel.UiState.Success ?: return@onEach
                    AfterEnteringAnalytics.sendEventAfterEnteringClose(
                        uiState.item.parkingLotId,
                        uiState.isRegisteredParkingPass,
                        uiState.item.availableParkingTickets.size,
                    )
                }

                is ParkingPassTicketViewModel.UiEvent.OnClickTicket -> {
                    val uiState =
                        viewModel.uiState.value as? ParkingPassTicketViewModel.UiState.Success ?: return@onEach
                    // The third argument is true only when the clicked product equals the first
                    // available ticket.
                    AfterEnteringAnalytics.sendEventAfterEnteringTicket(
                        uiState.item.parkingLotId,
                        uiState.isRegisteredParkingPass,
                        uiState.item.availableParkingTickets.first() == event.product,
                        event.product.id.toString()
                    )
                    val linkId = event.product.linkId
                    // Uses the same "PARKING" type string as the product-detail lookup below.
                    if (!viewModel.isAvailableParkingTicketToday(
                            linkId,
                            "PARKING"
                        )) {
                        // When the ticket is unavailable, the sold-out dialog has only a close
                        // button, and the event stops here even if no activity could show it.
                        activity?.run {
                            with(DialogUtil) { showConfirmDialog(
                                title = getString(NaviVerticalStringIds.navi_parking_ticket_sold_out_text),
                                cancelBtnString = getString(NaviVerticalStringIds.navi_vertical_close),
                                onDismissListener = {},
                                iconRes = DrawableIds.navi_ic_48_info
                            ) }
                        }
                        return@onEach
                    }
                    // The pick id decides the path: null means a plain purchase, and non-null
                    // means converting the existing pass.
                    val inputPickID = uiState.item.pickId
                    // Without a pick id the ticket is bought directly instead of converting the pass
                    if (inputPickID == null) {
                        // The trailing true is passed as-is to the delegate's purchase flow, along
                        // with the entry log and car ids from the current state.
                        ParkingManager.delegate.moveToPurchase(
                            event.product.linkId,
                            uiState.item.inOutLogId,
                            uiState.item.carId,
                            true
                        )
                        return@onEach
                    }
                    // A null detail shows the view model's generic API error instead of the popup,
                    // so no conversion can start.
                    val productDetail = ParkingManager.delegate.getProductDetail(event.product.linkId, "PARKING")
                    if (productDetail != null) {
                        // The conversion request runs only from the popup's confirm button; the
                        // pick id is sent as a string, and the product id is narrowed to Int.
                        parkingTicketPopupDialog(activity, productDetail.packageInfo.cautions, {
                            viewModel.changePassToTicket(
                                inputPickID.toString(),
                                request = ChangePassToTicketRequest(event.product.id.toInt())
                            )
                        }, event.product.id.toString())
                        AfterEnteringAnalytics.sendEventAfterEnteringPopup(event.product.id.toString())
                    } else {
                        viewModel.showApiError(null)
                    }
                }

                is ParkingPassTicketViewModel.UiEvent.MoveToCompositeBookingScreen -> {
                    // Navigates with the composition's context rather than the activity cast, so
                    // it still runs when that cast is null.
                    ParkingManager.delegate.navigateToCompositeBookingScreen(context, event.bookingId)
                }
            }
        }.launchIn(this)
    }
}

/**
 * Shows the use-ticket confirmation with up to three caution lines; it does nothing when the
 * activity is null and reports dismissal and confirmation to analytics.
 */
fun parkingTicketPopupDialog(
    activity: Activity?,
    list: List<String>,
    positiveListener: () -> Unit,
    ticketId: String
) {
    activity?.run {
        with(DialogUtil) { showConfirmDialog(
            title = getString(NaviVerticalStringIds.navi_parking_ticket_after_entering_text_use_popup_title),
            iconRes = DrawableIds.navi_ic_48_info,
            okBtnString = getString(NaviVerticalStringIds.navi_parking_button_text_use),
            cancelBtnString = getString(StringIds.label_close),
            onDismissListener = {
                AfterEnteringAnalytics.sendEventAfterEnteringPopupClose(ticketId)
            },
            positiveListener = {
                positiveListener.invoke()
                AfterEnteringAnalytics.sendEventAfterEnteringPopupButton(ticketId)
            },
            content = {
                val infoList = if (!list.isEmpty()) list.take(3) else {
                    // Used only when the cautions list is empty; otherwise at most three cautions
                    // are shown, so five cautions display as three.
                    listOf(
                        getString(NaviVerticalStringIds.navi_parking_ticket_after_entering_text_use_popup_desc_1),
                        getString(NaviVerticalStringIds.navi_parking_ticket_after_entering_text_use_popup_desc_2),
                        getString(NaviVerticalStringIds.navi_parking_ticket_after_entering_text_use_popup_desc_3)
                    )
                }
                CommonPrimary6BoxContent(
                    modifier = Modifier.padding(top = 8.dp, bottom = 10.dp), content = infoList
                )
            },
        ) }
    }
}
