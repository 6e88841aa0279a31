/*
 * Handles a pick from the reservation change/delete list. It logs which entry was chosen, then
 * either reopens the reservation time dialog or toggles the item info, and it always dismisses the
 * dialog afterwards.
 */
package com.kakao.taxi.ui.pet.ui

import app.dialog.StandardDialogScope
import app.navi.text.dismissSafely
import app.taxi.tiara.CallEventLogger

internal class PetChangeDeleteChoice(
    private val fragment: PetTaxiOptionDetailFragment,
    private val dialog: StandardDialogScope
) : Function1<Int, Unit> {
    override fun invoke(selectedIndex: Int) {
        when(selectedIndex) {
            0 -> {
                CallEventLogger.addNewTiaraEventForPet(
                    fragment.screenName + "_예약시간변경삭제",
                    mapOf("type" to "change")
                )
                fragment.confirmDialog = null
                // With this flag set, ReservationTimePickedListener takes its branch that rewrites
                // the reservation date and time views.
                fragment.viewModel.isUpdateReservationInfo = true
                fragment.showReservationDialog()
            }
            1 -> {
                CallEventLogger.addNewTiaraEventForPet(
                    fragment.screenName + "_예약시간변경삭제",
                    mapOf("type" to "delete")
                )
                fragment.toggleItemInfo()
            }
        }
        // Any index other than 0 or 1 skips both branches but still dismisses the dialog.
        dialog.dialog.dismissSafely()
    }
}
