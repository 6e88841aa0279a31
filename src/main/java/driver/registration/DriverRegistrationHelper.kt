/*
 * Runs a fragment's driver verification flow as a chain of suspending steps, each wrapping an
 * Activity Result launcher in a cancellable coroutine. Every launcher is registered when the
 * helper is built. Its result handler calls a mutable callback field, and the matching request
 * function reassigns that field just before launching so the result resumes its own continuation.
 * startRegisterDriverInfo runs agreement, identity and device auth, license, face match and
 * address in that order inside the fragment's lifecycleScope, and stops at the first CANCEL or
 * FAIL.
 */
package driver.registration

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.identity.AgreementsContract
import app.identity.AgreementsContract.AgreementResult
import app.identity.AgreementsContract.AgreementsArgs
import app.identity.AgreementsContract.AgreementsArgs.AgreementType
import app.navigation.DeviceIdentificationArgs
import app.navigation.DeviceIdentityContract
import app.navigation.FaceMatchContract
import app.navigation.FaceMatchContract.FaceMatchResult
import app.rentcar.registeraddress.RegisterAddressArgs
import app.sharing.tiara.SharingTiaraLogger.AddressRegisterActions.AddressRegisterFrom
import app.sharing.tiara.SharingTiaraLogger.ReservationConfirmActions
import com.kakao.rentcar.common.domain.entity.Driver
import com.kakao.rentcar.sharing.presentation.reservation.verify.address.RegisterAddressContract
import com.kakao.rentcar.sharing.presentation.reservation.verify.driverlicense.RegisterDriverLicenseContract
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import sensor.showFallbackErrorToast
import timber.log.Timber

/**
 * Launchers are registered in property initializers, so the helper must be constructed during the
 * fragment's initialization, before the fragment moves past CREATED.
 */
class DriverRegistrationHelper(
    private val fragment: Fragment
) {
    // 자격 검증 약관 동의 런처
    private var onVerifyAgreementSuccess: () -> Unit = {}
    private var onVerifyAgreementFailure: () -> Unit = {}
    /**
     * Any result other than AgreementResult.Success, including a plain back press, goes to the
     * failure callback, which requestVerifyAgreement turns into CANCEL.
     */
    private val verifyAgreementLauncher =
        fragment.registerForActivityResult(AgreementsContract()) { result ->
            if (result is AgreementResult.Success) {
                Timber.d("자격 검증 약관 동의 성공(동의 완료)")
                onVerifyAgreementSuccess()
            } else {
                Timber.d("자격 검증 약관 동의 실패(취소)")
                onVerifyAgreementFailure()
            }
        }

    // 본인 인증 런처
    private var onIdentityAuthSuccess: () -> Unit = {}
    private var onIdentityAuthFailure: () -> Unit = {}
    /**
     * The contract yields a Boolean, and only true counts as success.
     */
    private val identityAuthLauncher =
        fragment.registerForActivityResult(DeviceIdentityContract()) { result ->
            if (result) {
                onIdentityAuthSuccess()
            } else {
                onIdentityAuthFailure()
            }
        }

    // 면허증 등록 런처
    private var onLicenseSuccess: () -> Unit = {}
    private var onLicenseFailure: () -> Unit = {}
    private val licenseLauncher = fragment.registerForActivityResult(RegisterDriverLicenseContract()) { result ->
        if (result) {
            onLicenseSuccess()
        } else {
            onLicenseFailure()
        }
    }

    // 얼굴 인증 런처
    private var faceMatchCallback: (FaceMatchResult) -> Unit = {}
    /**
     * The whole FaceMatchResult is forwarded, because faceMatch branches on its subtype rather
     * than on a success flag.
     */
    private val faceAuthLauncher =
        fragment.registerForActivityResult(FaceMatchContract()) { result ->
            faceMatchCallback(result)
        }

    // 주소 등록 런처
    private var onAddressSuccess: () -> Unit = {}
    private var onAddressFailure: () -> Unit = {}
    /**
     * Only nullness of the returned address is used: non-null resumes COMPLETE, null resumes
     * CANCEL, and the address value itself is dropped.
     */
    private val addressLauncher = fragment.registerForActivityResult(
        RegisterAddressContract()
    ) { address ->
        if (address != null) {
            onAddressSuccess()
        } else {
            onAddressFailure()
        }
    }

    /**
     * Returns null without launching when requiredFaceAuth is false, and faceMatch maps that null
     * to SKIP.
     */
    private suspend fun requestFaceMatch(driver: Driver): FaceMatchResult? {
        return suspendCancellableCoroutine { continuation ->
            if (driver.requiredFaceAuth) {
                // Assigned before launch so the result reaches this continuation, and a later
                // request replaces it.
                faceMatchCallback = { result ->
                    continuation.resume(result)
                }
                faceAuthLauncher.launch("RENTCAR")
            } else {
                continuation.resume(null)
            }
        }
    }

    /**
     * SKIP only when allowOverwrite and requiredAddress are both false. With allowOverwrite true,
     * the screen opens even for a driver whose address needs nothing, prefilled with
     * driver.address.
     */
    private suspend fun requestAddress(
        allowOverwrite: Boolean,
        driver: Driver,
        from: AddressRegisterFrom,
    ): VerifyOutcome = suspendCancellableCoroutine { continuation ->
        if (allowOverwrite == false && driver.requiredAddress == false) {
            continuation.resume(VerifyOutcome.SKIP)
        } else {
            onAddressSuccess = { continuation.resume(VerifyOutcome.COMPLETE) }
            onAddressFailure = { continuation.resume(VerifyOutcome.CANCEL) }
            addressLauncher.launch(RegisterAddressArgs(driver.address, from))
        }
    }

    /**
     * Same rule as requestAddress: allowOverwrite true always opens the license screen, so it can
     * never return SKIP.
     */
    private suspend fun requestDriverLicense(
        allowOverwrite: Boolean,
        driver: Driver,
    ): VerifyOutcome = suspendCancellableCoroutine { continuation ->
        if (allowOverwrite == false && driver.requiredLicense == false) {
            continuation.resume(VerifyOutcome.SKIP)
        } else {
            onLicenseSuccess = { continuation.resume(VerifyOutcome.COMPLETE) }
            onLicenseFailure = { continuation.resume(VerifyOutcome.CANCEL) }
            licenseLauncher.launch(Unit)
        }
    }

    /**
     * Launches when either requiredIdentity or requiredDeviceAuth is true, and both are handled by
     * one device identity screen.
     */
    private suspend fun requestIdentityAuth(
        driver: Driver,
    ): VerifyOutcome = suspendCancellableCoroutine { continuation ->
        if (driver.requiredIdentity || driver.requiredDeviceAuth) {
            onIdentityAuthSuccess = { continuation.resume(VerifyOutcome.COMPLETE) }
            onIdentityAuthFailure = { continuation.resume(VerifyOutcome.CANCEL) }
            identityAuthLauncher.launch(DeviceIdentificationArgs("rentcar"))
        } else {
            continuation.resume(VerifyOutcome.SKIP)
        }
    }

    /**
     * Three-state input: true launches the agreement screen, false means nothing is left to agree
     * to and yields COMPLETE, and null yields FAIL without any screen.
     */
    private suspend fun requestVerifyAgreement(
        requiredVerifyAgreement: Boolean?,
        showingAt: String,
    ): VerifyOutcome = suspendCancellableCoroutine { continuation ->
        when (requiredVerifyAgreement) {
            true -> {
                // Logs the required-agreement error event before showing the screen, and only in
                // the true case.
                ReservationConfirmActions.confirmError(
                    ReservationConfirmActions.ReservationError.REQUIRE_VERIFY_AGREEMENT
                )
                onVerifyAgreementSuccess = { continuation.resume(VerifyOutcome.COMPLETE) }
                onVerifyAgreementFailure = { continuation.resume(VerifyOutcome.CANCEL) }
                verifyAgreementLauncher.launch(
                    AgreementsArgs(AgreementType.Screen(showingAt))
                )
            }
            false -> {
                continuation.resume(VerifyOutcome.COMPLETE)
            }
            else -> {
                continuation.resume(VerifyOutcome.FAIL)
            }
        }
    }

    /**
     * When face matching reports a missing or outdated license, the license screen is forced open.
     * After it completes, faceMatch calls itself, which refetches the driver through getDriver and
     * retries face matching with fresh data. This repeats for as long as the user keeps completing
     * the license and matching keeps reporting a license problem.
     */
    suspend fun faceMatch(getDriver: suspend () -> Driver?): VerifyOutcome {
        val driver = getDriver() ?: return VerifyOutcome.FAIL
        val faceMatchResult = requestFaceMatch(driver)

        when (faceMatchResult) {
            is FaceMatchResult.Success -> {
                Timber.d("얼굴 인증 성공")
                return VerifyOutcome.COMPLETE
            }
            is FaceMatchResult.DriverLicenseNotRegistered,
            is FaceMatchResult.DriverLicenseRegisterNeeded -> {
                // allowOverwrite is true, so SKIP cannot come back here, and that branch only
                // keeps the when exhaustive.
                return when (requestDriverLicense(allowOverwrite = true, driver)
                ) {
                    VerifyOutcome.COMPLETE,
                    VerifyOutcome.SKIP -> {
                        Timber.d("얼굴 인증 결과 $faceMatchResult 받아 면허 등록 - 성공")
                        faceMatch(getDriver)
                    }
                    VerifyOutcome.CANCEL -> VerifyOutcome.CANCEL
                    VerifyOutcome.FAIL -> VerifyOutcome.FAIL
                }
            }
            is FaceMatchResult.Cancel -> return VerifyOutcome.CANCEL
            is FaceMatchResult.Fail -> {
                // Fail is the only case that calls showFallbackErrorToast on the fragment before
                // returning.
                fragment.showFallbackErrorToast()
                return VerifyOutcome.FAIL
            }
            null -> return VerifyOutcome.SKIP
        }
    }

    suspend fun verifyAgreement(
        showingAt: String,
        requiredVerifyAgreement: suspend () -> Boolean?,
    ): VerifyOutcome {
        // The requirement supplier runs once per call, at the moment the step starts.
        return requestVerifyAgreement(requiredVerifyAgreement(), showingAt)
    }

    suspend fun registerAddress(
        allowOverwrite: Boolean,
        getDriver: suspend () -> Driver?,
        from: AddressRegisterFrom,
    ): VerifyOutcome {
        // A null driver makes registerAddress itself return FAIL before any screen opens, and the
        // same pattern applies to the two methods below.
        return requestAddress(allowOverwrite, getDriver() ?: return VerifyOutcome.FAIL, from)
    }

    suspend fun registerDriverLicense(
        allowOverwrite: Boolean,
        getDriver: suspend () -> Driver?,
    ): VerifyOutcome {
        return requestDriverLicense(allowOverwrite, getDriver() ?: return VerifyOutcome.FAIL)
    }

    suspend fun registerIndentityAndDeviceAuth(
        getDriver: suspend () -> Driver?,
    ): VerifyOutcome {
        return requestIdentityAuth(getDriver() ?: return VerifyOutcome.FAIL)
    }

    /**
     * 약관 동의 -> 본인 인증, 디바이스 인증 -> 면허 등록 -> 얼굴 인증 -> 주소 등록
     */
    fun startRegisterDriverInfo(
        showingAt: String,
        from: AddressRegisterFrom,
        requiredVerifyAgreement: suspend () -> Boolean?,
        getDriver: suspend () -> Driver?,
        onRefreshDriverInfo: () -> Unit,
        onRefreshAgreement: () -> Unit,
        onVerifyAgreementSuccess: () -> Unit,
        onFaceAuthSuccess: () -> Unit,
        onComplete: () -> Unit,
    ) {
        // Tied to the fragment lifecycle: destroying the fragment cancels the coroutine and any
        // step that is still suspended.
        fragment.lifecycleScope.launch {
            try {
                Timber.d("startRegisterDriverInfo")
                // verifyAgreement only returns COMPLETE, CANCEL or FAIL, so the empty else branch
                // here never runs. FAIL calls onRefreshAgreement instead of onRefreshDriverInfo.
                when (verifyAgreement(showingAt, requiredVerifyAgreement)) {
                    VerifyOutcome.COMPLETE -> onVerifyAgreementSuccess()
                    VerifyOutcome.CANCEL -> return@launch
                    VerifyOutcome.FAIL -> {
                        onRefreshAgreement()
                        return@launch
                    }
                    else -> {}
                }
                // Each later step calls getDriver again, so data refreshed after an earlier step
                // decides whether the next step is needed. FAIL here also covers a null driver.
                when (registerIndentityAndDeviceAuth(getDriver)) {
                    VerifyOutcome.COMPLETE -> onRefreshDriverInfo()
                    VerifyOutcome.CANCEL -> return@launch
                    VerifyOutcome.FAIL -> {
                        onRefreshDriverInfo()
                        return@launch
                    }
                    else -> {}
                }
                when (registerDriverLicense(false, getDriver)) {
                    VerifyOutcome.COMPLETE -> onRefreshDriverInfo()
                    VerifyOutcome.CANCEL -> return@launch
                    VerifyOutcome.FAIL -> {
                        onRefreshDriverInfo()
                        return@launch
                    }
                    else -> {}
                }
                // A successful face match calls onFaceAuthSuccess rather than onRefreshDriverInfo,
                // and SKIP moves on with no callback.
                when (faceMatch(getDriver)) {
                    VerifyOutcome.COMPLETE -> onFaceAuthSuccess()
                    VerifyOutcome.CANCEL -> return@launch
                    VerifyOutcome.FAIL -> {
                        onRefreshDriverInfo()
                        return@launch
                    }
                    else -> {}
                }
                when (registerAddress(false, getDriver, from)) {
                    VerifyOutcome.COMPLETE -> onRefreshDriverInfo()
                    VerifyOutcome.CANCEL -> return@launch
                    VerifyOutcome.FAIL -> {
                        onRefreshDriverInfo()
                        return@launch
                    }
                    else -> {}
                }
                Timber.d("completeRegisterDriverInfo")
                // Reached only when no step was cancelled or failed, including the case where
                // every optional step was skipped.
                onComplete()
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation propagates instead of being logged as an
                // error. The java.util.concurrent class is the one kotlinx.coroutines aliases on
                // the JVM.
                throw e
            } catch (e: Throwable) {
                // Any other exception, for example from getDriver, is logged and ends the chain
                // without calling any callback.
                Timber.w(e)
            }
        }
    }
}
