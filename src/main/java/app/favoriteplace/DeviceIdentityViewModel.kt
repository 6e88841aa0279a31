/*
 * Tracks device identity verification for a screen: whether a privacy-use agreement is still
 * pending, the device auth state, and sending and checking an SMS code. The agreement lookup
 * starts at construction, while the auth-state, SMS-send and SMS-verify calls run only when their
 * public methods are called, each storing its async result in the shared state. A successful SMS
 * send sets smsVerifyNeeded. updateAgreed and updateToDeviceVerifyState write results directly
 * without calling a repository.
 */
package app.favoriteplace

import app.agreement.AgreementService
import app.deviceauth.DeviceAuthRepository
import app.deviceauth.DeviceAuthState
import app.koin.KoinManager
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.platform_v2.DeviceIdentityState

class DeviceIdentityViewModel(
    private val agreementRepository: AgreementService,
    private val deviceAuthRepository: DeviceAuthRepository,
    initState: DeviceIdentityState
) : MavericksViewModel<DeviceIdentityState>(initState) {
    init {
        observeState()

        // Any non-Success value, including Loading or Fail, resets smsVerifyNeeded to false, so a
        // resend hides the verify step until the new send succeeds.
        onEach(DeviceIdentityState::smsGenerate) {
            if (it is Success) {
                setState {
                    copy(smsVerifyNeeded = true)
                }
            } else {
                setState {
                    copy(smsVerifyNeeded = false)
                }
            }
        }
    }

    /**
     * 기기인증 개인정보활용동의 상태 조회
     */
    private fun observeState() {
        withState {
            suspend {
                agreementRepository.getUserAgreementsShowingAt(DEVICE_IDENTITY_AGREEMENT_SHOWING_AT_CODE)
                    .isEmpty()
                    .let {
                        // An empty agreement list yields a null code, meaning nothing is pending;
                        // otherwise the showing-at code is carried so the agreement can be shown.
                        AgreementCode(if (it) null else DEVICE_IDENTITY_AGREEMENT_SHOWING_AT_CODE)
                    }
            }.execute { copy(deviceIdentityAgreementCodeAsync = it) }
        }
    }

    /**
     * 기기인증 인증상태를 확인한다.
     */
    fun fetchDeviceAuthState() {
        suspend {
            deviceAuthRepository.getAuthState()
        }.execute {
            copy(authState = it)
        }
    }

    /**
     * 기기인증 인증번호를 발송한다.
     */
    fun fetchSms() {
        suspend {
            deviceAuthRepository.getAuthMessage()
        }.execute {
            copy(smsGenerate = it)
        }
    }

    /**
     * 기기인증 개인정보활용동의 완료처리한다.
     */
    fun updateAgreed() {
        setState {
            // Produces the same value as the empty-list case in observeState, marking the
            // agreement done without a server call.
            copy(deviceIdentityAgreementCodeAsync = Success(AgreementCode(null)))
        }
    }

    /**
     * 기기인증 개인정보활용동의 완료 다음에 인증단계로 상태변경한다.
     */
    fun updateToDeviceVerifyState() {
        setState {
            copy(authState = Success(DeviceAuthState.DEVICE_NOT_AUTHENTICATED))
        }
    }

    /**
     * 기기인증 인증번호를 검증한다.
     */
    fun verifySms() {
        suspend {
            deviceAuthRepository.verifyAuthMessage()
        }.execute {
            copy(smsVerify = it)
        }
    }

    companion object : MavericksViewModelFactory<DeviceIdentityViewModel, DeviceIdentityState> {
        override fun create(viewModelContext: ViewModelContext, state: DeviceIdentityState): DeviceIdentityViewModel {
            val koin = KoinManager.getKoin()
            // Both dependencies are resolved from Koin by their parameter types.
            return DeviceIdentityViewModel(koin.get(), koin.get(), state)
        }

        const val DEVICE_IDENTITY_AGREEMENT_SHOWING_AT_CODE = "DEVICE_AUTH"
    }
}
