/*
 * Validates the name and phone entries for either the departure or the destination address, loads
 * the current user's info, and records the current address-fill step, all as Mavericks state. Each
 * side has its own validation record. A check reads the state, copies only the chosen side's
 * record with one flag changed, then writes both sides back so the other side keeps its value.
 * When Mavericks creates the view model, the companion factory takes the repository and both
 * validators from the logistics Koin container.
 */
package com.kakao.logistics.feature.order.address.requestaddress

import app.base.viewmodel.BaseViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.t.library.user.domain.repository.UserRepository
import app.koin.holder.LogisticsKoin
import app.logistics.usecase.KoreaMobilePhoneValidator
import app.logistics.usecase.UserNameValidator

class RequestAddressViewModel(
    initialState: RequestAddressState,
    private val userRepository: UserRepository,
    private val validCheckRequestAddressUserPhone: KoreaMobilePhoneValidator,
    private val validCheckUserName: UserNameValidator,
) : BaseViewModel<RequestAddressState>(initialState) {

    /**
     * When isDeparture is true, only departureValidation.isValidationUserName changes; when it is
     * false, only the destination record changes.
     */
    fun checkUserName(
        isDeparture: Boolean,
        userName: String,
    ) = withState { state ->
        val validationState = if (isDeparture) state.departureValidation else state.destinationValidation
        val updatedValidationState = validationState.copy(
            isValidationUserName = validCheckUserName.invoke(userName),
        )

        // The updated side is built from the snapshot read by withState, while the untouched side
        // comes from the state passed to this reducer.
        setState {
            copy(
                departureValidation = if (isDeparture) updatedValidationState else departureValidation,
                destinationValidation = if (isDeparture) destinationValidation else updatedValidationState,
            )
        }
    }

    /**
     * This mirrors checkUserName but sets isValidationUserPhone with the phone validator's result.
     */
    fun checkUserPhone(
        isDeparture: Boolean,
        userPhone: String,
    ) = withState { state ->
        val validationState = if (isDeparture) state.departureValidation else state.destinationValidation
        val updatedValidationState = validationState.copy(
            isValidationUserPhone = validCheckRequestAddressUserPhone.invoke(userPhone),
        )

        setState {
            copy(
                departureValidation = if (isDeparture) updatedValidationState else departureValidation,
                destinationValidation = if (isDeparture) destinationValidation else updatedValidationState,
            )
        }
    }

    fun getMyUserInfo() {
        // execute sets myUserInfo to Loading, then to Success or Fail when the fetch finishes.
        suspend { userRepository.fetchUserSuspend(false) }.execute { copy(myUserInfo = it) }
    }

    fun setFillOutAddressStep(fillOutAddressStepsVo: FillOutAddressSteps) {
        setState {
            copy(
                fillOutAddressStepsVo = fillOutAddressStepsVo,
            )
        }
    }

    companion object : MavericksViewModelFactory<RequestAddressViewModel, RequestAddressState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: RequestAddressState,
        ): RequestAddressViewModel {
            // Each koin.get() call resolves its dependency from the type of the constructor
            // parameter it fills.
            val koin = LogisticsKoin.logisticsKoinInstance.koin
            return RequestAddressViewModel(
                initialState = state,
                userRepository = koin.get(),
                validCheckRequestAddressUserPhone = koin.get(),
                validCheckUserName = koin.get(),
            )
        }
    }
}
