package aml

import M5.K_2
import M5.P_2
import M5.g0_2
import aml2.AmlRepository
import com.kakao.t.platform_v2.aml.AmlAuthState
import app.koin.KoinManager

class AuthViewModel(
    private val authRepository: AmlRepository
) : K_2<AmlAuthState>(AmlAuthState()) {

    /**
     * Auth info is requested as soon as the view model is created.
     */
    init {
        fetchAuthInfo()
    }

    fun fetchAuthInfo() {
        suspend {
            authRepository.getAmlAuthInfo()
        }.execute {
            copy(it)
        }
    }

    /**
     * Takes AmlRepository from Koin. The initial state passed in is not used.
     */
    companion object : P_2<AuthViewModel, AmlAuthState> {
        override fun create(viewModelContext: g0_2, state: AmlAuthState): AuthViewModel {
            return AuthViewModel(
                KoinManager.getKoin().get<AmlRepository>()
            )
        }
    }
}
