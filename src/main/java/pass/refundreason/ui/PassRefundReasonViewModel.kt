/*
 * Drives the refund-reason form state: on creation it loads the reason list, lets the user toggle
 * reasons and edit free text, then submits the pass id, selected reasons and custom text as one
 * report request. Both async calls go through Mavericks execute, which writes Loading and then
 * Success or Fail into the matching state field. The companion factory pulls both use cases from a
 * shared Koin instance.
 */
package pass.refundreason.ui

import app.plugin.di.BikeKoinHolder
import app.usecase5.GetPassRefundReasonsUseCase
import app.usecase5.RequestPassRefundUseCase
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.domain.model.PassRefundReason
import com.brisavik.newbike.presentation.pass.refundreason.PassRefundReasonState

internal class PassRefundReasonViewModel(
    initState: PassRefundReasonState,
    getPassRefundReasonList: GetPassRefundReasonsUseCase,
    private val reportPassRefundReason: RequestPassRefundUseCase,
) :
    MavericksViewModel<PassRefundReasonState>(initState) {
    init {
        // Runs from init, so the list loads once per view model instance.
        suspend {
            getPassRefundReasonList()
        }.execute { copy(refundReasonList = it) }
    }

    fun onClickCancelReasonItem(reason: PassRefundReason, checked: Boolean) {
        setState {
            // Set plus and minus ignore duplicates and absent items, so repeated toggles leave the
            // set consistent.
            copy(selectedReasonSet = if (checked) selectedReasonSet + reason else selectedReasonSet - reason)
        }
    }

    fun requestReport() {
        withState { state ->
            // Ignore repeated requests while a report is in progress.
            if (state.reportAsync is Loading)
                return@withState

            // Arguments come from the state snapshot taken by withState, not from later edits.
            suspend {
                reportPassRefundReason(
                    state.passId,
                    state.selectedReasonSet,
                    state.userCustomReason
                )
            }.execute { copy(reportAsync = it) }
        }
    }

    fun updateUserCustomReason(reason: String) {
        setState {
            copy(userCustomReason = reason)
        }
    }

    companion object : MavericksViewModelFactory<PassRefundReasonViewModel, PassRefundReasonState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: PassRefundReasonState
        ): PassRefundReasonViewModel {
            val koin = BikeKoinHolder.bikeKoinInstance.koin
            return PassRefundReasonViewModel(
                state,
                koin.get(),
                koin.get()
            )
        }

    }

}
