/*
 * Draws the seat map of the current scene and lets the rider pick seats on a local copy of it
 * before handing the picks back to the view model. The scene's seat list is copied into a Compose
 * state list, and taps on it go through a SeatToggleHandler built over that same list. The
 * selected seat numbers are read back from that list on every recomposition. That count gates both
 * the taps and the confirm button. One-shot actions from the state are run in a LaunchedEffect and
 * then reset to None. SeatCell draws each slot.
 */
package com.kakao.mdrt.presentation.reservation.seat

import analytics2.AnalyticsAdapter
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.booking7.Destination
import app.compose.scaffold.RenbezaScaffold
import app.seat.SeatSlot
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.mdrt.presentation.base.BaseDialogHandler
import com.kakao.mdrt.presentation.base.DialogState
import com.kakao.mdrt.presentation.main.MainViewModel
import presentation.reservation.seat.ReserveTypes
import presentation.reservation.seat.SelectSeatComposables
import renbeza.button.RenbezaButtons
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme

/**
 * Seat choice of a booking: the bus's seat map, as many seats as riders can be picked; confirm
 * occupies them (a regular booking goes week by week through setRegularSeats), then the view
 * model's action opens the payment.
 */
@Composable
fun SelectSeatScreen(
    mainViewModel: MainViewModel,
    viewModel: SelectSeatViewModel,
    koinService: AnalyticsAdapter,
    reservationTypes: ReserveTypes,
    onBack: () -> Unit,
    onThrow: (Throwable) -> Unit,
) {
    // Read again on each recomposition, so a new scene, dialog or action from the view model
    // redraws the screen.
    val state = viewModel.collectAsState().value
    val scene = state.scene
    // The third value caps the selection at the number of passengers. NoSelection gives an empty
    // map, 5 seats a row and a cap of 0, so the confirm button stays disabled.
    val (seatList, seatRow, maxAssign) = when (scene) {
        is SeatSelection.SelectSeat -> Triple(scene.seatList, scene.seatRow, scene.reservationVo.numberOfPassengers)
        is SeatSelection.SelectRegularSeat -> Triple(scene.seatList, scene.seatRow, scene.reservationVo.numberOfPassengers)
        SeatSelection.NoSelection -> Triple(emptyList(), 5, 0)
    }
    // Keyed on the scene, so a reloaded map or the next week (whose map may equal this one's) starts from the view model's.
    val seats = remember(scene) { seatList.toMutableStateList() }
    // Keyed on the list, so a reloaded list gets a new handler instead of one still writing into
    // the old list.
    val toggle = remember(seats) { SeatToggleHandler(seats) }
    // Derived from the local list, not from the view model. For example, with 2 passengers and
    // seats "3" and "7" marked Selected, this is ["3", "7"] and confirm is enabled.
    val selected = seats.filterIsInstance<SeatSlot.SeatOccupant>()
        .filter { it.type == SeatSlot.SeatOccupant.SeatType.Selected }
        .map { it.number }

    RenbezaScaffold(
        topBar = { RenbezaAppBars.Flat(content = { SelectSeatTopBarContent(onIconClick = onBack)(this) }) },
        bottomBar = {
            RenbezaButtons.BusinessH52(
                modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                enabled = selected.size == maxAssign && maxAssign > 0,
                onClick = {
                    when (scene) {
                        is SeatSelection.SelectSeat -> viewModel.occupySeats(scene.reservationVo.copy(seatNumbers = selected))
                        is SeatSelection.SelectRegularSeat -> viewModel.setRegularSeats(scene, selected)
                        // Nothing to confirm; the button cannot be pressed here anyway, since
                        // maxAssign is 0.
                        SeatSelection.NoSelection -> Unit
                    }
                },
                content = SelectSeatComposables.confirmButton
            )
        },
        content = { paddingValues ->
            LazyColumn(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                // The direction header comes first, above the seat rows.
                item(content = SelectSeatComposables.seatDirectionItem)
                // coerceAtLeast(1) keeps chunked from throwing on a row size of 0 or less. For
                // example, 12 seats at 5 a row give rows of 5, 5 and 2.
                seats.chunked(seatRow.coerceAtLeast(1)).forEach { row ->
                    item {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 4.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Each cell takes an equal share of its row, so a short last row of 2
                            // has wider cells than the full rows of 5.
                            row.forEach { slot ->
                                SeatCell(
                                    slot = slot,
                                    modifier = Modifier.weight(1f),
                                    onClick = { seat ->
                                        // An available seat is taken only while riders are left without one.
                                        if (seat.type == SeatSlot.SeatOccupant.SeatType.Selected || selected.size < maxAssign) toggle(seat)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    )

    // Closing any dialog clears it from the state.
    BaseDialogHandler(baseDialog = state.dialog, onClose = { viewModel.setDialog(DialogState.None) })

    // Runs again only when the action changes.
    LaunchedEffect(state.action) {
        when (val action = state.action) {
            is SelectSeatAction.ToPaymentScene ->
                mainViewModel.executePath(Destination.Payment(action.reservationVo, action.popBackStackCount))
            is SelectSeatAction.Fail -> onThrow(action.throwable)
            // Returns early, so None is never written back.
            SelectSeatAction.None -> return@LaunchedEffect
        }
        // Resets to None so the action is handled once, and a later equal action still changes the
        // key and runs again.
        viewModel.setAction(SelectSeatAction.None)
    }
}

/**
 * One square grid cell. Slots that are not seats stay empty, which keeps the columns lined up.
 */
@Composable
internal fun SeatCell(slot: SeatSlot, modifier: Modifier, onClick: (SeatSlot.SeatOccupant) -> Unit) {
    Box(modifier = modifier.aspectRatio(1f), contentAlignment = Alignment.Center) {
        if (slot is SeatSlot.SeatOccupant) {
            // Selected, available and disabled seats each get their own colour.
            val color = when (slot.type) {
                SeatSlot.SeatOccupant.SeatType.Selected -> RenbezaTheme.colors.primary1
                SeatSlot.SeatOccupant.SeatType.Available -> RenbezaTheme.colors.neutral5
                SeatSlot.SeatOccupant.SeatType.Disable -> RenbezaTheme.colors.neutral3
            }
            // Disabled seats take no clicks. Selected and available seats pass themselves to
            // onClick.
            Box(
                modifier = Modifier.fillMaxSize()
                    .background(color, RoundedCornerShape(8.dp))
                    .clickable(enabled = slot.type != SeatSlot.SeatOccupant.SeatType.Disable) { onClick(slot) },
                contentAlignment = Alignment.Center
            ) {
                Text(text = slot.number, color = RenbezaTheme.colors.neutral1)
            }
        }
    }
}
