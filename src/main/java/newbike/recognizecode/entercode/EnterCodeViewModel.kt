/*
 * Holds the state for the typed-code screen in a Mavericks view model. The update and clear
 * methods each change one field through setState. The two request methods run use cases, fetched
 * from the Koin root scope by the companion factory, and store their Async results in the state.
 */
package newbike.recognizecode.entercode

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.plugin.di.BikeKoinHolder
import app.usecase5.BrandListUseCase
import app.usecase5.RecognizeCodeUseCase
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.presentation.recognizecode.entercode.State

class EnterCodeViewModel(
    initState: State,
    private val getServiceableBrands: BrandListUseCase,
    private val validateExistDevice: RecognizeCodeUseCase
) :
    MavericksViewModel<State>(initState) {

    /**
     * 지원되는 브랜드 리스트를 요청
     */
    fun requestServiceableBrands() {
        // With execute, the reducer receives an Async wrapper (loading, then success or fail), so
        // serviceableBrands holds that Async rather than a bare result.
        suspend {
            this.getServiceableBrands()
        }.execute {
            copy(serviceableBrands = it)
        }
    }

    /**
     * 브랜드를 업데이트
     */
    fun updateBrand(brand: Brand) {
        setState {
            copy(selectBrand = brand)
        }
    }

    /**
     * 인증코드를 업데이트
     */
    fun updateEnterCode(code: String) {
        setState {
            copy(enterCode = code)
        }
    }

    /**
     * 인증코드를 초기화
     */
    fun clearEnterCode() {
        // Goes through updateEnterCode, so clearing and typing share one setState path.
        this.updateEnterCode("")
    }

    /**
     * 에러메세지를 업데이트
     */
    fun updateErrorMessage(errorMessage: String?) {
        setState {
            copy(errorMessage = errorMessage)
        }
    }

    /**
     * 에러메세지를 초기화
     */
    fun clearErrorMessage() {
        // Null, not an empty string, stands for no error; the screen passes it straight through as
        // the description.
        this.updateErrorMessage(null)
    }

    /**
     * 인증코드를 확인
     */
    fun validateCode() = withState { state ->
        suspend {
            // Uses the state snapshot from the call, so code edits made after this call are not
            // sent.
            // A typed code is no QR scan.
            this.validateExistDevice(
                code = state.enterCode,
                isQrCode = false,
                brand = state.selectBrand
            )
        }.execute {
            // validateResult is also an Async, and it moves from loading to success or fail as the
            // call completes.
            copy(validateResult = it)
        }
    }

    /**
     * Mavericks finds this factory through the companion object and uses it to build the view
     * model with its use cases.
     */
    companion object : MavericksViewModelFactory<EnterCodeViewModel, State> {
        /**
         * Returns the interface's default initialState unchanged, so no state is built here.
         */
        override fun initialState(viewModelContext: ViewModelContext): State? = super.initialState(
            viewModelContext
        )

        override fun create(viewModelContext: ViewModelContext, state: State): EnterCodeViewModel {
            // Each get() resolves its use case by the parameter's type from the root scope of the
            // Koin instance in BikeKoinHolder.
            val scope = BikeKoinHolder.bikeKoinInstance.koin
            return EnterCodeViewModel(
                initState = state,
                getServiceableBrands = scope.scopeRegistry.rootScope.get(),
                validateExistDevice = scope.scopeRegistry.rootScope.get()
            )
        }

    }

}
