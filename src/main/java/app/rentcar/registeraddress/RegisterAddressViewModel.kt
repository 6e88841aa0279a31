/*
 * Handles address registration for a Mavericks screen: registerAddress runs the use case in a
 * coroutine and writes its progress and result into the state's registerAddressAsync. The
 * companion factory builds each ViewModel with the use case taken from Koin.
 */
package app.rentcar.registeraddress

import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.sharing.presentation.reservation.verify.address.RegisterAddressState
import usecase.RegisterAddressUseCase

class RegisterAddressViewModel(
    initialState: RegisterAddressState,
    private val registerAddressUseCase: RegisterAddressUseCase
) : BaseViewModel<RegisterAddressState>(initialState) {

    fun registerAddress(basicAddress: String, detailAddress: String?) {
        // Mavericks execute copies Loading into state first, then Success or Fail, so the UI can
        // follow the whole request.
        suspend { registerAddressUseCase.invoke(basicAddress, detailAddress) }.execute {
            copy(registerAddressAsync = it)
        }
    }

    companion object : MavericksViewModelFactory<RegisterAddressViewModel, RegisterAddressState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: RegisterAddressState
        ): RegisterAddressViewModel {

            val koin = KoinStarter.instance.koin

            return RegisterAddressViewModel(
                initialState = state,
                registerAddressUseCase = koin.get<RegisterAddressUseCase>()
            )
        }
    }
}
