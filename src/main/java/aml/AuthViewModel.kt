/*
 * Loads AML auth info into this view model's state as soon as it is built, and again on each
 * fetchAuthInfo call. Mavericks builds it through the companion factory, which takes the
 * repository from Koin.
 */
package aml

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import aml2.AmlRepository
import com.kakao.t.platform_v2.aml.AmlAuthState
import app.koin.KoinManager

class AuthViewModel(
    private val authRepository: AmlRepository
) : MavericksViewModel<AmlAuthState>(AmlAuthState()) {

    init {
        fetchAuthInfo()
    }

    fun fetchAuthInfo() {
        suspend {
            authRepository.getAmlAuthInfo()
        }.execute {
            // The Async result of the call, whether loading, success or failure, is passed as the
            // first argument of the state's copy.
            copy(it)
        }
    }

    companion object : MavericksViewModelFactory<AuthViewModel, AmlAuthState> {
        override fun create(viewModelContext: ViewModelContext, state: AmlAuthState): AuthViewModel {
            return AuthViewModel(
                KoinManager.getKoin().get<AmlRepository>()
            )
        }
    }
}
