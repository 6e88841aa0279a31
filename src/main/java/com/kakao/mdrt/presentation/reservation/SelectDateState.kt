/*
 * Mavericks state for date selection: the chosen scene, a pending dialog, a one-off action and two
 * async loads, bookable dates and the initial scene.
 */
package com.kakao.mdrt.presentation.reservation

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.mdrt.presentation.base.DialogState
import java.time.LocalDate

data class SelectDateState(
    val scene: ReservationSelection = ReservationSelection.NoneSelection,
    val dialog: DialogState = DialogState.None,
    val action: SelectDateAction = SelectDateAction.NoneAction,
    val bookableDateList: Async<List<LocalDate>> = Uninitialized,
    val initSelectDateScene: Async<ReservationSelection> = Uninitialized,
) : MavericksState {

    /**
     * True while either load is in flight; for example, dates loaded but the initial scene still
     * Loading gives true, while Uninitialized, Success and Fail count as not loading.
     */
    val isLoading: Boolean = bookableDateList is Loading || initSelectDateScene is Loading
}
