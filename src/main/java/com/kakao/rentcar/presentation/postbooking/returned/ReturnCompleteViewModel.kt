/*
 * Loads the booking's return record and builds the region-specific manual and insurance page URLs
 * for the return-completed screen. Each of the three results has its own async field in the state,
 * so a repeated call is ignored while that one is loading. The factory takes the booking from
 * ReturnCompletedArgs and the use case and repository from the Koin container.
 */
package com.kakao.rentcar.presentation.postbooking.returned

import app.concurrency.BaseViewModel
import app.rental.ReturnInfo
import app.rental.launch.KoinStarter
import app.rental.repository2.RentalInfoRepository
import app.rentcar.usecase.RecordUseCase
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.domain.entity.Booking
import postreturn.ReturnCompletedArgs

/**
 * The older return-completed screen's view model: the return record of the booking and the manual
 * and insurance pages for its region.
 */
class ReturnCompleteViewModel(
    initState: ReturnCompleteViewState,
    private val booking: Booking,
    private val getRecordUseCase: RecordUseCase,
    private val rentalInfoRepository: RentalInfoRepository
) : BaseViewModel<ReturnCompleteViewState>(initState) {

    fun getRecordByBookingId(bookingId: String) = withState {
        // A call made while the record is still loading is dropped.
        if (it.returnInfoAsync is Loading) return@withState
        // retainValue keeps the previous ReturnInfo inside the Loading and Fail states, and
        // returnInfo keeps the last success, so a reload does not blank the shown record.
        suspend { ReturnInfo.fromRecord(getRecordUseCase(bookingId)) }.execute(retainValue = ReturnCompleteViewState::returnInfoAsync) { async ->
            copy(returnInfoAsync = async, returnInfo = async() ?: returnInfo)
        }
    }

    fun onClickInsurancePageButton() = withState {
        if (it.getInsuranceUrlAsync is Loading) return@withState
        // The insurance URL appends the region with '&', so the repository's URL must already
        // carry a query, e.g. base?x=1 becomes base?x=1&regionId=7; the manual URL below starts
        // its query with '?'.
        suspend { "${rentalInfoRepository.getInsuranceUrl()}&regionId=${booking.region.id}" }.execute { async ->
            copy(getInsuranceUrlAsync = async)
        }
    }

    fun onClickManualButton() = withState {
        if (it.getManualUrlAsync is Loading) return@withState
        suspend { "${rentalInfoRepository.getManualUrl()}?regionId=${booking.region.id}" }.execute { async ->
            copy(getManualUrlAsync = async)
        }
    }

    companion object : MavericksViewModelFactory<ReturnCompleteViewModel, ReturnCompleteViewState> {
        override fun create(viewModelContext: ViewModelContext, state: ReturnCompleteViewState): ReturnCompleteViewModel {
            val koin = KoinStarter.instance.koin
            return ReturnCompleteViewModel(
                state,
                viewModelContext.args<ReturnCompletedArgs>().booking,
                koin.get(),
                koin.get()
            )
        }
    }
}
