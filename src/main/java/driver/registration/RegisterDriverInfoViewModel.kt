/*
 * Loads the driver's verification record, checks whether the non-OCR verify agreement is still
 * required, and reports a successful face authentication. Each action runs a suspend use case
 * through execute and writes its Async result into RegisterDriverInfoState. The face-auth report
 * patches the driver already in state instead of loading it again. The companion factory builds
 * the view model with the three use cases taken from Koin's root scope.
 */
package driver.registration

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.common.domain.entity.Driver
import com.kakao.rentcar.common.presentation.verify.RegisterDriverInfoState
import app.rental.launch.KoinStarter
import usecase2.GetDriverUseCase
import app.verify.usecase.FaceAuthReportUseCase
import app.verify.usecase.RequiredAgreementCheckUseCase
import app.concurrency.BaseViewModel

class RegisterDriverInfoViewModel(
    initialState: RegisterDriverInfoState,
    private val requiredVerifyAgreementWithoutOcr: RequiredAgreementCheckUseCase,
    private val getDriverVerify: GetDriverUseCase,
    private val reportFaceAuthSuccess: FaceAuthReportUseCase,
) : BaseViewModel<RegisterDriverInfoState>(initialState) {

    fun fetchDriverVerify() = withState {
        // Skips the call while an earlier load is still Loading, so taps or recompositions don't
        // start duplicate requests.
        if (it.driverAsync is Loading) return@withState

        // Keeps the previously loaded driver visible while reloading
        suspend { getDriverVerify() }.execute(
            retainValue = RegisterDriverInfoState::driverAsync,
            reducer = { copy(driverAsync = it) }
        )
    }

    fun fetchRequiredVerifyAgreementWithoutOcr() = withState {
        if (it.requiredVerifyAgreementWithoutOrcAsync is Loading) return@withState

        // The fixed key picks the agreement to check; without retainValue, the previous result is
        // dropped while this one is Loading.
        suspend { requiredVerifyAgreementWithoutOcr("CAR_SHARING_USER_VERIFY_EX_OCR") }.execute(
            reducer = { copy(requiredVerifyAgreementWithoutOrcAsync = it) },
        )
    }

    /**
     * Marks the agreement as no longer required locally, with no network call, once the agreement
     * flow reports success.
     */
    fun onVerifyAgreementWithoutOcrSuccess() = setState {
        copy(requiredVerifyAgreementWithoutOrcAsync = Success(false))
    }

    /**
     * Unlike the fetches, this has no Loading guard, so each call sends another report.
     */
    fun updateFaceAuthSuccessResult() {
        suspend { reportFaceAuthSuccess() }.execute(
            reducer = { async ->
                // Marks the loaded driver as face-authenticated once the report succeeds
                val driver = if (async is Success) driverAsync() else null
                if (driver != null) {
                    copy(driverAsync = Success(driver.copy(faceAuth = Driver.FaceAuth(true))))
                } else {
                    // On a failed or pending report, or when no driver is loaded yet, only the
                    // report's Async is recorded.
                    this
                }.copy(reportFaceAuthSuccessAsync = async)
            }
        )
    }

    companion object : MavericksViewModelFactory<RegisterDriverInfoViewModel, RegisterDriverInfoState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: RegisterDriverInfoState
        ): RegisterDriverInfoViewModel {
            // Koin must already be started through KoinStarter, or this lookup cannot resolve the
            // use cases.
            val scope = KoinStarter.instance.koin.scopeRegistry.rootScope
            return RegisterDriverInfoViewModel(
                initialState = state,
                requiredVerifyAgreementWithoutOcr = scope.get(),
                getDriverVerify = scope.get(),
                reportFaceAuthSuccess = scope.get(),
            )
        }
    }
}
