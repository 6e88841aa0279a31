package com.kakao.logistics.feature.order.address

import app.base.viewmodel.BaseViewModel
import app.koin.holder.LogisticsKoin
import app.logistics.usecase.KoreaMobilePhoneValidator
import app.logistics.usecase.UserNameValidator
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.t.library.user.domain.repository.UserRepository
import validation.ValidationState

/**
 * One side (departure or destination) of the older request-address dialog: checks the requester's
 * name and phone, loads the user's own name, and keeps the step built from the form.
 */
internal class RequestAddressViewModel(
    initialState: RequestAddressState,
    private val userRepository: UserRepository,
    private val validCheckUserPhone: KoreaMobilePhoneValidator,
    private val validCheckUserName: UserNameValidator,
) : BaseViewModel<RequestAddressState>(initialState) {

    fun checkUserName(userName: String) {
        val result = ValidationState.from(validCheckUserName.invoke(userName))
        // Any edit counts as a data change, so the form publishes its step again once valid.
        setState { copy(isValidationUserName = result, dataChangeEvent = com.airbnb.mvrx.Success(Unit)) }
    }

    fun checkUserPhone(userPhone: String) {
        val result = ValidationState.from(validCheckUserPhone.invoke(userPhone))
        setState { copy(isValidationUserPhone = result, dataChangeEvent = com.airbnb.mvrx.Success(Unit)) }
    }

    fun getMyUserInfo() {
        suspend { userRepository.fetchUserSuspend(false) }.execute { copy(myUserInfo = it) }
    }

    fun setFillOutAddressStep(fillOutAddressStepsVo: FillOutAddressSteps) {
        setState { copy(fillOutAddressStepsVo = fillOutAddressStepsVo) }
    }

    companion object : MavericksViewModelFactory<RequestAddressViewModel, RequestAddressState> {
        override fun create(viewModelContext: ViewModelContext, state: RequestAddressState): RequestAddressViewModel {
            val koin = LogisticsKoin.logisticsKoinInstance.koin
            return RequestAddressViewModel(state, koin.get(), koin.get(), koin.get())
        }
    }
}
