/*
 * A no-argument action that first calls TelveLin.PlaceTiara's edit-click hook and then has the
 * home view model run the history-edit booking action.
 */
package com.kakao.splyt.presentation.call

import app.model.BookingAction
import app.home4.HomeViewModel

internal class PlaceHistoryEditAction(
    private val viewModel: HomeViewModel,
) : () -> Unit {
    override fun invoke() {
        TelveLin.PlaceTiara.onPlaceHistoryEditClick()
        viewModel.executePath(BookingAction.PlaceHistoryEditAction)
    }
}
