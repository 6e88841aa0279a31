package com.kakao.rentcar.presentation.insurance

import app.rental.launch.KoinStarter
import app.rental.repository2.RentalInfoRepository
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext

/**
 * View model of the older insurance dialog: the rows come from the arguments (the state), and the
 * "more" link loads the insurance page address from the plugin's rent-a-car repository.
 */
class InsuranceDialogViewModel(
    initialState: InsuranceDialogState,
    private val rentalInfoRepository: RentalInfoRepository?,
) : MavericksViewModel<InsuranceDialogState>(initialState) {

    fun fetchInsuranceUrl() {
        suspend {
            val repository = rentalInfoRepository ?: throw IllegalStateException("No RentalInfoRepository is registered")
            repository.getInsuranceUrl() ?: throw IllegalStateException("No insurance url")
        }.execute { copy(getInsuranceUrlAsync = it) }
    }

    companion object : MavericksViewModelFactory<InsuranceDialogViewModel, InsuranceDialogState> {
        override fun create(viewModelContext: ViewModelContext, state: InsuranceDialogState): InsuranceDialogViewModel =
            InsuranceDialogViewModel(state, KoinStarter.instance.koin.getOrNull<RentalInfoRepository>())
    }
}
