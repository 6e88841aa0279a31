/*
 * Loads the policy list into PolicyState through a Mavericks view model. Mavericks builds it with
 * an AgreementService taken from the HomeKoin container.
 */
package policy

import app.facade.AgreementService
import app.koin4.HomeKoin
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.kakao.t.presentation.policy.PolicyState

class PolicyViewModel(
    initialState: PolicyState,
    private val extraAgreementRepository: AgreementService
) : MavericksViewModel<PolicyState>(initialState) {

    fun fetchPolicies() {
        // execute sets policies to Loading, then to Success with the result or to Fail with the
        // thrown error.
        suspend { extraAgreementRepository.getPolicies() }.execute { copy(policies = it) }
    }

    companion object : MavericksViewModelFactory<PolicyViewModel, PolicyState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: PolicyState
        ): PolicyViewModel {
            val koin = HomeKoin.homeKoinInstance.koin
            return PolicyViewModel(state, koin.get())
        }
    }
}
