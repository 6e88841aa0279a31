/*
 * Holds the state for the return-complete screen, where three async fields each track one request:
 * the return info loaded from a booking's record, the insurance page URL and the manual URL. Each
 * public method reads the current state through withState and returns early if its field is
 * already Loading. Otherwise it runs a suspend use-case call with execute, which writes Loading
 * and then the result or failure into that field through copy. The companion factory builds the
 * ViewModel with use cases pulled from the Koin container held by KoinStarter.
 */
package postbooking.returned

import app.concurrency.BaseViewModel
import app.rental.ReturnInfo
import app.rental.launch.KoinStarter
import app.rentcar.usecase.InsuranceUrlUseCase
import app.rentcar.usecase.ManualUrlUseCase
import app.rentcar.usecase.RecordUseCase
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.rentcar.rental.presentation.postbooking.returned.ReturnCompleteViewState

internal class ReturnCompleteViewModel constructor(
    initState: ReturnCompleteViewState,
    private val getRecordUseCase: RecordUseCase,
    private val getManualUrlUseCase: ManualUrlUseCase,
    private val getInsuranceUrlUseCase: InsuranceUrlUseCase,
) : BaseViewModel<ReturnCompleteViewState>(initState) {

    /**
     * Converts the fetched record with ReturnInfo.fromRecord; retainValue keeps the earlier return
     * info in the state while a reload is Loading or after it fails.
     */
    fun getRecordByBookingId(bookingId: String) {
        withState {
            // Ignores repeated calls while a request is in flight, so only one fetch runs at a
            // time.
            if (it.returnInfoAsync is Loading) return@withState

            suspend {
                ReturnInfo.fromRecord(getRecordUseCase(bookingId))
            }.execute(retainValue = ReturnCompleteViewState::returnInfoAsync) { async ->
                copy(returnInfoAsync = async)
            }
        }
    }

    /**
     * Without retainValue, a new request replaces any earlier URL with Loading.
     */
    fun onClickInsurancePageButton(booking: Booking) {
        withState {
            if (it.getInsuranceUrlAsync is Loading) return@withState

            suspend {
                getInsuranceUrlUseCase(booking.region.id,
                    booking.segmentCarType,
                    booking.insuranceType)
            }.execute { async ->
                copy(getInsuranceUrlAsync = async)
            }
        }
    }

    /**
     * Parameters arrive as insurance type, region, car type but are passed to the use case as
     * region, car type, insurance type.
     */
    fun onClickManualButton(
        insuranceType: String,
        regionId: String,
        segmentCarType: String,
    ) {
        withState {
            if (it.getManualUrlAsync is Loading) return@withState

            suspend {
                getManualUrlUseCase(regionId, segmentCarType, insuranceType)
            }.execute { async ->
                copy(getManualUrlAsync = async)
            }
        }
    }


    companion object : MavericksViewModelFactory<ReturnCompleteViewModel, ReturnCompleteViewState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: ReturnCompleteViewState,
        ): ReturnCompleteViewModel {
            // Each koin.get resolves one use case by its type from the started container.
            val koin = KoinStarter.instance.koin
            return ReturnCompleteViewModel(
                state,
                koin.get<RecordUseCase>(),
                koin.get<ManualUrlUseCase>(),
                koin.get<InsuranceUrlUseCase>(),
            )
        }
    }
}
