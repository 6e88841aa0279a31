/*
 * Handles a tap on the reserve button of the option-detail screen. It disables the call button,
 * logs a Tiara event and expands the bottom panel. When the state is OptionDetail with a
 * reservation time already set and the view model's changeReservationState flag is on, it shows a
 * two-entry list dialog to change or delete that reservation. Otherwise it remembers an ON_DEMAND
 * selected item and opens the reservation dialog directly. In the dialog path the call button is
 * turned back on only by the dialog's dismiss listener, which also fires after either list choice
 * because each click dismisses the dialog.
 */
package com.kakao.taxi.ui.home

import android.content.DialogInterface
import android.view.View
import app.resources8.StringIds as StringResources
import com.kakao.t.common.ui.widget.dialog.DialogFactory
import app.wheel.message.SelectableListAdapter as DialogListAdapter
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.convertPathToPolyData
import app.reservation.RideState
import com.kakao.t.common.ui.widget.dialog.DialogUtils
import app.taxi.binding.TaxiFragmentOptionDetailBinding as OptionDetailBinding
import app.taxi.tiara.CallEventLogger

internal class ReserveButtonClickListener(
    private val binding: OptionDetailBinding,
    private val fragment: OptionDetailFragment,
) : (@ParameterName(name = "it") View) -> Unit {
    /**
     * Ignores the dialog argument and re-enables the button through the fragment's own viewBinding
     * rather than the binding passed to the constructor.
     */
    private fun enableCallButton(dialog: DialogInterface?) {
        fragment.viewBinding.btnCall.isEnabled = true
    }

    override fun invoke(it: View) {
        // Disabled first so further taps cannot open a second dialog while this one is pending.
        binding.btnCall.isEnabled = false
        CallEventLogger.addNewTiaraEvent(
            fragment.categoryName,
            "${fragment.screenName}_예약"
        )
        fragment.expandBottomPanel()
        val state = fragment.stateHolder.state.value
        // All three conditions must hold. A state other than OptionDetail, a null reservationTime
        // or a false changeReservationState all fall through to the direct reservation flow below.
        // The smart cast also lets the click lambda read isFromBizTap, orig and dest from this
        // state.
        if (state is RideState.OptionDetail
            && state.reservationTime != null
            && fragment.viewModel.changeReservationState
        ) {
            // The two list entries map to click positions by their order: 0 is change time and 1
            // is delete time.
            DialogUtils.showSafely(
                DialogFactory.standardDialog(fragment) {
                    this.title(StringResources.home_services_reservation)
                    this.list {
                        adapter(
                           DialogListAdapter(
                                data = listOf(
                                    fragment.getString(StringResources.taxi_reservation_change_time),
                                    fragment.getString(StringResources.taxi_reservation_delete_time),
                                ),
                                selectable = false,
                                selectedPosition = 0,
                                onItemClick = {
                                    when (it) {
                                        // Change time: isUpdateReservationInfo is set before
                                        // showReservationDialog is called, so it is already true
                                        // when that dialog opens.
                                        0 -> {
                                            CallEventLogger.addNewTiaraEvent(
                                                fragment.categoryName,
                                                "${fragment.screenName}_예약시간변경삭제",
                                                mapOf("type" to "change")
                                            )
                                            fragment.dialog2 = null
                                            fragment.viewModel.isUpdateReservationInfo = true
                                            fragment.showReservationDialog()
                                        }

                                        1 -> {
                                            CallEventLogger.addNewTiaraEvent(
                                                fragment.categoryName,
                                                "${fragment.screenName}_예약시간변경삭제",
                                                mapOf("type" to "delete")
                                            )
                                            // Delete: if an ON_DEMAND item was saved by the
                                            // demandType check below, that item is restored as the
                                            // current selection. Otherwise the combination or the
                                            // session is reset.
                                            fragment.viewModel.onDemandReservationRideItem?.let { rideItem ->
                                                fragment.viewModel.updateOnlyReservation = false
                                                fragment.viewModel.clearedOnDemandItem = true
                                                fragment.stateHolder.clearReservationInfo(
                                                    rideItem,
                                                    state.isFromBizTap
                                                )
                                                // The selected type, the id (as a string) and the
                                                // item itself are all updated, so the view model
                                                // points at the restored item.
                                                fragment.viewModel.currentSelectedTaxiItem =
                                                    rideItem.rideItemType
                                                fragment.viewModel.currentSelectedTaxiItemId =
                                                    rideItem.id.toString()
                                                fragment.viewModel.setItem(rideItem)
                                                (fragment.viewModel.refreshRideItemDetail.value as? RideItem)?.apply {
                                                    // This runs only when refreshRideItemDetail already
                                                    // holds a RideItem. Here state is still the snapshot
                                                    // read at tap time and is not re-read after
                                                    // clearReservationInfo.
                                                    fragment.drawRouteMarkers(
                                                        state.orig,
                                                        state.dest,
                                                        time,
                                                        convertPathToPolyData(),
                                                        state,
                                                        true
                                                    )
                                                }
                                                // Nulled afterwards so a later delete without a new
                                                // ON_DEMAND save takes the reset path instead of
                                                // restoring this item again.
                                                fragment.viewModel.onDemandReservationRideItem =
                                                    null
                                            } ?: run {
                                                // No saved item: with more than one normal ride
                                                // option only the combination is reset. With 0 or 1
                                                // options the whole session state is cleared.
                                                if (fragment.viewModel.normalRideOptionsSize > 1) {
                                                    fragment.resetCombination()
                                                } else {
                                                    fragment.clearSessionState()
                                                }
                                            }
                                            // dialog2 is cleared after either delete sub-branch,
                                            // matching the change branch.
                                            fragment.dialog2 = null
                                        }
                                    }
                                    DialogUtils.dismissSafely(this@standardDialog.dialog)
                                }
                            )
                        )
                    }
                }.apply {
                    // This runs on every dismissal, whether after a list pick or after a cancel,
                    // and it is the only caller of enableCallButton.
                    setOnDismissListener { dialog ->
                        enableCallButton(dialog)
                    }
                }
            )
            // Returning stops the direct reservation flow below from also running while the list
            // dialog is open.
            return
        }
        (fragment.viewModel.selectedTaxiItem.value as? RideItem)?.apply {
            // Only ON_DEMAND items are saved, together with resetting clearedOnDemandItem, so that
            // a later delete in the dialog branch can restore the item. Other demand types leave
            // any earlier saved item in place.
            if (demandType == "ON_DEMAND") {
                fragment.viewModel.onDemandReservationRideItem = this
                fragment.viewModel.clearedOnDemandItem = false
            }
        }
        // Reached whenever the dialog branch is not taken. On this path no dismiss listener is
        // attached, so this class does not re-enable the call button.
        fragment.showReservationDialog()
    }
}
